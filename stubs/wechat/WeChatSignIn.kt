/*
 * Stand-in for WeChat's sign-in SDK, which is not rebuilt here: it asks no one and hands back an
 * authorisation code at once, as WeChat would after the user confirms. The code names the account
 * (system property cqqcd.wechatOpenId); the backend stand-in exchanges it for the user.
 */
package wechat

object WeChatSignIn {
    fun authorize(onCode: (String) -> Unit) {
        onCode("wxcode:" + System.getProperty("cqqcd.wechatOpenId", "wx-openid-10001"))
    }
}

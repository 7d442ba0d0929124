/*
 * Stand-in for WeChat's share SDK, which is not rebuilt here: it sends nothing and keeps each web page
 * it is given, with the scene (a chat or Moments), as WeChat would receive it.
 */
package wechat

object WeChatShare {
    const val SCENE_SESSION = 0
    const val SCENE_TIMELINE = 1

    class WebPage(val scene: Int, val url: String, val title: String)

    /** What was shared, in order. */
    val sent: MutableList<WebPage> = java.util.Collections.synchronizedList(ArrayList())

    fun sendWebPage(scene: Int, url: String, title: String) {
        sent += WebPage(scene, url, title)
    }
}

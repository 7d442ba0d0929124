/*
 * Fetches the invite link through GetShareUrlUseCase in the activity's lifecycle scope. A
 * failure's message is shown as a toast; a success is sent to WeChat as a web page titled with
 * share_title. Any channel other than "moment" goes to a chat, and a null URL sends nothing.
 */
package share

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.galtavex.cqqcd.R
import com.mivono.utils.Toast
import sharedata.GetShareUrlUseCase
import sharedata.ShareRepository
import wechat.WeChatShare

/** Shares the signed-in user's invite link through WeChat: channel "wechat" to a chat, "moment" to Moments. */
object ShareHelper {

    val instance get() = this

    fun shareTo(activity: FragmentActivity, channel: String) {
        GetShareUrlUseCase(ShareRepository.Network.instance())(Unit, activity.lifecycleScope) {
            it.fold({ e -> Toast.show(e.message) }) { share ->
                val scene = if (channel == "moment") WeChatShare.SCENE_TIMELINE else WeChatShare.SCENE_SESSION
                share.url?.let { url -> WeChatShare.sendWebPage(scene, url, activity.getString(R.string.share_title)) }
            }
        }
    }

    fun share(activity: FragmentActivity, channel: String) = shareTo(activity, channel)
}

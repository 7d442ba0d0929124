package web

import android.os.Bundle
import com.galtavex.cqqcd.common.component.WebFragment
import com.galtavex.cqqcd.global.GlobalInstance
import org.cocos2dx.javascript.AppActivity

/** The online service page: the common config's service URL in an in-app web page. */
object OnlineService {
    fun open(app: AppActivity) {
        // Without a common config or a service URL, this returns and nothing opens.
        val url = GlobalInstance.commonConfig()?.serviceUrl ?: return
        app.navigateFragment(WebFragment::class.java.name, {
            WebFragment().apply {
                arguments = Bundle().also {
                    it.putString("title", "在线客服")
                    // WebFragment gets the resolved link from UrlBuilder, not the raw service URL.
                    it.putString("linkUrl", UrlBuilder.build(url))
                }
            }
        })
    }
}

/*
 * Copies text through the application's clipboard service, so callers need no context of their
 * own.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mivono.base.ui.BaseApplication

/** Puts plain text on the system clipboard. */
object ClipboardHelper {
    fun copy(text: String?) {
        val clipboard = BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The new clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}

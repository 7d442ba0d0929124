package helper

import app.sender.Hashes
import com.galtavex.cqqcd.global.GlobalInstance

/** Signs values that the backend accepts: an MD5 of the values joined with the user's token. */
object SignHelper {
    /** A video's ecpm with its sign, as the ad report sends it: "ecpm:sign". */
    fun signValue(ecpm: Int) = "$ecpm:${sign(ecpm, "", "", false)}"

    fun sign(value: Int, reward: String, extra: String, hasExtra: Boolean): String {
        // listOfNotNull drops extra only when hasExtra is false, while an empty reward stays.
        // Example: value 300, reward "", no extra, token "t" joins to "300&&t"; with no user the
        // last part is "".
        val parts = listOfNotNull(value.toString(), reward, extra.takeIf { hasExtra }, GlobalInstance.currentUser()?.token.orEmpty())
        return Hashes.hash(parts.joinToString("&").toByteArray())
    }
}

package link

import android.net.Uri

/**
 * Gives the URL an in-app web page loads for a document link. The docs server is a setting, the
 * system property `cqqcd.docsBaseUrl` (scheme and host, e.g. `http://127.0.0.1:8080`); without it
 * the URL keeps its own host.
 */
object LinkResolver {
    fun resolve(url: String): String {
        // With no setting, the URL is returned unchanged.
        val base = Uri.parse(System.getProperty("cqqcd.docsBaseUrl") ?: return url)
        return Uri.parse(url).buildUpon().scheme(base.scheme).encodedAuthority(base.encodedAuthority).build().toString()
    }
}

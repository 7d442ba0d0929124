package web

import link.LinkResolver

/** Document links: see [LinkResolver]. */
object UrlBuilder {
    /**
     * A plain pass-through; resolution rules live in LinkResolver.resolve.
     */
    fun build(url: String): String = LinkResolver.resolve(url)
}

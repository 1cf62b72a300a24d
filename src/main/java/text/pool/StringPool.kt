package text.pool

/** Shared string pieces of the help pages. */
object StringPool {

    /** Closes the HTML page that the "don't kill my app" screen builds around the fetched text. */
    @JvmField
    var pageTail = "</body></html>"
}

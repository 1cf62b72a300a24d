/*
 * All the vararg helpers share one body: each argument's string form, with null written as "null",
 * joined with no separator.
 */
package app.text

/** Plain string concatenation helpers: each joins its arguments in the order given. */
object StringFormatter {

    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun joinWith(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun concatAll(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun concatParts(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** A key made of [prefix] followed by the number, e.g. "da_" + id. */
    @JvmStatic
    fun concat(id: Long, prefix: String): String = prefix + id

    @JvmStatic
    fun concat(id: Int, prefix: String): String = prefix + id

    /** [text] followed by [fill]. */
    @JvmStatic
    fun pad(text: String, fill: String): String = text + fill

    /**
     * Appends pattern to text, so a null text gives "null" followed by pattern, and no formatting
     * takes place.
     */
    @JvmStatic
    fun format(text: String?, pattern: String): String = text + pattern
}

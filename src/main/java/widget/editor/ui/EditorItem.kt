/*
 * Holds one editor row's state. The two renamed constructor parameters become the mutable summary
 * and placement.
 */
package widget.editor.ui

/**
 * One row of the widget editor: [kind] is the setting's key, [type] the row layout (0 plain, 1 a
 * background with its colours, text style and transparency, 2 the highlights), [title] the
 * title's string id and [value] the shown choice. [summary] and [mode] are the row's two colours,
 * [extra] its text style, [options] the drop-down's choices, [index] the transparency (0-255) and
 * [placement] the highlights choice ("before", "after", both or none).
 */
class EditorItem(
    val kind: String,
    val type: Int,
    val title: Int,
    var value: String? = null,
    defaultBackgroundColor: Int = 0,
    var mode: Int = 0,
    var extra: String? = null,
    var options: List<String>? = null,
    var index: Int = 0,
    highlights: String? = null,
) {
    var summary: Int = defaultBackgroundColor
    var placement: String? = highlights

    /**
     * The copy passes the current summary and placement back in as constructor arguments, so it
     * starts from the row's present values. The options list is the same reference, not a new
     * list.
     */
    fun copy() = EditorItem(kind, type, title, value, summary, mode, extra, options, index, placement)
}

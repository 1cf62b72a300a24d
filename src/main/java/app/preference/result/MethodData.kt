/*
 * Immutable record of one method option, its titles, summaries and selection.
 */
package app.preference.result

data class MethodData(
    val id: String,
    val title: Int,
    val summary: String?,
    val isSelected: Boolean,
    val summary2: Int = 0,
    val summary2Text : String? = null
) {
}

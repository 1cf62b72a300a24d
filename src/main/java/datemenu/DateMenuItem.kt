package datemenu

/**
 * A day of the home tab's date menu: its two date texts and its time; [timeInMillis] 0 is the
 * "upcoming holidays" entry. [isToday] marks today's entry.
 */
data class DateMenuItem(
    val title: String,
    val subtitle: String?,
    val timeInMillis: Long,
    val isToday: Boolean
)

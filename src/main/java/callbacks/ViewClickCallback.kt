/*
 * Callback invoked with no arguments; any variant other than 7 does nothing.
 */
package callbacks

import app.calendar.ui.CalendarMonthView

/**
 * Callback of a calendar view, chosen by [variant]; 7: the tooltip of a tapped day was dismissed,
 * so the day loses its outline.
 */
class ViewClickCallback(private val view: CalendarMonthView, private val variant: Int) : () -> Unit {
    override fun invoke() {
        if (variant == 7) {
            // -1 means no selected day; invalidate redraws the month without the outline.
            view.selectedIndex = -1
            view.invalidate()
        }
    }
}

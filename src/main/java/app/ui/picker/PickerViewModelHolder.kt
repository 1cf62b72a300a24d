/*
 * Gives the month picker's today button the calendar view model to move and a way to redraw.
 */
package app.ui.picker

import app.monthly.MonthlyViewModel

/**
 * A month picker whose "today" button ([app.handlers.OnClickListenerAdapter] tag 11) moves
 * [viewModel]'s calendar to today and then redraws with [updateViews].
 */
interface PickerViewModelHolder {
    val viewModel: MonthlyViewModel

    fun updateViews()
}

/*
 * Routes a dropdown item click by kind, casting owner and data to the types that kind expects.
 * Kinds 0 and 1 forward the position to the holder's listener, 2 switches the calendar of a
 * monthly activity, and any other kind selects a prayer name in the preference screen. If owner or
 * data has another type, the cast throws ClassCastException.
 */
package widget.editor.ui

import android.view.View
import android.widget.AdapterView
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.MonthlyActivity
import com.welnetro.ahisab.preference.PreferenceActivity
import app.prayer2.PrayerNames

internal class ItemClickListener(private val kind: Int, private val owner: Any, private val data: Any)
    : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val clazz = owner as OpacitySliderHolder
                val item = data as EditorItem
                val binding = clazz.binding
                val adapter = binding.listener
                adapter?.onDropdownItemClicked(binding.dropdown, item.kind, position)
            }
            1 -> {
                val clazz = owner as HighlightsHolder
                val item = data as EditorItem
                val binding = clazz.binding
                val adapter = binding.listener
                // Unlike kind 0, no dropdown view is passed here.
                adapter?.onDropdownItemClicked(null, item.kind, position)
            }
            2 -> {
                val activity = owner as MonthlyActivity
                val calendars = data as ArrayList<CoolCalendar>
                // The first entry is not a calendar choice
                if (position != 0) {
                    // The list is indexed by dropdown position, so its entry 0 lines up with the
                    // skipped first row.
                    activity.setCalendar(calendars[position])
                }
            }
            else -> {
                val dialog = owner as androidx.appcompat.app.ActionBar
                val activity = data as PreferenceActivity
                dialog.invalidateOptionsMenu()
                // The options menu is invalidated first, and position indexes the PrayerNames list
                // directly.
                activity.viewModel.select(activity, PrayerNames.getNames(activity)[position])
            }
        }
    }
}

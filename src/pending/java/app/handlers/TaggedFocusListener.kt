/*
 * Handles focus changes for a picker's search icon, a picker popup, a group of EditTexts and the
 * agenda editor's location field, choosing by tag. Each branch casts the untyped target to the
 * type it needs, so a tag paired with the wrong target fails at the first focus change.
 */
package app.handlers

import android.view.View
import android.widget.EditText
import com.welnetro.ahisab.helpers.AddressFormatter
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import app.databinding.AddAgendaBinding

/** Focus listener whose action depends on [tag]. */
class TaggedFocusListener(val target: Any?, val tag: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (this.tag) {
            0 -> {
                val f = target as PickerAdapterHolder
                // Icon visibility is recomputed on every focus change, whether focus was gained or
                // lost.
                f.setIconVisible(f.shouldShowIcon())
                return
            }
            1 -> {
                val supPickerPopup = target as PickerAdapterPopup
                // The focus state is stored before refresh() so the refresh sees it. On losing
                // focus the popup is hidden and any pending popup request is dropped.
                supPickerPopup.focused = hasFocus
                supPickerPopup.refresh()
                if (!hasFocus) {
                    supPickerPopup.showPopup(false)
                    supPickerPopup.popupRequested = false
                }
                return
            }
            2 -> {
                val edTextArray = target as Array<EditText>
                com.google.android.material.datepicker.f_2.a(edTextArray, v, hasFocus)
                return
            }
            else -> {
                val minDay = target as AddAgendaActivity
                if (!hasFocus) {
                    // On losing focus the location text is reformatted; when this value is null
                    // the field is left unchanged.
                    val nullable = minDay.viewModel().agenda.d()
                    if (nullable != null) {
                        val i: AddAgendaBinding =
                            minDay.binding() as AddAgendaBinding
                        val it_2 = AddressFormatter.format(minDay, nullable.location())
                        i.locationText.setText(it_2)
                    }
                }
                return
            }
        }
    }
}

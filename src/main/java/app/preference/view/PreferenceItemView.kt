/*
 * Binds a settings row and then syncs its switch, so showing a stored value does not fire the row
 * listener while the user's taps still do.
 */
package app.preference.view

import android.content.Context
import app.adapter2.SingleChoiceItemBinding
import app.agenda.CheckedChangeListener
import app.databinding.PreferenceItemBinding
import com.welnetro.ahisab.R

/** A settings row; its switch reports changes through the row listener (CheckedChangeListener kind 2). */
class PreferenceItemView @JvmOverloads constructor(context: Context, layout: Int = R.layout.item_preference) :
    SingleChoiceItemBinding(context, layout) {

    override fun bind() {
        super.bind()
        updateView()
    }

    /** Shows the row's switch value without reporting it, then listens for the user's changes. */
    fun updateView() {
        val itemBinding = binding as PreferenceItemBinding
        val data = itemBinding.data ?: return
        // Detached first, because otherwise setting the checked state below would report a change
        // the user never made.
        itemBinding.mSwitch.setOnCheckedChangeListener(null)
        // A null switchValue shows the switch off.
        itemBinding.mSwitch.setCheckedImmediately(data.switchValue == true)
        itemBinding.mSwitch.setOnCheckedChangeListener(CheckedChangeListener(data, this, 2))
    }
}

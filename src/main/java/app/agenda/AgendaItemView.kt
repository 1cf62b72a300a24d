/*
 * Binds a reminder row and, on every bind, moves the switch listener to the reminder now shown, so
 * a recycled row never reports to the reminder it held before.
 */
package app.agenda

import android.content.Context
import app.adapter2.SingleChoiceItemBinding
import app.databinding.AgendaBaseBinding
import com.welnetro.ahisab.R

/** A reminder row (item_agenda); its switch reports changes through the row adapter (CheckedChangeListener kind 0). */
class AgendaItemView @JvmOverloads constructor(context: Context, layout: Int = R.layout.item_agenda) :
    SingleChoiceItemBinding(context, layout) {

    override fun bind() {
        val itemBinding = binding as AgendaBaseBinding
        // The switch takes the new row's state without the listener of the row it showed before,
        // which would report that state as a change of the old reminder.
        itemBinding.checkSwitch.setOnCheckedChangeListener(null)
        super.bind()
        // With no reminder bound, the switch keeps no listener at all, since the listener was
        // already cleared above.
        val data = itemBinding.agendaData ?: return
        itemBinding.checkSwitch.setOnCheckedChangeListener(CheckedChangeListener(data, this, 0))
    }
}

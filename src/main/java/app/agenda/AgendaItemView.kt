package app.agenda

import android.content.Context
import app.adapter2.SingleChoiceItemBinding
import app.databinding.AgendaBaseBinding
import com.welnetro.ahisab.R

/** A reminder row (item_agenda); its switch reports changes through the row adapter (CheckedChangeListener kind 0). */
class AgendaItemView @JvmOverloads constructor(context: Context, layout: Int = R.layout.item_agenda) :
    SingleChoiceItemBinding(context, layout) {

    override fun bind() {
        super.bind()
        val itemBinding = binding as AgendaBaseBinding
        val data = itemBinding.agendaData ?: return
        itemBinding.checkSwitch.setOnCheckedChangeListener(CheckedChangeListener(data, this, 0))
    }
}

/*
 * Shows HijriEventData items in a RecyclerView with two row layouts chosen by each item's type.
 * setItems replaces the whole list and redraws every row. getItemViewType passes the item's type
 * to onCreateViewHolder, which uses the header layout for TYPE_HEADER and the event layout for any
 * other type. onBindViewHolder then puts the item into the row's binding.
 */
package adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BindingViewHolder
import app.adapter2.SingleChoiceItemBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijrievent.HijriEventData

/**
 * Rows of the Hijri event list: month headings (item_hijri_event_header) and event days
 * (item_hijri_event). Each row's binding gets its [HijriEventData] as variable [variableId].
 */
class DateListAdapter(private val variableId: Int) : RecyclerView.Adapter<BindingViewHolder>() {

    private val items = ArrayList<HijriEventData>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<HijriEventData>?) {
        // A null list leaves the adapter empty rather than keeping the old rows.
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layout = if (viewType == HijriEventData.TYPE_HEADER) R.layout.item_hijri_event_header else R.layout.item_hijri_event
        val row = SingleChoiceItemBinding(parent.context, layout)
        // The row is built without a parent, so it is given parameters that make it as wide as the
        // list and as tall as its content.
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BindingViewHolder(row)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.view.binding.setVariable(variableId, items[position])
        holder.view.bind()
    }
}

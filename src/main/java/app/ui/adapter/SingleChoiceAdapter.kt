/*
 * Binds a RecyclerView list in one of two modes fixed by the public constructor used: introduce
 * choice view models or manual location entries. Every override switches on mode, so mapItem, the
 * diff callback, the inflated layout and the binding all follow the same choice. The listener is
 * stored as Any and cast only at bind time, and the private constructor keeps it matched to the
 * mode. compact is mutable and is read both when holders are created and when rows are bound.
 */
package app.ui.adapter


import com.welnetro.ahisab.R
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDiffCallback
import app.adapter2.BindingViewHolder
import app.adapter2.InflatedBinding
import app.adapter2.MappedListAdapter
import app.databinding.LocationManualItemBinding
import app.databinding.SingleChoiceItemBinding
import app.databinding.SwitchChoiceItemBinding
import app.theme.ThemeManager
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel
import com.welnetro.ahisab.location.manual.LocationManualAdapter.LocationManualAdapterI
import com.welnetro.ahisab.location.manual.LocationManualData

// mode 0 lists introduce choices, mode 1 lists manual locations
class SingleChoiceAdapter private constructor(
        val mode: Int,
        val listener: Any,
        var compact: Boolean,
) : MappedListAdapter() {

    constructor(listenerI: IntroduceSingleChoiceItemI, compact: Boolean) : this(0, listenerI, compact)
    constructor(listenerI: LocationManualAdapterI) : this(1, listenerI, false)

    /**
     * Each item is cast to the mode's type before copy() is called, so an item of the other type
     * throws ClassCastException.
     */
    override fun mapItem(item: Any?): Any = when (mode) {
        0 -> (item as IntroduceSingleChoiceViewModel).copy()
        else -> (item as LocationManualData).copy()
    }

    /**
     * Both modes diff the new list against the current items and differ only in the final integer
     * given to ItemDiffCallback.
     */
    override fun createDiffCallback(newList: List<Any?>): DiffUtil.Callback = when (mode) {
        0 -> ItemDiffCallback(newList, this, items, 9)
        else -> ItemDiffCallback(newList, this, items, 12)
    }

    /**
     * In mode 0 the item's own type field picks the row kind, which onCreateViewHolder then reads.
     */
    override fun getItemViewType(position: Int): Int = when (mode) {
        0 -> (items[position] as IntroduceSingleChoiceViewModel).type
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> {
            // Type 0 gets the header layout and any other type gets a choice row, where compact
            // picks the multi-choice layout; holders already created keep their layout when
            // compact changes later.
            val root = when (type) {
                0 -> R.layout.item_introduce_header
                else -> if (compact) R.layout.item_introduce_multi_choice else R.layout.item_introduce_single_choice
            }
            val binding = InflatedBinding(parent.context, root)
            // vb is assigned the same binding before setup() runs on the holder.
            BindingViewHolder(binding).apply {
                vb = binding
                setup()
            }
        }
        else -> {
            val binding = InflatedBinding(parent.context, R.layout.item_location_manual)
            BindingViewHolder(binding).apply {
                vb = binding
                setup()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                (holder as BindingViewHolder).vb.binding.let {
                    val b = it
                    b.setVariable(6, items[position])
                    // The public mode 0 constructor only accepts IntroduceSingleChoiceItemI, so
                    // this cast holds for adapters built through it.
                    b.setVariable(2, listener as IntroduceSingleChoiceItemI)
                    when (b) {
                        is SingleChoiceItemBinding -> {
                            // The radio tint is applied from the theme's primary color on every
                            // bind rather than once at creation.
                            CompoundButtonCompat.setButtonTintList(
                                    b.radioButton,
                                    ColorStateList.valueOf(ThemeManager.getInstance().colors.primaryColor)
                            )
                            // The title is written straight to the view, and only when the view
                            // model and its titleText are non-null.
                            b.mViewModel?.titleText?.let { t ->
                                b.titleView.text = t
                            }
                        }
                        is SwitchChoiceItemBinding -> {
                            // The switch state comes straight from the item's isChecked and is
                            // applied with setCheckedImmediately.
                            val check = (items[position] as IntroduceSingleChoiceViewModel).isChecked.get()
                            b.switchWidget.setCheckedImmediately(check)
                            b.mViewModel?.titleText?.let { t ->
                                b.titleView.text = t
                            }
                        }
                    }
                    // Applies the variables set above now instead of on the next frame, so the row
                    // is correct before it is laid out.
                    b.executePendingBindings()
                }
            }
            else -> {
                val b = (holder as BindingViewHolder).vb.binding as LocationManualItemBinding
                val item = items[position] as LocationManualData
                b.setVariable(1, item)
                b.setVariable(5, listener as LocationManualAdapterI)

                // Mode 1 starts with compact false, so the sum line stays hidden unless compact is
                // set later; a non-zero sum is used as a string resource id.
                if (compact && item.sum != 0) {
                    b.sumView.visibility = View.VISIBLE
                    b.sumView.text = b.sumView.context.getString(item.sum)
                } else {
                    b.sumView.visibility = View.GONE
                }
            }
        }
    }
}

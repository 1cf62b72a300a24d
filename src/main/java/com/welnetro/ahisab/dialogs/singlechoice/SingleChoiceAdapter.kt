/*
 * Renders the rows of a single-choice list in a RecyclerView. Each row is a SingleChoiceItemData
 * whose viewType picks the layout in onCreateViewHolder. onBindViewHolder then hands the item and
 * the optional itemListener to the row's data binding. It also fills in the parts that code sets
 * directly: the radio, lock or custom icon, tinted from ThemeManager colors, and the title and
 * summary texts. mapItem copies each item, and list changes are diffed through ItemDiffCallback.
 */
package com.welnetro.ahisab.dialogs.singlechoice


import com.welnetro.ahisab.R
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.databinding.ViewDataBinding
import android.view.View
import android.view.ViewGroup
import app.adapter.ItemDiffCallback
import app.adapter2.BindingViewHolder
import app.adapter2.MappedListAdapter
import app.adapter2.SingleChoiceItemBinding
import app.databinding.ChoiceIconBindingBase
import app.databinding.SingleChoiceLockBinding
import app.databinding.SingleChoiceTextBinding
import app.theme.ThemeManager
import drawables.IconDrawable
import singlechoice.SingleChoiceItemViewHolder
import singlechoice.ItemSelectionStyler
import icons.CalendarIcon
import tint.DrawableTinter
import prefs.PreferenceStore

class SingleChoiceAdapter : MappedListAdapter() {

    /**
     * Handed to each row's binding in onBindViewHolder, and only when it is non-null.
     */
    var itemListener: SingleChoiceDialog.SingleChoiceItemI? = null

    /**
     * Copies each item so the adapter holds its own instance; a null item or one of any other type
     * makes the cast throw.
     */
    override fun mapItem(item: Any?): Any? {
        return (item as SingleChoiceItemData).copy()
    }

    override fun createDiffCallback(newItems: List<Any?>): DiffUtil.Callback {
        return ItemDiffCallback(newItems, this, items, 8)
    }

    /**
     * The stored viewType is returned unchanged. It should therefore be one of the values
     * onCreateViewHolder handles: 0, 1, 2 or 4, with anything else getting the message layout.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as SingleChoiceItemData).viewType
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        val dataBinding: ViewDataBinding = viewHolder.binding.dataBinding
        // Pushes the row's item into the binding. The listener is set only when present, so a null
        // listener leaves whatever value the binding already held.
        dataBinding.setVariable(1, items[position])
        if (itemListener != null) {
            dataBinding.setVariable(2, itemListener)
        }
        val ico_radioboxblank: CalendarIcon = CalendarIcon.ico_radioboxblank
        val ico_radioboxmarked: CalendarIcon = CalendarIcon.ico_radioboxmarked
        val ico_lock: CalendarIcon = CalendarIcon.ico_lock
        (dataBinding as? SingleChoiceLockBinding)?.let { binding ->
            (viewHolder.binding as SingleChoiceItemViewHolder).let { bindingViewHolder ->
                (binding.data)?.let { data ->
                    if (data.hideIndicator) {
                        // Rows with hideIndicator show no icon at all, neither the lock nor the
                        // radio.
                        binding.icon.setVisibility(View.GONE)
                    } else {
                        binding.icon.setVisibility(View.VISIBLE)
                        // A locked row always shows the lock in unselectedColor, whatever its
                        // isSelected value.
                        if (data.isLock) {
                            val drawable: IconDrawable = IconDrawable(
                                bindingViewHolder.context,
                                ico_lock
                            )
                            // Animation is switched off while tint and padding are applied and
                            // switched back on afterwards, with an invalidate after each switch.
                            drawable.animated = false
                            drawable.invalidateSelf()
                            DrawableTinter.tint(drawable, ThemeManager.getInstance().colors.unselectedColor)
                            // padding dimension resource
                            PreferenceStore.applyPadding(drawable, R.dimen.ico_size_dialog_padding)
                            drawable.animated = true
                            drawable.invalidateSelf()
                            drawable.invalidateSelf()
                            binding.icon.setImageDrawable(drawable)
                        } else {
                            // Example: isSelected true gives ico_radioboxmarked tinted with
                            // selectedColor; false gives ico_radioboxblank tinted with
                            // unselectedColor.
                            val drawable: IconDrawable = IconDrawable(
                                bindingViewHolder.context,
                                if (data.isSelected) ico_radioboxmarked else ico_radioboxblank
                            )
                            drawable.animated = false
                            drawable.invalidateSelf()
                            DrawableTinter.tint(
                                drawable,
                                if (data.isSelected) {
                                    ThemeManager.getInstance().colors.selectedColor
                                } else {
                                    ThemeManager.getInstance().colors.unselectedColor
                                }
                            )
                            PreferenceStore.applyPadding(drawable, R.dimen.ico_size_dialog_padding)
                            drawable.animated = true
                            drawable.invalidateSelf()
                            drawable.invalidateSelf()
                            binding.icon.setImageDrawable(drawable)
                        }
                    }
                    // The title is set only when titleText is non-empty, so an empty titleText
                    // leaves the title as the layout or binding left it.
                    if (!data.titleText.isNullOrEmpty()) binding.title
                        .setText(data.titleText)
                    // The summary is shown when there is either a non-zero summaryResId or a
                    // non-empty summaryText, but this code sets text only from summaryText. For
                    // example, summaryResId 5 with no summaryText makes the view visible without
                    // setting any text here.
                    if (data.summaryResId != null && data.summaryResId != 0 || !data.summaryText
                            .isNullOrEmpty()
                    ) {
                        binding.summary.setVisibility(View.VISIBLE)
                        if (!data.summaryText.isNullOrEmpty()) binding.summary
                            .setText(data.summaryText)
                    }
                    // The second summary line is made visible and filled only when summary2 has
                    // text.
                    if (!data.summary2.isNullOrEmpty()) {
                        binding.summary2.setVisibility(View.VISIBLE)
                        binding.summary2.setText(data.summary2)
                    }
                }
            }
        } ?: (dataBinding as? ChoiceIconBindingBase)?.let { binding ->
            val drawable0: IconDrawable = IconDrawable(
                viewHolder.binding.context,
                if ((items[position] as SingleChoiceItemData).isSelected) ico_radioboxmarked else ico_radioboxblank
            )
            // The radio drawable is styled by ItemSelectionStyler for this adapter and position,
            // instead of the fixed tint used in lock rows.
            drawable0.applyStyle(ItemSelectionStyler(this@SingleChoiceAdapter, position))
            // Both drawables are built on every bind, and the lock replaces the radio when isLock
            // is set.
            val drawable1: IconDrawable = IconDrawable(viewHolder.binding.context, ico_lock)
            drawable1.animated = false
            drawable1.invalidateSelf()
            DrawableTinter.tint(drawable1, ThemeManager.getInstance().colors.unselectedColor)
            PreferenceStore.applyPadding(drawable1, R.dimen.ico_size_dialog_padding)
            drawable1.animated = true
            drawable1.invalidateSelf()
            drawable1.invalidateSelf()
            binding.mCheckIcon.setImageDrawable(if ((items[position] as SingleChoiceItemData).isLock) drawable1 else drawable0)
            (items[position] as SingleChoiceItemData).drawableResId?.let {
                // A non-null drawableResId adds a background image tinted with unselectedColor; a
                // null one leaves the background untouched.
                binding.mIconBackground.setImageResource(it)
                binding.mIconBackground.setColorFilter(ThemeManager.getInstance().colors.unselectedColor)
            }
        } ?: (dataBinding as? SingleChoiceTextBinding)?.let { binding ->
            (items[position] as SingleChoiceItemData).titleText?.let {
                // Text rows receive only the title, and only when titleText is non-null; an empty
                // string is still set.
                binding.title.setText(it)
            }
        }
        // Evaluates the pending binding expressions now, so the row shows the new item immediately
        // instead of on a later frame.
        dataBinding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: BindingViewHolder
        // View type 0 gets the SingleChoiceItemViewHolder layout. Every other type uses
        // SingleChoiceItemBinding, and types other than 1, 2 and 4 (3, for instance) fall back to
        // the message layout.
        if (viewType == 0) {
            // layout resource ids per view type
            val singleChoiceItem: SingleChoiceItemViewHolder = SingleChoiceItemViewHolder(
                parent.context, R.layout.item_single_choice
            )
            // The holder's binding is assigned before bind() is called, in both branches.
            viewHolder = BindingViewHolder(singleChoiceItem)
            viewHolder.binding = singleChoiceItem
            viewHolder.bind()
        } else {
            val binding: SingleChoiceItemBinding = SingleChoiceItemBinding(
                parent.context,
                when (viewType) {
                    1 -> R.layout.item_single_choice_drawable
                    2 -> R.layout.item_single_choice_title
                    4 -> R.layout.item_single_choice_button
                    else -> R.layout.item_single_choice_message
                }
            )
            viewHolder = BindingViewHolder(binding)
            viewHolder.binding = binding
            viewHolder.bind()
        }
        return viewHolder
    }
}

/*
 * Shows the rows of a menu list, each built from one MenuBottomItemData. Each submitted item is
 * copied through mapItem, and list changes are compared with ItemDiffCallback. onCreateViewHolder
 * wraps a MenuBottomItemView in a BindingViewHolder. onBindViewHolder hands the data binding its
 * item and the shared listener. It then styles the row directly: it tints the icon background,
 * sets the title and summary, and builds a tinted icon drawable.
 */
package com.welnetro.ahisab.dialogs.menubottom

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.R
import app.adapter.ItemDiffCallback
import app.adapter2.BindingViewHolder
import app.adapter2.MappedListAdapter
import bindings.ItemMenuBottomBinding
import prefs.PreferenceStore
import androidx.recyclerview.widget.RecyclerView
import app.theme.ColorUtil
import app.theme.ThemeManager
import tint.DrawableTinter
import drawables.IconDrawable

class MenuBottomAdapter : MappedListAdapter() {

    /**
     * Set by MenuBottomDialog.setSingleChoiceListener and passed to every row on bind.
     */
    var listener: MenuBottomDialog.ISingleChoiceBottomDialog? = null

    /**
     * The copy is a shallow data-class copy. Any item that is not a MenuBottomItemData, null
     * included, makes the cast throw.
     */
    override fun mapItem(item: Any?): Any? = (item as MenuBottomItemData).copy()

    override fun createDiffCallback(newItems: List<Any?>): DiffUtil.Callback =
        ItemDiffCallback(newItems, this, items)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = MenuBottomItemView(parent.context, layout = R.layout.item_menu_bottom)
        val holder = BindingViewHolder(itemView)
        holder.binding = itemView
        holder.initialize()
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = (holder as BindingViewHolder).binding
        val dataBinding = itemView.dataBinding
        if (dataBinding is ItemMenuBottomBinding) {
            dataBinding.setItem(items[position] as MenuBottomItemData)
            // When the listener is null, the binding keeps whatever listener it already held.
            listener?.let { dataBinding.setListener(it) }

            (itemView as MenuBottomItemView).apply {
                val iconColor = ThemeManager.getInstance().colors.primaryColor

                val binding = this.dataBinding as ItemMenuBottomBinding
                (binding.iconContainer.background as GradientDrawable).apply {
                    // The drawable is mutated first so that setting its color does not change
                    // other views that share the same background state.
                    mutate()
                    setColor(ColorUtil.adjustAlpha(context, iconColor, 10))
                }

                binding.item?.let {
                    // A titleResId of 0 means no resource, so the string is used. For example,
                    // MenuBottomItemData("Edit", summaryResId) shows "Edit".
                    if (it.titleResId != 0) binding.tvTitle.setText(it.titleResId)
                    else binding.tvTitle.text = it.title

                    // The summary is written only when a resource id is given, and no other branch
                    // here touches tvSummary.
                    if (it.summaryResId != 0) binding.tvSummary.setText(it.summaryResId)

                    it.icon?.let { icon ->
                        val iconDrawable = IconDrawable(context, icon)
                        // invalidation stays off while the drawable is being styled
                        iconDrawable.invalidationEnabled = false
                        iconDrawable.invalidateSelf()
                        PreferenceStore.applyDefaults(iconDrawable)
                        DrawableTinter.tint(iconDrawable, iconColor)
                        // dimension resource for the icon size
                        PreferenceStore.setSizeRes(iconDrawable, R.dimen.ico_size_list)
                        // Invalidation is turned back on and the drawable is invalidated, so the
                        // styling is drawn before it is set on the ImageView.
                        iconDrawable.invalidationEnabled = true
                        iconDrawable.invalidateSelf()
                        iconDrawable.invalidateSelf()
                        binding.ivIcon.setImageDrawable(iconDrawable)
                    }
                }
            }
        }
        // Forces the binding to run now, so the row shows its item before RecyclerView lays it
        // out. This runs even when the binding is another type.
        dataBinding.executePendingBindings()
    }

}

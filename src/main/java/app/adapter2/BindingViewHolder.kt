/*
 * A ViewHolder around one SingleChoiceItemBinding row; the four alias properties and bindingView
 * all read or write the single view field, and bind, build and initialize all run setup and return
 * the holder for chaining.
 */
package app.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one row view; [vb], [binding], [item] and [itemBinding] are names callers use for the
 * same [view].
 */
open class BindingViewHolder(@JvmField var view: SingleChoiceItemBinding) : RecyclerView.ViewHolder(view) {

    /**
     * itemView stays the row passed to the constructor; assigning view or an alias changes only
     * what these getters return.
     */
    var vb: SingleChoiceItemBinding
        get() = view
        set(value) { view = value }

    var binding: SingleChoiceItemBinding
        get() = view
        set(value) { view = value }

    var item: SingleChoiceItemBinding
        get() = view
        set(value) { view = value }

    var itemBinding: SingleChoiceItemBinding
        get() = view
        set(value) { view = value }

    fun bindingView(): SingleChoiceItemBinding = view

    /**
     * A row built in code has no layout params; without these the list would measure it
     * wrap_content wide instead of the list's width.
     */
    fun setup(): BindingViewHolder {
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return this
    }

    /**
     * A repeated call just sets fresh, equal layout params.
     */
    fun bind(): BindingViewHolder = setup()

    fun build(): BindingViewHolder = setup()

    fun initialize(): BindingViewHolder = setup()
}

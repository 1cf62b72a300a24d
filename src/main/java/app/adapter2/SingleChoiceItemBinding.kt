/*
 * Each row is this FrameLayout wrapping the inflated layout; callers set variables through
 * binding, then call bind.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A list row view: inflates [layout] into itself and keeps the layout's binding. Subclasses add
 * the row-specific styling.
 */
open class SingleChoiceItemBinding(context: Context, @LayoutRes layout: Int) : FrameLayout(context) {

    /**
     * Inflated during construction and attached as this FrameLayout's only child, before any
     * subclass initializer runs.
     */
    open val binding: ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), layout, this, true)

    /**
     * An override of binding changes this too.
     */
    val dataBinding: ViewDataBinding
        get() = binding

    /** Applies pending variable changes now, so a recycled row never shows the previous item. */
    open fun bind() {
        binding.executePendingBindings()
    }
}

/*
 * Narrows the inherited binding to T with an unchecked cast. A T that does not match the inflated
 * layout fails with ClassCastException where the binding is used.
 */
package base

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.adapter2.SingleChoiceItemBinding

/** A view that inflates [layout] into itself and keeps the layout's binding as its own type [T]. */
open class BaseLayout<T : ViewDataBinding>(context: Context, @LayoutRes layout: Int) :
    SingleChoiceItemBinding(context, layout) {

    @Suppress("UNCHECKED_CAST")
    override val binding: T
        get() = super.binding as T
}

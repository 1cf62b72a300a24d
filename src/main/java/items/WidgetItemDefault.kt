/*
 * Binds the default item_widget_editor layout unless a subclass passes another. createViewHolder
 * wraps this same item in a BaseViewHolder.
 */
package items

import android.content.Context
import androidx.annotation.LayoutRes
import app.adapter2.SingleChoiceItemBinding
import base.BaseViewHolder
import com.welnetro.ahisab.R

/** A plain row of the widget editor (title, value and colour); the base of its other rows. */
open class WidgetItemDefault(context: Context, @LayoutRes layout: Int = R.layout.item_widget_editor) :
    SingleChoiceItemBinding(context, layout) {

    fun createViewHolder() = BaseViewHolder(this)
}

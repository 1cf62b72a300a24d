/*
 * A colour swatch row. Once a colour and listener are set on its binding, refresh pushes them into
 * the views and points the swatch's click at an ElevationPositiveListener for that colour.
 */
package app.color.dialog

import android.content.Context
import androidx.annotation.LayoutRes
import app.adapter2.SingleChoiceItemBinding
import app.databinding.ColorItemBinding
import app.dialogs.ElevationPositiveListener
import com.welnetro.ahisab.R

/** One swatch of a colour list (item_color); a tap on the swatch reports its colour to the binding's listener. */
class ColorItemView(context: Context, @LayoutRes layout: Int) : SingleChoiceItemBinding(context, layout) {

    constructor(context: Context) : this(context, R.layout.item_color)

    /** Applies the colour and listener set on the binding and wires the swatch's click to them. */
    fun refresh() {
        val colorBinding = binding as ColorItemBinding
        // Applies pending binding values now, so the views match the colour before the click is
        // wired.
        colorBinding.executePendingBindings()
        // With no colour bound the swatch keeps no click handler.
        val data = colorBinding.color ?: return
        colorBinding.colorView.setOnClickListener(ElevationPositiveListener(2, this, data))
    }
}

/*
 * Binds a slider from 0 to 255 to the bound item's index and reports user moves to the listener.
 * The slider is set up when the view attaches and released when it detaches, and bound stops the
 * listener from being registered twice.
 */
package widget.editor.ui

import android.content.Context
import androidx.annotation.LayoutRes
import app.adapter2.SingleChoiceItemBinding
import bindings.EditorBackgroundBinding
import com.google.android.material.slider.Slider

internal class OpacitySliderHolder(context: Context, @LayoutRes layout: Int)
    : SingleChoiceItemBinding(context, layout), Slider.OnChangeListener {

    override val binding: EditorBackgroundBinding
        get() = super.binding as EditorBackgroundBinding

    private var bound = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupSlider()
    }

    fun setupSlider() {
        if (bound) return
        val binding = this.binding
        // Without an item nothing is set and bound stays false, so a later setupSlider call can
        // still bind.
        val data = binding.item ?: return
        bound = true
        binding.slider.apply {
            valueFrom = 0f
            valueTo = 255f
            value = data.index.toFloat()
            stepSize = 1f
            // The listener is added after value is set, so the initial value does not fire
            // onValueChange.
            addOnChangeListener(this@OpacitySliderHolder)
        }
    }

    override fun onDetachedFromWindow() {
        bound = false
        binding.slider.removeOnChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val binding = this.binding
        val data = binding.item ?: return
        val newApply = value.toInt()
        // The item's index follows every change, but only user changes reach the listener.
        data.index = newApply
        if (fromUser) {
            binding.listener?.onSliderChanged(data.kind, newApply)
        }
    }
}

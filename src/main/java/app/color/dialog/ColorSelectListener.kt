/*
 * Reacts to each color the picker reports: it stores the color as the view model's initialColor,
 * writes its hex into the hex field, and paints the preview view. It sets the shared doNotTrigger
 * flag first, so HexTextWatcher ignores the text change this causes.
 */
package app.color.dialog

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.welnetro.ahisab.R
import app.theme.ThemeManager
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import kotlin.jvm.internal.Ref

class ColorSelectListener(
    private val doNotTrigger: Ref.BooleanRef,
    private val dialog: ColorDialog,
    private val view: View,
    private val drawable: GradientDrawable?,
    private val colorPicker: ColorPickerView,
    private val pickerView: ColorPickerView
) : ColorListener {

    override fun onColorSelected(color: Int, fromUser: Boolean) {
        doNotTrigger.element = true
        dialog.viewModel.initialColor = color

        val availableColorView = view.findViewById<TextView>(R.id.hex)
        // Drops the first two characters of the envelope's hex code and keeps the next six, which
        // is the length HexTextWatcher acts on.
        availableColorView.text = colorPicker.colorEnvelope.hexCode.substring(2..7)

        drawable?.apply {
            // mutate() keeps the color and stroke from changing other drawables loaded from the
            // same resource.
            mutate()
            setColor(color)
            setStroke(
                pickerView.resources.getDimensionPixelOffset(R.dimen.border_size),
                ThemeManager.getInstance().colors.primaryColor
            )

            view.findViewById<View>(R.id.preview_color_view).background = this
        }
    }

}

/*
 * Wires up the color picker layout once its ViewStub inflates. It chooses a start color, attaches
 * the brightness slider, links the picker and the hex field in both directions, and sets the two
 * buttons. The picker's ColorSelectListener and the field's HexTextWatcher share one BooleanRef,
 * so text written by the picker does not feed back into the picker. The start color is kept in the
 * view model's initialColor, which the picker listener also updates, so if onInflate runs again
 * the check against 0 keeps the last picked color.
 */
package app.color.dialog

import app.text.DialogTextWatcher
import app.dialogs.ElevationPositiveListener
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import com.welnetro.ahisab.R
import app.theme.ThemeManager
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.views.ButtonOutline
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import kotlin.jvm.internal.Ref

class ColorDialogInflateListener(private val dialog: ColorDialog) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        inflated.findViewById<ColorPickerView>(R.id.color_picker_view).let { colorView ->

            if (dialog.viewModel.initialColor == 0) {
                val selectedColor =
                    if (!dialog.viewModel.selectedColors.value.isNullOrEmpty()) dialog.viewModel.selectedColors.value?.get(0)
                    else null
                val hex = selectedColor?.hex
                if (hex != null) {
                    // Color.parseColor throws IllegalArgumentException for a hex string it cannot
                    // parse.
                    dialog.viewModel.initialColor = Color.parseColor(hex)
                } else {
                    val color =
                        if (dialog.viewModel.defaultColor == 0) Color.WHITE
                        else dialog.viewModel.defaultColor

                    dialog.viewModel.initialColor = color
                }
            }
            colorView.setInitialColor(dialog.viewModel.initialColor)

            inflated.findViewById<BrightnessSlideBar>(R.id.brightness_slide_bar)?.let { brightnessSlideBar ->
                brightnessSlideBar.setBorderColor(ThemeManager.getInstance().colors.primaryColor)
                brightnessSlideBar.setBorderSizeRes(R.dimen.border_size)
                colorView.attachBrightnessSlider(brightnessSlideBar)
                // The slider takes the picker's preference name only when the picker has one.
                if (colorView.preferenceName != null) {
                    brightnessSlideBar.setPreferenceName(colorView.preferenceName)
                }
            }

            val drawable =
                ContextCompat.getDrawable(colorView.context, R.drawable.square_rounded_solid_white) as GradientDrawable?
            // Set by the picker listener so the hex watcher skips the text it wrote itself
            val doNotTrigger = Ref.BooleanRef()

            colorView.setColorListener(
                ColorSelectListener(
                    doNotTrigger,
                    dialog,
                    inflated,
                    drawable,
                    colorView,
                    colorView
                )
            )

            // The hex field gets two watchers; HexTextWatcher is the one that pushes six-character
            // input into the picker.
            inflated.findViewById<TextInputEditText>(R.id.hex)!!.also { edtHex ->
                edtHex.addTextChangedListener(DialogTextWatcher(1, inflated))
                edtHex.addTextChangedListener(HexTextWatcher(doNotTrigger, colorView, inflated, dialog))
            }

            dialog.setupLayout(inflated)

            // Action code 2 makes this button set the dialog state to LIST.
            inflated.findViewById<ButtonOutline>(R.id.btn_default).setOnClickListener(
                ColorDialogButtonListener(dialog, 2)
            )
            inflated.findViewById<ButtonOutline>(R.id.btn_set).setOnClickListener(
                ElevationPositiveListener(1, colorView, dialog)
            )
        }
    }
}

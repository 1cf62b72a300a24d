/*
 * Pushes a typed hex color into the picker when the field holds exactly six characters and the
 * change did not come from the picker itself. After every non-null edit it clears the shared flag,
 * so the next user edit counts again.
 */
package app.color.dialog

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.views.TextInputLayoutStroke
import com.skydoves.colorpickerview.ColorPickerView
import kotlin.jvm.internal.Ref

class HexTextWatcher(
    private val doNotTrigger: Ref.BooleanRef,
    private val colorPicker: ColorPickerView,
    private val view: View,
    private val dialog: ColorDialog
) : TextWatcher {

    override fun afterTextChanged(edit: Editable?) {
        edit?.let { hex ->
            if (hex.length == 6 && !doNotTrigger.element) {

                try {
                    // For the input "1A2B3C", the parsed "#1A2B3C" becomes the picker's color.
                    // Text that is not valid hex makes parseColor throw, and an error is set on
                    // the input layout instead.
                    colorPicker.setInitialColor(Color.parseColor("#$hex"))
                } catch (e: IllegalArgumentException) {
                    view.findViewById<TextInputLayoutStroke>(R.id.text_input_hex)
                        .error = dialog.getString(R.string.color_error_color_code)
                }

            }
            doNotTrigger.element = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

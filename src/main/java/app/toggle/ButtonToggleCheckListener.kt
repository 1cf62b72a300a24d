/*
 * Listens for check changes on a MaterialButton and tints the held toggle, not the button passed
 * in, to show its state.
 */
package app.toggle

import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import app.theme.ThemeManager
import com.welnetro.ahisab.views.ButtonToggle
import com.google.android.material.button.MaterialButton

class ButtonToggleCheckListener(val toggle: ButtonToggle) : MaterialButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: MaterialButton, isChecked: Boolean) {
        // Checked mixes the theme's primary colour in at half strength in night theme and at one
        // fifth otherwise; unchecked gives tint 0.
        val tint = if (isChecked) {
            if (ThemeManager.getInstance().isNightTheme()) {
                ColorUtils.blendARGB(-16777216, ThemeManager.getInstance().colors.primaryColor, 0.5f)
            } else {
                ColorUtils.blendARGB(-1, ThemeManager.getInstance().colors.primaryColor, 0.2f)
            }
        } else 0

        toggle.setBackgroundTintList(ColorStateList.valueOf(tint))
    }
}

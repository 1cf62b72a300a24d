package app.toggle

import android.content.res.ColorStateList
import app.theme.ThemeManager
import com.welnetro.ahisab.views.ButtonToggle
import com.google.android.material.button.MaterialButton

class ButtonToggleCheckListener(val toggle: ButtonToggle) : MaterialButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: MaterialButton, isChecked: Boolean) {
        // Checked buttons blend the theme colour with opaque black (-16777216, 0xFF000000) at 0.5
        // in night theme, or opaque white (-1) at 0.2 otherwise.
        val tint = if (isChecked) {
            if (ThemeManager.instance.isNightTheme()) {
                androidx.core.graphics.a_2.b(0.5f, -16777216, ThemeManager.instance.colors.color)
            } else {
                androidx.core.graphics.a_2.b(0.2f, -1, ThemeManager.instance.colors.color)
            }
        } else 0

        // An unchecked tint of 0 is fully transparent.
        toggle.setBackgroundTintList(ColorStateList.valueOf(tint))
    }
}

package theme

import androidx.annotation.ColorInt
import app.theme.ThemeManager
import com.mikepenz.iconics.IconicsColor

/** The theme in use as the widget editor's shape popup reads it; the colours come from ThemeManager. */
object AppTheme {

    val current = Current

    object Current {
        val colors = Colors
    }

    object Colors {
        fun primaryColor(): Int = ThemeManager.current.colors.primaryColor

        fun secondaryColor(): Int = ThemeManager.current.colors.secondaryColor
    }

    fun iconicsColor(@ColorInt color: Int): IconicsColor = IconicsColor.colorInt(color)
}

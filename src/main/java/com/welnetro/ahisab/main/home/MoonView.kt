/*
 * Shows the moon for a given date as a tinted bitmap. The constructor inflates the moon layout
 * and, under the "white" theme, swaps in the white moon drawable and background. setMoonPhase
 * works out the phase from the calendar and the session's latitude and longitude. It then picks a
 * tint from the active theme and puts the bitmap built from the chosen drawable into iv_moon. The
 * constructor must have set the drawable before setMoonPhase reads it.
 */
package com.welnetro.ahisab.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionGlobal
import java.util.Calendar
import app.geometry.MoonPhaseCalculator
import app.util.BearingFormatter
import app.geo.Coordinate

class MoonView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // Drawable resource passed to createMoonBitmap; init switches it for the white theme.
    private var drawable: Int = R.drawable.moon

    init {
        // In the layout editor nothing is inflated and the theme is not read, so the default
        // drawable stays.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.moon, this)
            if ("white" == ThemeManager.getInstance().themeName) {
                drawable = R.drawable.moon_white
                findViewById<ConstraintLayout>(R.id.parent).background = ContextCompat.getDrawable(context, R.drawable.moon_bg_white)
            }
        }
    }

    fun setMoonPhase(calendar: Calendar) {
        try {
            val coordinates = Coordinate(SessionGlobal.getLatitude(), SessionGlobal.getLongitude())
            val moon = MoonPhaseCalculator.phaseFor(calendar, coordinates)

            // The first matching branch wins. A primary colour of -1 takes the resource colour
            // whatever the theme name. Each named night theme picks its own colour, and any other
            // theme keeps the primary colour.
            var color = ThemeManager.getInstance().colors.primaryColor
            when {
                color == -1 -> color = ContextCompat.getColor(context, R.color.moon_dark_white_theme)
                (ThemeManager.getInstance().themeName.equals("night_blue") || ThemeManager.getInstance().themeName.equals("dynamic_night")) -> color = ThemeManager.getInstance().colors.selectedColor
                (ThemeManager.getInstance().themeName.equals("night_black")) -> color = ContextCompat.getColor(context, R.color.moon_dark_night_theme)
                (ThemeManager.getInstance().themeName.equals("night_pure_black")) -> color = ContextCompat.getColor(context, R.color.moon_dark_black_theme)
            }
            val bitmap = BearingFormatter.createMoonBitmap(context, drawable, moon, color)
            findViewById<ImageView>(R.id.iv_moon).setImageBitmap(bitmap)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }
}

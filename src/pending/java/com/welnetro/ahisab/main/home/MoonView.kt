package com.welnetro.ahisab.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import a3.AppTheme
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionGlobal
import java.util.Calendar
import x2.MoonCalculator
import x2.MoonRenderer
import y2.Coordinates

class MoonView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // Defaults to the standard moon; the white theme swaps it in init.
    private var drawable: Int = R.drawable.moon

    init {
        // Inflation and theme lookups are skipped in the layout editor preview.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.moon, this)
            if ("white" == AppTheme.settings.theme) {
                drawable = R.drawable.moon_white
                findViewById<ConstraintLayout>(R.id.parent).background = ContextCompat.getDrawable(context, R.drawable.moon_bg_white)
            }
        }
    }

    fun setMoonPhase(calendar: Calendar) {
        try {
            // Phase depends on the stored location as well as the date.
            val coordinates = Coordinates(SessionGlobal.getLatitude(), SessionGlobal.getLongitude())
            val moon = MoonCalculator.calculate(calendar, coordinates)

            // A custom colour of -1 takes the themed fallback before any theme check; otherwise
            // night themes override the custom colour and others keep it.
            var color = AppTheme.settings.colors.customColor
            when {
                color == -1 -> color = ContextCompat.getColor(context, R.color.moon_dark_white_theme)
                (AppTheme.settings.theme.equals("night_blue") || AppTheme.settings.theme.equals("dynamic_night")) -> color = AppTheme.settings.colors.nightColor
                (AppTheme.settings.theme.equals("night_black")) -> color = ContextCompat.getColor(context, R.color.moon_dark_night_theme)
                (AppTheme.settings.theme.equals("night_pure_black")) -> color = ContextCompat.getColor(context, R.color.moon_dark_black_theme)
            }
            val bitmap = MoonRenderer.render(context, drawable, moon, 0f, 0, color)
            findViewById<ImageView>(R.id.iv_moon).setImageBitmap(bitmap)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Draws a round 24-hour dial in which minutes of the day map to angles, with midnight at the
 * bottom and noon at the top. A theme-coloured arc runs from the last sunrise or sunset to the
 * current time, with prayer markers, hour ticks and a centred moon-phase image on top.
 * onSizeChanged sets up the stroke widths, colours and sun icons from the view width and the
 * theme. setMarkers, setProgress and setMoonPhase feed data in, and onDraw renders it. Nothing is
 * drawn until the view has a size and at least one marker.
 */
package com.welnetro.ahisab.main.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.geometry.MoonPhaseCalculator
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import icons.CalendarIcon
import app.geo.Coordinate
import drawables.IconDrawable
import app.home.prayer.PrayerEntry
import app.prayer2.PrayerNames
import prefs.PreferenceStore
import app.util.BearingFormatter
import app.theme.ThemeManager
import tint.DrawableTinter
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Custom view inflated from XML. The data setters may be called before layout: setMoonPhase keeps
 * its calendar so the moon image can be built once a size is known.
 */
class HomeIndicator(
    context: Context,
    attributeSet: AttributeSet
) : View(context, attributeSet) {

    private var size = 0
    private var dotSize = 0
    private var moonBitmap: Bitmap? = null
    private var dayIconBitmap: Bitmap? = null
    private var nightIconBitmap: Bitmap? = null
    private var progress = 0f
    private var calendar: Calendar? = null
    private val markers = ArrayList<PrayerEntry>()

    private val circlePaint = Paint()
    private val arcPaint = Paint()
    private val markerPaint = Paint()
    private val borderPaint = Paint()
    private val dimMarkerPaint = Paint()
    private val accentPaint = Paint()
    private val faintPaint = Paint()
    private val tickPaint = Paint()
    private val bitmapPaint = Paint()
    private val iconPaint = Paint()
    private val arcPath = Path()


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        size = w
        // Stroke thickness is a fifteenth of the width, but never below 16 px. A 300 px view gives
        // 20, and a 150 px view gives 10, which is raised to 16.
        dotSize = (w / 15).takeIf { it >= 16 } ?: 16

        val tm = ThemeManager.getInstance()
        val isLight = tm.isNightTheme().not()
        // The "white" theme draws the dark ring and ticks more faintly (alpha 35) than the other
        // themes draw the white ones (alpha 50).
        val alpha = if (tm.themeName == "white") 35 else 50

        val baseColor = if (tm.themeName == "white") Color.BLACK
        else Color.WHITE
        val arcColor = if (tm.themeName == "white" || tm.isNightTheme()) tm.colors.onSurfaceColor
        else Color.WHITE
        val primaryColor = tm.colors.primaryColor

        circlePaint.isAntiAlias = true
        circlePaint.color = ColorUtils.setAlphaComponent(baseColor, alpha)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = dotSize.toFloat()
        circlePaint.strokeCap = Paint.Cap.ROUND

        arcPaint.isAntiAlias = true
        arcPaint.color = arcColor
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = dotSize.toFloat()
        arcPaint.strokeCap = Paint.Cap.ROUND

        markerPaint.isAntiAlias = true
        markerPaint.color = primaryColor

        borderPaint.isAntiAlias = true
        borderPaint.color = baseColor

        dimMarkerPaint.isAntiAlias = true
        dimMarkerPaint.color = primaryColor
        dimMarkerPaint.style = Paint.Style.STROKE
        dimMarkerPaint.strokeWidth = dotSize / 6f

        accentPaint.isAntiAlias = true
        accentPaint.color = primaryColor
        accentPaint.style = Paint.Style.STROKE
        accentPaint.strokeWidth = dotSize / 8f

        faintPaint.isAntiAlias = true
        faintPaint.color = baseColor
        faintPaint.style = Paint.Style.STROKE
        faintPaint.strokeWidth = dotSize / 8f

        tickPaint.isAntiAlias = true
        tickPaint.color = ColorUtils.setAlphaComponent(baseColor, alpha)
        tickPaint.style = Paint.Style.STROKE
        tickPaint.strokeWidth = dotSize / 4f
        tickPaint.strokeCap = Paint.Cap.ROUND

        bitmapPaint.isAntiAlias = true
        bitmapPaint.isFilterBitmap = true
        bitmapPaint.isDither = true

        iconPaint.isAntiAlias = true
        iconPaint.isFilterBitmap = true
        iconPaint.isDither = true

        // Both sun icons use the same glyph. The day icon is tinted with the primary colour and
        // the night icon with the base colour. Each is a square bitmap of dotSize / 1.2 px, so a
        // dotSize of 20 gives 16 px.
        dayIconBitmap = IconDrawable(context, CalendarIcon.ico_sun).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, primaryColor)
                val s = (dotSize / 1.2).toInt()
                sizeXPx = s
                setBounds(0, 0, s, sizeYPx)
                sizeYPx = s
                setBounds(0, 0, sizeXPx, s)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }.toBitmap()

        nightIconBitmap = IconDrawable(context, CalendarIcon.ico_sun).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, baseColor)
                val s = (dotSize / 1.2).toInt()
                sizeXPx = s
                setBounds(0, 0, s, sizeYPx)
                sizeYPx = s
                setBounds(0, 0, sizeXPx, s)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }.toBitmap()

        // setMoonPhase returns early while size is 0. This re-runs it with the stored calendar
        // once the width is known, so the moon can be scaled to it.
        calendar?.let(::setMoonPhase)
    }

    fun setMarkers(markers: ArrayList<PrayerEntry>) {
        this.markers.clear()
        this.markers.addAll(markers)
        // Minutes of the day become an angle on the dial, midnight at the bottom
        this.markers.forEach { marker ->
            val minutes = marker.minutes * 1000f / (24 * 60)
            // angle = 360 * minutes / 1440 + 90 degrees, in canvas terms where 0 is at three
            // o'clock and angles run clockwise. 06:00 (360) becomes 180, which is the left side.
            // 12:00 (720) becomes 270, the top. The range is 90 to 450, so times after 18:00 land
            // past 360.
            marker.angle = (360 * (minutes / 1000)) + 90
        }
        invalidate()
    }

    fun setMoonPhase(calendar: Calendar) {
        // The calendar is stored as a copy, so later changes to the caller's object do not affect
        // the moon that onSizeChanged rebuilds.
        this.calendar = calendar.clone() as Calendar
        if (size == 0) return
        try {
            // Stored coordinates are kept as raw double bits
            val location = Coordinate(
                if (AgendaUtils.useStaticData) AgendaUtils.latitude
                else Double.fromBits(PreferenceStore.getLong(21.422528.toBits(), "latitude")),
                if (AgendaUtils.useStaticData) AgendaUtils.longitude
                else Double.fromBits(PreferenceStore.getLong(39.826182.toBits(), "longitude")),
            )
            val phase = MoonPhaseCalculator.phaseFor(calendar, location)
            val tm = ThemeManager.getInstance()
            var moonColor = tm.colors.primaryColor
            // A pure white primary colour is softened to alpha 200. Some night themes instead use
            // their selected colour or a dedicated moon colour.
            if (moonColor == Color.WHITE) moonColor = ColorUtils.setAlphaComponent(Color.WHITE, 200)
            else if (tm.themeName == "night_blue" || tm.themeName == "dynamic_night") {
                moonColor = tm.colors.selectedColor
            } else if (tm.themeName == "night_black") {
                moonColor = ContextCompat.getColor(context, R.color.night_black_moon)
            } else if (tm.themeName == "night_pure_black") {
                moonColor = ContextCompat.getColor(context, R.color.night_pure_black_moon)
            }
            val resId = if (tm.themeName == "white") R.drawable.moon_phases_vector_light_selector
            else R.drawable.moon_phases_vector_dark_selector
            val temp = BearingFormatter.createMoonBitmap(context, resId, phase, moonColor)
            // The moon fills a square half the view width, centred in the ring by onDraw.
            moonBitmap = Bitmap.createScaledBitmap(temp, size / 2, size / 2, false)
            invalidate()
        } catch (e: Exception) {
            // Any failure while building the moon leaves the previous moonBitmap in place and only
            // logs the message.
            e.message?.let { Log.e("", it) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (markers.isEmpty() || size == 0) return

        val width = width
        val height = height
        val fullSize = if (width > height) height else width
        // The ring stroke is dotSize wide and centred on the radius, so half the stroke is taken
        // off to keep it inside the view. For a 300×300 view with dotSize 20, radius = 150 − 10 =
        // 140.
        val radius = fullSize / 2 - dotSize / 2
        val centerX = width / 2f
        val centerY = height / 2f

        canvas.drawCircle(centerX, centerY, radius.toFloat(), circlePaint)

        // If no sunrise or sunset marker exists, its angle falls back to 0.
        val sunrise = markers.firstOrNull { it.name == "sunrise" }?.angle ?: 0f
        val sunset = markers.firstOrNull { it.name == "sunset" }?.angle ?: 0f
        // The current time uses the same mapping as the markers, so the angles compare directly.
        val progressAngles = progress * 360f + 90f
        val night = progressAngles >= sunset || progressAngles < sunrise
        val baseAngle = if (night) sunset else sunrise
        // Before sunrise the arc started at the previous sunset and wraps past midnight. With
        // sunset at 18:00 (360°), sunrise at 06:00 (180°) and the time 02:00 (120°): sweep = 360 −
        // 360 + 120 = 120°, which is eight hours.
        val sweep = if (progressAngles < sunrise) 360f - baseAngle + progressAngles else progressAngles - baseAngle
        // The sweep is shortened by 360 / (dotSize * 3) whole degrees, which is 6° when dotSize is
        // 20. It is clamped to 0.1° so the arc never becomes empty or negative.
        val realSweep = (sweep - (360 / (dotSize * 3))).coerceAtLeast(0.1f)

        arcPath.reset()
        arcPath.moveTo(centerX, centerY + radius)
        // forceMoveTo is true, so the arc starts its own contour and no segment joins it to the
        // point from moveTo.
        arcPath.arcTo(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            baseAngle,
            realSweep,
            true
        )
        canvas.drawPath(arcPath, arcPaint)

        markers.forEach { marker ->
            val markerSize = dotSize / 3f
            val inset = dotSize / 6f
            val x = centerX + cos(Math.toRadians(marker.angle.toDouble())).toFloat() * radius
            val y = centerY + sin(Math.toRadians(marker.angle.toDouble())).toFloat() * radius
            when {
                marker.name == "sunrise" || marker.name == "sunset" -> {
                    // The filled primary dot marks whichever sun event comes next. That is sunrise
                    // while it is night and sunset during the day. The other event gets only the
                    // primary-tinted day icon.
                    val bitmap = if ((marker.name == "sunrise" && night) || (marker.name == "sunset" && !night)) {
                        canvas.drawCircle(x, y, dotSize / 2.2f, markerPaint)
                        nightIconBitmap
                    } else {
                        dayIconBitmap
                    }
                    bitmap?.let {
                        canvas.save()
                        canvas.translate(x, y)
                        // The icon bitmap is square, so half its width centres it on both axes.
                        canvas.drawBitmap(it, -(it.width / 2f), -(it.width / 2f), iconPaint)
                        canvas.restore()
                    }
                }
                marker.name == "maghrib" -> {
                    // Maghrib and dhuha are hidden within 5° (20 minutes) of the sun event beside
                    // them, so they do not overlap its icon.
                    if (abs(marker.angle - sunset) > 5f) {
                        canvas.drawCircle(x, y, markerSize, markerPaint)
                    }
                }
                marker.name == "dhuha" -> {
                    if (abs(marker.angle - sunrise) > 5f) {
                        // Ring markers use radius dotSize / 3 − dotSize / 12, which is dotSize /
                        // 4. Adhan prayers instead get a filled dot of radius dotSize / 3.
                        canvas.drawCircle(x, y, markerSize - inset / 2, dimMarkerPaint)
                    }
                }
                PrayerNames.isAdhanPrayer(marker.name) -> {
                    canvas.drawCircle(x, y, markerSize, markerPaint)
                }
                else -> {
                    canvas.drawCircle(x, y, markerSize - inset / 2, dimMarkerPaint)
                }
            }
        }

        for (hour in 0 until 24) {
            // Hours divisible by 6 get ticks at 75% of dotSize, other multiples of 3 get 50%, and
            // the rest 20%. The tick angle has no +90 offset, but the long ticks still fall every
            // 90° and the medium ones every 45°, matching the dial's hour positions.
            val ratio = when {
                hour % 6 == 0 -> 0.75f
                hour % 3 == 0 -> 0.5f
                else -> 0.2f
            }
            val tickLen = dotSize * ratio
            val angle = Math.toRadians((hour * 15).toDouble())
            // Integer arithmetic gives 25 when dotSize is 20. The centre values are used per axis,
            // so a non-square view stretches the tick ring into an ellipse.
            val startRadius = dotSize + dotSize / 4
            val startX = centerX + (centerX - startRadius) * cos(angle).toFloat()
            val startY = centerY + (centerY - startRadius) * sin(angle).toFloat()
            // Ticks point inward from the start point. For a 300 px view a long tick runs from
            // radius 125 to 110, inside the ring band.
            val endX = startX - tickLen * cos(angle).toFloat()
            val endY = startY - tickLen * sin(angle).toFloat()
            canvas.drawLine(startX, startY, endX, endY, tickPaint)
        }

        moonBitmap?.let {
            canvas.drawBitmap(it, (width - it.width) / 2f, (height - it.height) / 2f, bitmapPaint)
        }
    }

    fun setProgress(minutesInDay: Float) {
        // The result is the fraction of the day elapsed: 720 minutes gives 0.5, which onDraw turns
        // into 270°, the top of the dial. The ×1000 and ÷1000 cancel each other out.
        progress = (minutesInDay * 1000f / (24f * 60f)) / 1000f
        invalidate()
    }
}

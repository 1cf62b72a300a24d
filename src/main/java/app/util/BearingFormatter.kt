/*
 * Static helpers for the views: a bus post that makes sound lists reload, compass-point names, a
 * moon-phase bitmap and recursive colouring of a clock's chips and am/pm buttons. The moon bitmap
 * takes two passes on one canvas: the disc first, then a shadow path whose blend mode either
 * darkens the disc or cuts it out. None of the helpers keeps state, and @JvmStatic lets Java call
 * them directly.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.Chip
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.ringtone.download.DownloadEntity
import kotlin.math.abs
import kotlin.math.cos

object BearingFormatter {

    /**
     * The sound downloads of [service] have ended: the screens that list sounds reload (they take
     * a [DownloadEntity] on the event bus as the sign).
     */
    @JvmStatic
    fun refresh(service: Context) = DeviceUtils.post(DownloadEntity())

    /**
     * Clockwise from north in 45-degree steps. 295 / 45 = 6.56 rounds to 7 (NW); -10 rounds to 0
     * and 350 rounds to 8, and floorMod wraps both to N.
     */
    private val POINTS = intArrayOf(
        R.string.bearing_n, R.string.bearing_ne, R.string.bearing_e, R.string.bearing_se,
        R.string.bearing_s, R.string.bearing_sw, R.string.bearing_w, R.string.bearing_nw
    )

    /** The nearest of the eight compass points to [degrees] (clockwise from north), e.g. 295 gives "NW". */
    @JvmStatic
    fun getBearingName(context: Context, degrees: Int): String =
        context.getString(POINTS[Math.floorMod(Math.round(degrees / 45.0).toInt(), 8)])

    /**
     * Another name for getBearingName, with the same result.
     */
    @JvmStatic
    fun directionLabel(context: Context, degrees: Int): String = getBearingName(context, degrees)

    /**
     * The moon disc [resId] in [color] with the dark part of [phase] (fraction of the synodic
     * month, 0 new, 0.5 full) shaded: lit from the right while waxing, from the left while waning.
     * A [color] of 0 keeps the disc's own colour and cuts the dark part out, so that a colour
     * filter laid on later (widgets) still shows the phase.
     */
    @JvmStatic
    fun createMoonBitmap(context: Context, resId: Int, phase: Double, color: Int): Bitmap {
        // mutate() keeps the tint off the drawable state shared with other users of resId. The !!
        // throws if resId has no drawable.
        val disc = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId)!!.mutate())
        if (color != 0) DrawableCompat.setTint(disc, color)
        // The bitmap is square and takes the disc's intrinsic width. A width of 0 or -1 (no
        // intrinsic size) still gives a 1×1 bitmap, because createBitmap rejects sizes below 1.
        val size = disc.intrinsicWidth.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        disc.setBounds(0, 0, size, size)
        disc.draw(canvas)

        val r = size / 2f
        // Half width of the terminator ellipse: r at new and full moon, 0 at the quarters.
        val k = cos(2 * Math.PI * phase).toFloat()
        // Phase 0.5 counts as waning. At phase 0.1, k = cos(0.2π) ≈ 0.81 and the moon is waxing.
        // The shadow covers the left half plus a bulge 81% of the radius into the right half,
        // which leaves a thin crescent.
        val waxing = phase < 0.5
        val shadow = Path().apply {
            // Arc angles start at 3 o'clock and run clockwise, so -90° is the top. A sweep of
            // -180° passes round the left side to the bottom.
            moveTo(r, 0f)
            // The unlit half: the left one while waxing, the right one while waning.
            arcTo(RectF(0f, 0f, size.toFloat(), size.toFloat()), -90f, if (waxing) -180f else 180f)
            // The terminator back to the top bulges into the lit half for a crescent.
            val bulgeRight = (k > 0) == waxing
            // From the bottom (90°) back to the top along an ellipse of half width r·|k|. At k = 0
            // the rect has no width, so the edge is the vertical diameter and exactly half the
            // disc is dark.
            arcTo(RectF(r - r * abs(k), 0f, r + r * abs(k), size.toFloat()), 90f, if (bulgeRight) -180f else 180f)
            close()
        }
        // Black at 170 of 255. SRC_ATOP darkens only the pixels where the disc is drawn. DST_OUT
        // removes that share of the disc's alpha instead, so the shadow becomes see-through.
        canvas.drawPath(shadow, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.argb(170, 0, 0, 0)
            xfermode = android.graphics.PorterDuffXfermode(
                if (color != 0) android.graphics.PorterDuff.Mode.SRC_ATOP else android.graphics.PorterDuff.Mode.DST_OUT
            )
        })
        return bitmap
    }

    /**
     * Colours the clock that [view] holds once it is inflated: each number chip's background and
     * stroke from [states] with [numberBackgrounds] and [numberStrokes] (one colour per state), and
     * each button of an am/pm toggle group with [toggleBackgrounds] and [toggleTexts].
     */
    @JvmStatic
    fun applyClockColors(
        view: View,
        states: Array<IntArray>,
        numberBackgrounds: IntArray,
        numberStrokes: IntArray,
        toggleBackgrounds: ColorStateList,
        toggleTexts: ColorStateList
    ) {
        // Chip and MaterialButton are tested before ViewGroup. Any other container is walked, and
        // that is how the buttons inside a MaterialButtonToggleGroup are reached. Buttons outside
        // such a group and all other views are left alone.
        when (view) {
            is Chip -> {
                // states and the colour arrays pair by index, so they need the same length.
                // ColorStateList takes the first state set that matches.
                view.chipBackgroundColor = ColorStateList(states, numberBackgrounds)
                view.chipStrokeColor = ColorStateList(states, numberStrokes)
            }
            is MaterialButton -> if (view.parent is MaterialButtonToggleGroup) {
                view.backgroundTintList = toggleBackgrounds
                view.setTextColor(toggleTexts)
            }
            is ViewGroup -> view.children.forEach {
                applyClockColors(it, states, numberBackgrounds, numberStrokes, toggleBackgrounds, toggleTexts)
            }
        }
    }
}

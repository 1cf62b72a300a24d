/*
 * Label arrays for the widget editor's pickers, where an array index is the option index, so
 * reordering ids changes which option a stored index names. Most functions resolve string ids to
 * text through strings. onOffLabels and getCountdownOptionIds hand back the raw ids, and several
 * names are aliases of the shape lists. drawableFor maps a shape key to a drawable resource.
 */
package resources

import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity

/** Label lists of the widget editor's choices, in the order of the editor's option lists. */
object ResourceLabels {

    /** Provider 5 count-down modes: five where the platform supports them, else three. */
    @JvmStatic
    fun countdownLabels(context: Context): Array<String> = if (DeviceUtils.isRtl()) {
        // The two branches differ in length and order: index 0 names countdown_current_elapsed
        // here but countdown_current_next in the three-entry list, chosen by isRtl.
        strings(context, R.string.countdown_current_elapsed, R.string.countdown_next, R.string.countdown_current_next,
            R.string.countdown_current, R.string.countdown_next_only)
    } else {
        strings(context, R.string.countdown_current_next, R.string.countdown_current, R.string.countdown_next_only)
    }

    @JvmStatic
    fun onOffLabels(): IntArray = intArrayOf(R.string.on, R.string.off)

    @JvmStatic
    fun dateLabels(context: Context): Array<String> = strings(context,
        R.string.countdown_current, R.string.countdown_current_next, R.string.countdown_next_only, R.string.prayer_two_next)

    /**
     * Seven choices: three placements at the top, three at the bottom, and none at index 6.
     */
    @JvmStatic
    fun horizontalLocationLabels(context: Context): Array<String> = strings(context,
        R.string.location_countdown_top, R.string.location_top, R.string.countdown_top,
        R.string.location_countdown_bottom, R.string.location_bottom, R.string.countdown_bottom, R.string.date_style_none)

    @JvmStatic
    fun verticalLocationLabels(context: Context): Array<String> =
        strings(context, R.string.location_top, R.string.location_bottom, R.string.date_style_none)

    @JvmStatic
    fun textAlignmentLabels(context: Context): Array<String> =
        strings(context, R.string.text_align_left, R.string.text_align_center, R.string.text_align_right)

    /**
     * None is index 2 and retro is index 3; shapeLabelsProvider4 drops retro, so mixed is index 4
     * here but 3 there.
     */
    @JvmStatic
    fun shapeLabels(context: Context): Array<String> = strings(context,
        R.string.shape_solid, R.string.shape_stroke, R.string.none, R.string.shape_retro, R.string.shape_mixed)

    @JvmStatic
    fun shapeLabelsProvider5(context: Context): Array<String> = shapeLabels(context)

    @JvmStatic
    fun shapeLabelsProvider4(context: Context): Array<String> =
        strings(context, R.string.shape_solid, R.string.shape_stroke, R.string.none, R.string.shape_mixed)

    /** The outer and inner rows' shape choices, as the editor's row loader names them. */
    @JvmStatic
    fun getPrayerNames(context: Context): Array<String> = shapeLabels(context)

    /**
     * Five shapes, through shapeLabelsProvider5; the next alias gives the four-entry list.
     */
    @JvmStatic
    fun getTickerLabels(context: Context): Array<String> = shapeLabelsProvider5(context)

    @JvmStatic
    fun getCountdownLabels(context: Context): Array<String> = shapeLabelsProvider4(context)

    /** The mini widget's countdown choices (on, off), as the editor's row loader names them. */
    @JvmStatic
    fun getCountdownOptionIds(): IntArray = onOffLabels()

    /** The digit background of one part of a mixed inner shape ("mixed_<part>_<part>"); 0 for none. */
    @JvmStatic
    fun drawableFor(shape: String): Int = when (shape) {
        // Matching is string equality on the WidgetEntity constants; filled and stroke forms each
        // have their own drawable.
        WidgetEntity.CIRCLE -> R.drawable.shape_circle
        WidgetEntity.SQUIRCLE -> R.drawable.shape_squircle
        WidgetEntity.CLOVER -> R.drawable.shape_clover
        WidgetEntity.SCALLOP -> R.drawable.shape_scallop
        WidgetEntity.CIRCLE_STROKE -> R.drawable.shape_circle_stroke
        WidgetEntity.SQUIRCLE_STROKE -> R.drawable.shape_squircle_stroke
        WidgetEntity.CLOVER_STROKE -> R.drawable.shape_clover_stroke
        WidgetEntity.SCALLOP_STROKE -> R.drawable.shape_scallop_stroke
        else -> 0
    }

    /**
     * Each id is resolved in order with getString; a new array is built on every call.
     */
    private fun strings(context: Context, vararg ids: Int): Array<String> = Array(ids.size) { context.getString(ids[it]) }
}

/*
 * Maps the widget editor's colour keys to a widget's colour fields, both for reading and for
 * writing. getColor reads the stored ColorEntity through getColorEntity and then decides whether
 * the editor should show 0 or the parsed hex. setColor writes a new colour to the same field that
 * getColorEntity reads for that key. Both methods use the same key list, and any key not in it
 * goes to the highlight-after colour. A text colour is automatic when its mode is TEXT_COLOR_AUTO,
 * and setColor switches that mode to custom.
 */
package utils

import android.content.Context
import android.graphics.Color
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import com.welnetro.ahisab.widget.editor.utils.backgroundColorInner
import com.welnetro.ahisab.widget.editor.utils.textColorModeDate
import com.welnetro.ahisab.widget.editor.utils.textColorModePrayer

/** The colours of a widget's style under the widget editor's colour keys. */
object WidgetUtils {

    /**
     * The colour the editor shows for [key]. With [automatic], a colour that the widget works out
     * itself (id -1, no hex, or a text colour left on "auto") gives 0.
     */
    @JvmStatic
    fun getColor(widget: WidgetEntity, context: Context, key: String, automatic: Boolean): Int {
        // The entity is fetched first for every key; the text-mode check below only affects the
        // two text keys.
        val color = getColorEntity(widget, context, key)
        val autoText = when (key) {
            "OUTER_TEXT_COLOR" -> widget.textColorModeDate == WidgetEntity.TEXT_COLOR_AUTO
            "INNER_TEXT_COLOR" -> widget.textColorModePrayer == WidgetEntity.TEXT_COLOR_AUTO
            else -> false
        }
        // For example, OUTER_TEXT_COLOR with textColorModeDate on auto and automatic true gives 0
        // even if a hex is stored. With automatic false, the same call returns the parsed hex.
        if (automatic && (color.id == -1 || autoText)) return 0
        // A null hex gives 0. A hex that Color.parseColor cannot read throws
        // IllegalArgumentException.
        return color.hex?.let { Color.parseColor(it) } ?: 0
    }

    /**
     * HIGHLIGHTS_CURRENT_COLOR reads the highlight-before colour. Every other key not listed,
     * including a misspelt one, reads the highlight-after colour.
     */
    @JvmStatic
    fun getColorEntity(widget: WidgetEntity, context: Context, key: String): ColorEntity = when (key) {
        "OUTER_BACKGROUND_COLOR" -> widget.getBackgroundColorOuter(context)
        "OUTER_TEXT_COLOR" -> widget.getTextColorDate(context)
        "INNER_BACKGROUND_COLOR" -> widget.backgroundColorInner
        "INNER_TEXT_COLOR" -> widget.getTextColorPrayer(context)
        "HIGHLIGHTS_CURRENT_COLOR" -> widget.getHighlightBeforeColor(context)
        else -> widget.getHighlightAfterColor(context)
    }

    /** Stores [color] under [key]; a text colour also switches its text from "auto" to custom. */
    @JvmStatic
    fun setColor(widget: WidgetEntity, key: String, color: ColorEntity) {
        // The branches mirror getColorEntity key for key, so a colour stored here is the one read
        // back under the same key.
        when (key) {
            "OUTER_BACKGROUND_COLOR" -> widget.setBackgroundColorOuter(color)
            "OUTER_TEXT_COLOR" -> {
                // After the colour is stored, the mode moves to custom, so getColor with automatic
                // no longer returns 0 for this key.
                widget.setTextColorDate(color)
                widget.textColorModeDate = WidgetEntity.TEXT_COLOR_CUSTOM
            }
            "INNER_BACKGROUND_COLOR" -> widget.backgroundColorInner = color
            "INNER_TEXT_COLOR" -> {
                widget.setTextColorPrayer(color)
                widget.textColorModePrayer = WidgetEntity.TEXT_COLOR_CUSTOM
            }
            "HIGHLIGHTS_CURRENT_COLOR" -> widget.setHighlightBeforeColor(color)
            else -> widget.setHighlightAfterColor(color)
        }
    }
}

/*
 * Builds the ordered list of rows for the widget editor and gives it to the state's adapter in one
 * call at the end. Which rows appear, and their labels and values, depend on the entity's
 * providerId and on DeviceUtils checks, and rows keep insertion order. Besides reading the entity,
 * invoke writes the outer and inner transparency into the state before reading them back, and may
 * fill in a missing highlights value on the entity.
 */
package widget.editor.ui

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.Qhp.Fztl
import com.welnetro.ahisab.R
import com.welnetro.ahisab.widget.editor.utils.*
import com.welnetro.ahisab.helpers.DeviceUtils
import J0.JZT.mztcCtnBwE
import app.text.StringFormatter
import resources.ResourceLabels
import utils.WidgetUtils
import v4.gzG.BjwV

/**
 * Nothing is cached between calls, so each invoke rebuilds the whole list from the current entity
 * values.
 */
internal class EditorItemsLoader(
    private val entity: WidgetEntity,
    private val context: Context,
    private val state: EditorState
) {
    fun invoke() {
        val items = ArrayList<EditorItem>()
        val e = entity
        val c = context
        val s = state

        // General
        items.add(EditorItem(Fztl.fmvPaBQdm, 0, R.string.widget_label, e.label))

        // Date
        val dateText = if (e.providerId == 4) R.string.prayer_time_display_title else R.string.widget_gregorian_date
        items.add(EditorItem("DATE", 0, dateText, e.getDateName(c)))

        // Location
        if (e.providerId == 1
            || e.providerId == 2 || e.providerId == 5) {
            val locText = if (e.providerId == 5) R.string.my_location else R.string.location
            items.add(EditorItem("LOCATION", 0, locText, e.getLocationName(c)))
        }

        // Countdown
        if (DeviceUtils.isCountdownSupported() && e.providerId == 2
            || DeviceUtils.isCountdownSupported() && e.providerId == 3
            || e.providerId == 5) {
            // Because && binds tighter than ||, providers 2 and 3 get this row only when countdown
            // is supported, and provider 5 always gets it.
            val cdText = if (e.providerId == 5) R.string.prayer_time_display_title else R.string.count_down
            items.add(EditorItem("COUNTDOWN", 0, cdText, e.getCountdownName(c)))
        }

        // Background Shape
        if (!DeviceUtils.isBackgroundLocked()) {
            items.add(EditorItem("BACKGROUND_SHAPE", 0, R.string.background_custom, e.getBackgroundName(c)))
        }

        // Outer background
        s.setOuterTransparency(e.backgroundTransparencyOuter)
        // The outer transparency is stored in the state first, so the last argument reads the
        // value just set; provider 4 gets no outer text style name.
        items.add(EditorItem("OUTER", 1, R.string.outer_background, e.getShapeName(c, true),
            WidgetUtils.getColor(e, c, "OUTER_BACKGROUND_COLOR", true), WidgetUtils.getColor(e, c, "OUTER_TEXT_COLOR", true),
            if (e.providerId == 4) null else e.getTextStyleName(c, e.textStyleDate),
            ResourceLabels.getPrayerNames(c).toList(), s.outerTransparency))

        // Inner Background
        if (e.providerId != 3) {
            // Provider 3 has no inner row; for the other providers the inner transparency is
            // stored the same way as the outer one.
            s.setInnerTransparency(e.backgroundTransparencyInner)
            val prayerTexts = ArrayList<String>()
            if (e.providerId == 5) {
                prayerTexts.addAll(ResourceLabels.getTickerLabels(c))
                // Moves the label at index 4 to the end with the Ramadan note appended: labels
                // a..f become a,b,c,d,e,f,e (note), then after removeAt(4) a,b,c,d,f,e (note). At
                // least five labels are needed.
                val string = prayerTexts[4]
                val ifRamadanText = c.getString(R.string.show_when_ramadan)
                prayerTexts.add("$string ($ifRamadanText)"); prayerTexts.removeAt(4)
            } else if (e.providerId == 4) {
                prayerTexts.addAll(ResourceLabels.getCountdownLabels(c))
                // The countdown labels get the same move, from index 3.
                val string = prayerTexts[3]
                val ifRamadanText = c.getString(R.string.show_when_ramadan)
                prayerTexts.add("$string ($ifRamadanText)"); prayerTexts.removeAt(3)
            } else {
                prayerTexts.addAll(ResourceLabels.getPrayerNames(c))
            }
            items.add(EditorItem("INNER", 1,
                if (e.providerId == 5) R.string.prayer_names_group_by else R.string.inner_background,
                e.getShapeName(c, false), WidgetUtils.getColor(e, c, "INNER_BACKGROUND_COLOR", true),
                WidgetUtils.getColor(e, c, "INNER_TEXT_COLOR", true), e.getTextStyleName(c, e.textStylePrayer),
                prayerTexts, s.innerTransparency))
        }

        // Highlights
        if (e.providerId == 1 || e.providerId == 2
            || e.providerId == 4 && DeviceUtils.isCountdownSupported()) {
            // Providers 1 and 2 always get this row, and provider 4 gets it only when countdown is
            // supported; provider 4 uses the ticker variant.
            val ticker = e.providerId == 4
            val highlights = ArrayList<String>()
            if (ticker) {
                // Only the first two countdown option ids are offered as choices.
                ResourceLabels.getCountdownOptionIds().take(2).forEach { highlights.add(c.getString(it)) }
                if (e.isCountDown && e.highlights == null) {
                    // A default is set only when countdown is on and no highlights value exists
                    // yet. The location "c" gives "before", "c_n" gives a constant, and anything
                    // else gives "after". A null location is replaced by a constant before
                    // matching.
                    e.highlights = when (e.location ?: BjwV.nephVGGGnf) {
                        "c" -> "before"
                        "c_n" -> mztcCtnBwE.uxVxCHRRhzVL
                        else -> "after"
                    }
                }
            } else {
                // There are four fixed choices: before, after, both joined with " & ", and
                // disabled.
                highlights.addAll(listOf(
                    c.getString(R.string.prayer_names_before),
                    c.getString(R.string.prayer_names_after),
                    StringFormatter.concat(c.getString(R.string.prayer_names_before), " & ", c.getString(R.string.prayer_names_after)),
                    c.getString(R.string.disabled)
                ).toTypedArray())
            }
            // In the ticker variant with "before", the first color is the upcoming color;
            // otherwise it is the current color. The second color is always the upcoming one. The
            // ticker variant has no style name.
            items.add(EditorItem("HIGHLIGHTS", 2,
                if (ticker) R.string.countdown_highlights else R.string.highlights,
                if (ticker) e.getCountdownName(c) else e.getHighlightsName(c),
                if (ticker && "before" == e.highlights) WidgetUtils.getColor(e, c, "HIGHLIGHTS_UPCOMING_COLOR", true)
                else WidgetUtils.getColor(e, c, "HIGHLIGHTS_CURRENT_COLOR", true),
                WidgetUtils.getColor(e, c, "HIGHLIGHTS_UPCOMING_COLOR", true),
                if (ticker) null else e.getHighlightsStyleName(c), highlights, highlights = e.highlights
            ))
        }

        // Highlights Upcoming Color
        if (e.providerId == 3) {
            items.add(EditorItem("HIGHLIGHTS_UPCOMING_COLOR", 0, R.string.upcoming_color,
                defaultBackgroundColor = WidgetUtils.getColor(e, c, "HIGHLIGHTS_UPCOMING_COLOR", true)))
        }

        // Font Size
        items.add(EditorItem("FONT_SIZE", 0, R.string.font_size, e.getFontSizeName(c)))

        s.adapter.setItems(items)
    }
}

/*
 * Builds the RemoteViews for the app's custom prayer-time notification layouts: a large header
 * variant, a detail list, a full list and a compact two-line variant. Each builder inflates its
 * own layout and attaches the same launcher PendingIntent to the background. It then reads the
 * notification-bar background colour, highlight colour and background style from SessionManager
 * and turns them into a tint, a text colour and a background drawable. Version checks choose
 * between a tinted background image (API 31+) and a solid background colour, and between
 * chronometers (API 24+) and static text. Prayer names and times come from WidgetRenderer helpers
 * applied to the WidgetItemViewModel list, and the location line falls back to formatted
 * coordinates when no name is stored.
 */
package com.welnetro.ahisab.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.MainActivity
import androidx.databinding.ktx.Jgp.GxjOYSmQOJMgU
import app.constants.StringConstants
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import constants.indicator.IndicatorStrings
import app.location2.CoordinateFormatter
import prefs.PreferenceStore
import app.text.StringFormatter
import app.theme.ThemeManager

object WidgetLayouts {

    /**
     * Opens MainActivity the way the launcher does. FLAG_ACTIVITY_NEW_TASK is needed because the
     * intent starts from outside an activity. The fixed request code with FLAG_UPDATE_CURRENT
     * makes repeated calls reuse and refresh one PendingIntent. An explicit mutability flag such
     * as FLAG_IMMUTABLE is required on API 31+.
     */
    @JvmStatic
    fun createLaunchIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        val requestCode = 7
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(context, requestCode, intent, flags)
    }

    /**
     * Fills the large layout with the full date header, the location line, and the current or next
     * prayer as either its time or a chronometer. isImsak changes several choices together:
     * sunrise or sunset icon, left or right rounded background, header padding, and whether body
     * padding is kept on API 31+.
     */
    @JvmStatic
    fun buildLocationViews(context: Context, entityDate: WidgetDateEntity, items: List<WidgetItemViewModel>, isImsak: Boolean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_notification_large)
        rv.setOnClickPendingIntent(android.R.id.background, createLaunchIntent(context))

        // Below API 31 the content gets explicit padding from dimens, with its own left value. On
        // 31+ no padding is set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val bgPadding = context.resources.getDimensionPixelSize(R.dimen.notifPaddingBackground)
            rv.setViewPadding(R.id.mainContent, context.resources.getDimensionPixelSize(R.dimen.notifPaddingBackgroundLeft), bgPadding, bgPadding, bgPadding)
        }
        // Body padding is dropped only when isImsak is false on API 31+. For example,
        // isImsak=false on API 33 gives 0, and isImsak=true gives notifPaddingContent.
        val bodyContentPadding = if (!isImsak && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 0 else context.resources.getDimensionPixelSize(R.dimen.notifPaddingContent)

        val bg = SessionManager.getNotifBarBackgroundColor()
        val highlights = SessionManager.getNotifBarHighlightsColor()

        // A null hex means no colour was chosen, so 0 becomes the "unset" value that later
        // branches test. Color.parseColor throws IllegalArgumentException for a malformed hex
        // string.
        val bgColor = if (bg.hex != null) Color.parseColor(bg.hex) else 0
        var fgColor = if (bg.hex != null) ThemeManager.contrastColor(bgColor) else 0
        val highlightsColor = if (highlights.hex != null) Color.parseColor(highlights.hex) else 0
        var iconColor = if (highlights.hex != null) ThemeManager.contrastColor(highlightsColor) else 0

        var highlightIconResId = if (isImsak) R.drawable.ic_sunrise else R.drawable.ic_sunset
        val style = SessionManager.getNotifBarBackgroundStyle()
        var bgImageResId = 0

        // The style picks the background drawable and may clear earlier values. Brush and frame
        // remove the highlight icon, frame and unknown styles reset fgColor to 0, and rectangle
        // uses its own background drawable as the highlight icon.
        when (style) {
            "brush" -> {
                bgImageResId = R.drawable.bg_cyclops_brush
                highlightIconResId = 0
            }
            "frame" -> {
                bgImageResId = R.drawable.bg_cyclops_frame
                highlightIconResId = 0
                fgColor = 0
            }
            "rectangle" -> {
                bgImageResId = R.drawable.bg_cyclops_rectangle_large
                highlightIconResId = R.drawable.bg_cyclops_rectangle_large
            }
            "rounded" -> {
                bgImageResId = if (isImsak) R.drawable.bg_cyclops_rounded_left else R.drawable.bg_cyclops_rounded_right
            }
            else -> {
                fgColor = 0
            }
        }

        val bgIconPadding = context.resources.getDimensionPixelSize(R.dimen.widgetPaddingLargeSmall)
        // Imsak headers use the same padding as the background icon, and other headers use
        // notifPaddingBackground.
        val headerPadding = if (isImsak) bgIconPadding else context.resources.getDimensionPixelSize(R.dimen.notifPaddingBackground)

        // On API 31+ a tinted image is drawn only when a style chose one, and its padding then
        // offsets the header. Below 31 the image view just gets the solid background colour, with
        // no offset.
        val startPadding: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (bgImageResId != 0) {
                rv.setImageViewResource(R.id.cyclopsBgImage, bgImageResId)
                if(bgColor != 0) rv.setInt(R.id.cyclopsBgImage, "setColorFilter", bgColor)
                bgIconPadding
            } else 0
        } else {
            rv.setInt(R.id.cyclopsBgImage, "setBackgroundColor", bgColor)
            0
        }

        val isRtl = context.resources.getBoolean(R.bool.isRtlLayout)
        // startPadding goes on the leading edge. For startPadding 16, RTL gives left 0 and right
        // 16, and LTR gives left 16 and right 0.
        val (leftPadding, rightPadding) = if (isRtl) 0 to startPadding else startPadding to 0
        rv.setViewPadding(R.id.mainContentHeaderTextView, leftPadding, headerPadding, rightPadding, 0)

        // Only the Imsak variant pushes the location and textHijri lines down with
        // notifPaddingHeader2.
        val headerTimePadding = if (isImsak) context.resources.getDimensionPixelSize(R.dimen.notifPaddingHeader2) else 0
        rv.setViewPadding(R.id.currentLocation, leftPadding, headerTimePadding, rightPadding, headerPadding)
        rv.setViewPadding(R.id.textHijri, 0, headerTimePadding, 0, 0)

        rv.setViewPadding(R.id.textCurrentPrayerTimeGroup, bgIconPadding, headerPadding, bgIconPadding, headerPadding)

        // When an icon is shown, it is tinted with the highlight colour. Without an icon, the
        // group's minimum width is cleared so it can shrink, and iconColor is reassigned from
        // highlightsColor or fgColor for the text below.
        if (highlightIconResId != 0) {
            if (iconColor == 0) iconColor = Color.WHITE
            rv.setImageViewResource(R.id.nextPrayerIcon, highlightIconResId)
            rv.setInt(R.id.nextPrayerIcon, "setColorFilter", highlightsColor)
        } else {
            rv.setInt(R.id.textCurrentPrayerTimeGroup, "setMinimumWidth", 0)
            if (iconColor != 0) {
                iconColor = highlightsColor
            } else {
                if (fgColor != 0) iconColor = fgColor
            }
        }

        // WidgetRenderer chooses from items the prayer shown in the highlight group. Its name,
        // time and timeInMillis feed the branches below.
        val currentPrayer = WidgetRenderer.findCurrentOrNextPrayer(context, items)
        WidgetRenderer.setTextWithDefaults(rv, R.id.mainContentHeaderTextView, entityDate.fullDateNotifbar, bodyContentPadding, fgColor)
        // Static agenda data supplies its own location name. Otherwise the stored location name is
        // read, and an empty name falls back to the latitude and longitude from PrayerSettings,
        // formatted by CoordinateFormatter.
        val prayerLocation = if (AgendaUtils.useStaticData) AgendaUtils.locationName else {
            val locationName = PreferenceStore.getString("nama_lokasi", "")
            if(locationName.isEmpty()) CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude) else locationName
        }
        WidgetRenderer.setTextWithDefaults(rv, R.id.currentLocation, prayerLocation, 0, fgColor)

        val currentTimeGravity: Int
        val prayerName: CharSequence?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !SessionManager.isNotifBarCompact()) {
            WidgetRenderer.setTextWithStyle(rv, R.id.textHijri, currentPrayer.prayerTimeNoSuffix, 0, iconColor, highlightIconResId == 0)
            prayerName = WidgetRenderer.boldText(currentPrayer.prayerName)
            currentTimeGravity = Gravity.CENTER
        } else {
            WidgetRenderer.setChronometerWithDefaults(rv, R.id.textHijri, currentPrayer.timeInMillis, true, 0, iconColor, null)
            currentTimeGravity = Gravity.END
            if(highlightIconResId != 0) {
                val text = "${currentPrayer.prayerName}. ${currentPrayer.prayerTimeNoSuffix}".ifEmpty { "" }
                // The text always contains the literal ". ", so indexOf never returns -1. For
                // "Asr. 15:30" the space is at index 4, so " 15:30" is bolded. A name that itself
                // contains a space would move the bold start into the name.
                val styledText = SpannableString(text)
                // Bold everything after the first space
                val boldStartIndex = text.indexOf(" ")
                styledText.setSpan(StyleSpan(Typeface.BOLD), boldStartIndex, text.length, 0)
                prayerName = styledText
            } else {
                 prayerName =  WidgetRenderer.boldText(  "${currentPrayer.prayerName}. ${currentPrayer.prayerTimeNoSuffix}")
            }
        }
        WidgetRenderer.setTextWithDefaults(rv, R.id.nextPrayerName, prayerName, bodyContentPadding, iconColor)
        // setGravity is applied through RemoteViews.setInt, so the target view must expose a
        // single-int setGravity method.
        rv.setInt( R.id.textCurrentPrayerTimeGroup, "setGravity", currentTimeGravity)

        return rv
    }

    /**
     * Builds the detail layout with a location line, an optional Hijri date header, and one
     * inflated row per item. Here entityDate may be null, which hides the date header. isLarge
     * only decides whether checkpoint rows add a chronometer.
     */
    @JvmStatic
    fun buildColoredViews(context: Context, entityDate: WidgetDateEntity?, items: List<WidgetItemViewModel>, isLarge: Boolean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_notification_detail)
        rv.setOnClickPendingIntent(android.R.id.background, createLaunchIntent(context))

        val bg = SessionManager.getNotifBarBackgroundColor()
        val highlights = SessionManager.getNotifBarHighlightsColor()

        val bgColor = if (bg.hex != null) Color.parseColor(bg.hex) else 0
        var fgColor = if (bg.hex != null) ThemeManager.contrastColor(bgColor) else 0
        val highlightsColor = if (highlights.hex != null) Color.parseColor(highlights.hex) else 0
        // The contrast colour is computed even when no highlight colour was set, that is, from the
        // 0 value. Checkpoint rows test whether the result is 0 to choose their time view.
        val highlightsContrastColor = ThemeManager.contrastColor(highlightsColor)

        val defaultTextsize = WidgetRenderer.getDateTextSize(context, 1)
        val llPadding = context.resources.getDimensionPixelSize(R.dimen.notifPaddingDetail)

        val style = SessionManager.getNotifBarBackgroundStyle()
        var bgImageResId = 0
        var contentPadding = 0

        // Every named style adds notifPaddingDetail around the content, and only unknown styles
        // keep 0 padding. Frame and unknown styles also clear the text colour.
        when (style) {
            "brush" -> {
                bgImageResId = R.drawable.bg_cyclops_brush
                contentPadding = llPadding
            }
            "frame" -> {
                bgImageResId = R.drawable.bg_cyclops_frame
                fgColor = 0
                contentPadding = llPadding
            }
            "rectangle" -> {
                bgImageResId = R.drawable.bg_cyclops_rectangle
                contentPadding = llPadding
            }
            "rounded" -> {
                bgImageResId = R.drawable.bg_cyclops_rounded_left
                contentPadding = llPadding
            }
            else -> {
                fgColor = 0
            }
        }

        // On API 31+ the header container group is hidden, and the tinted background image is set
        // when a style chose one. Below 31 this builder paints no background colour, unlike the
        // other builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setViewVisibility(R.id.mainContentHeaderContainerGroup, View.GONE)
            if (bgImageResId != 0) {
                rv.setImageViewResource(R.id.cyclopsBgImage, bgImageResId)
                if(bgColor != 0) rv.setInt(R.id.cyclopsBgImage, "setColorFilter", bgColor)
            }
        }

        // Rows are added with addView, so the container is emptied first. Only the rows built in
        // the loop below end up in it.
        rv.removeAllViews(R.id.cyclopsTimesListSmall)
        rv.setViewPadding(R.id.mainContent, contentPadding, contentPadding, contentPadding, contentPadding)

        val prayerLocation = if (AgendaUtils.useStaticData) AgendaUtils.locationName else {
            val locationName = PreferenceStore.getString(GxjOYSmQOJMgU.YXldDJCDHbs, "")
            if(locationName.isEmpty()) CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude) else locationName
        }
        WidgetRenderer.setTextWithDefaults(rv, R.id.currentLocation, prayerLocation, defaultTextsize, fgColor)
        // Rows and the header use half the content padding horizontally and half of
        // notifPaddingDetail vertically. With both values at 24, every side gets 12. An unknown
        // style gives 0 horizontally and 12 vertically.
        val containerPadding = contentPadding / 2
        val containerVerticalPadding = llPadding / 2
        rv.setViewPadding(R.id.mainContentHeaderContainer, containerPadding, containerVerticalPadding, containerPadding, containerVerticalPadding)

        if (entityDate != null) {
            rv.setViewVisibility(R.id.mainContentHeaderTextView, View.VISIBLE)

            val dateHijri = entityDate.dateHijri
            val hijriMon = entityDate.monthNameMiniHijri
            // The "default" format goes through AdhanHelper.formatDateMonth, and a null result
            // would throw at the !!. Any other format joins the day and month name with a space.
            val advHijri = if (SessionManager.getHijriDisplayFormat() == "default") {
                AdhanHelper.formatDateMonth(context, dateHijri, hijriMon)!!
            } else {
                StringFormatter.join(dateHijri, " ", hijriMon)
            }

            WidgetRenderer.setTextWithDefaults(rv, R.id.mainContentHeaderTextView, advHijri, defaultTextsize, fgColor)
        } else {
            rv.setViewVisibility(R.id.mainContentHeaderTextView, View.GONE)
        }

        // Each item inflates its own row. Checkpoint rows get a highlighted time, a placeholder
        // text and a rule icon. Other rows put the plain time in both the highlight and
        // placeholder views.
        for (item in items) {
            val row = RemoteViews(context.applicationContext.packageName, R.layout.widget_notification_detail_row)
            row.setViewPadding(R.id.rowItem, containerPadding, containerVerticalPadding, containerPadding, containerVerticalPadding)

            if (item.isCheckpoint) {
                // When the contrast colour is 0, the time goes into the primary view. The
                // highlight view is then INVISIBLE rather than GONE, so it still takes up its
                // space and the row keeps the same layout.
                if (highlightsContrastColor == 0) {
                    row.setViewVisibility(R.id.rowHighlightTimesTextView, View.INVISIBLE)
                    row.setViewVisibility(R.id.rowPrimaryTimesTextView, View.VISIBLE)
                    WidgetRenderer.setTextWithStyle(row, R.id.rowPrimaryTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, highlightsContrastColor, true)
                } else {
                    row.setViewVisibility(R.id.rowHighlightTimesTextView, View.VISIBLE)
                    row.setViewVisibility(R.id.rowPrimaryTimesTextView, View.INVISIBLE)
                    WidgetRenderer.setTextWithStyle(row, R.id.rowHighlightTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, highlightsContrastColor, true)
                }

                // Placeholder shaped like the time text ("x:xx" or "xx:xx")
                val prayerTimeNoSuffix = item.prayerTimeNoSuffix
                // Only a time of exactly four characters, such as "5:30", selects the
                // single-digit-hour shape. "12:45" or any other length falls through to the
                // two-digit shape, built from the string AdhanHelper.decimal returns.
                val placeholder = AdhanHelper.decimal(context, 3)
                val timePart = if (prayerTimeNoSuffix.length == 4) {
                    StringFormatter.joinWith(placeholder, ":", placeholder, placeholder)
                } else {
                    placeholder + placeholder + ":" + placeholder + placeholder
                }

                WidgetRenderer.setTextWithStyle(row, R.id.rowPlaceholderTimesTextView, timePart, defaultTextsize, highlightsContrastColor, true)

                row.setImageViewResource(R.id.rowHighlightTimesIcon, R.drawable.ic_horizontal_rule_24px)
                // The rule icon is tinted only when a highlight colour was actually parsed.
                if(highlightsColor != 0) row.setInt(R.id.rowHighlightTimesIcon, "setColorFilter", highlightsColor)

                // Only large views on API 24+ add a chronometer for the checkpoint's time, shown
                // in this row's mainContentHeaderChrono view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isLarge) {
                    row.setViewVisibility(R.id.mainContentHeaderChrono, View.VISIBLE)
                    WidgetRenderer.setChronometerWithDefaults(row, R.id.mainContentHeaderChrono, item.timeInMillis, true, defaultTextsize, fgColor, null)
                }
            } else {
                WidgetRenderer.setTextWithDefaults(row, R.id.rowHighlightTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, fgColor)
                WidgetRenderer.setTextWithDefaults(row, R.id.rowPlaceholderTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, fgColor)
            }

            // The name is styled according to isCheckpoint, and the finished row is then appended
            // to the cleared container.
            WidgetRenderer.setTextWithStyle(row, R.id.rowTimesName, item.prayerName, defaultTextsize, fgColor, item.isCheckpoint)
            rv.addView(R.id.cyclopsTimesListSmall, row)
        }
        return rv
    }

    /**
     * More than five items selects the alternate list layout. For example, six items pick
     * widget_notification_list_and_hijri, and five pick widget_notification_list. islarge chooses
     * the text size, the rounded-background side and the vertical list padding.
     */
    @JvmStatic
    fun buildFullViews(context: Context, entityDate: WidgetDateEntity, items: List<WidgetItemViewModel>, islarge: Boolean): RemoteViews {
        val layoutId = if (items.size > 5) R.layout.widget_notification_list_and_hijri else R.layout.widget_notification_list
        val rv = RemoteViews(context.packageName, layoutId)
        rv.setOnClickPendingIntent(android.R.id.background, createLaunchIntent(context))

        val bg = SessionManager.getNotifBarBackgroundColor()
        val highlights = SessionManager.getNotifBarHighlightsColor()

        val bgColor = if (bg.hex != null) Color.parseColor(bg.hex) else 0
        var fgContrastColor = if (bg.hex != null) ThemeManager.contrastColor(bgColor) else 0
        val highlightsColor = if (highlights.hex != null) Color.parseColor(highlights.hex) else 0
        val highlightsContrastColor = ThemeManager.contrastColor(highlightsColor)

        val defaultTextsize = WidgetRenderer.getDateTextSize(context, if (islarge) 1 else 0)

        val style = SessionManager.getNotifBarBackgroundStyle()
        var bgImageResId = 0

        when (style) {
            "brush" -> {
                bgImageResId = R.drawable.bg_cyclops_brush
            }
            "frame" -> {
                bgImageResId = R.drawable.bg_cyclops_frame
                fgContrastColor = 0
            }
            "rectangle" -> {
                bgImageResId = R.drawable.bg_cyclops_rectangle
            }
            "rounded" -> {
                bgImageResId = if (islarge) R.drawable.bg_cyclops_rounded_left else R.drawable.bg_cyclops_rounded_right
            }
            else -> {
                fgContrastColor = 0
            }
        }

        // On API 31+ the header group is always hidden. A chosen background image gets tinted, and
        // the list gets widgetPaddingLargeSmall on the sides, plus either the same value or
        // notifPaddingContentSmall vertically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setViewVisibility(R.id.mainContentHeaderContainerGroup, View.GONE)
            if (bgImageResId != 0) {
                rv.setImageViewResource(R.id.cyclopsBgImage, bgImageResId)
                if (bgColor != 0) rv.setInt(R.id.cyclopsBgImage, "setColorFilter", bgColor)

                val hPadding = context.resources.getDimensionPixelSize(R.dimen.widgetPaddingLargeSmall)
                val vPadding = if (islarge) hPadding else context.resources.getDimensionPixelSize(R.dimen.notifPaddingContentSmall)
                rv.setViewPadding(R.id.cyclopsTimesListSmall, hPadding, vPadding, hPadding, vPadding)
            }
        } else {
            rv.setInt(R.id.cyclopsBgImage, "setBackgroundColor", bgColor)
            // Below API 31 the platform dimen notification_content_margin_start is looked up by
            // name. An identifier of 0, or any exception, gives 0. The list then gets half the
            // value on every side, so 16px gives 8.
            val hLeftPadding = try {
                val identifier = context.resources.getIdentifier("notification_content_margin_start", "dimen", "android")
                if (identifier != 0) context.resources.getDimensionPixelSize(identifier) else 0
            } catch (e: Exception) {
                e.message?.let { Log.e("", it) }
                0
            }
            val contentPadding = hLeftPadding / 2
            rv.setViewPadding(R.id.cyclopsTimesListSmall, contentPadding, contentPadding, contentPadding, contentPadding)

            // This header is built only below API 31, because on 31+ its group is hidden above.
            val currentPrayer = WidgetRenderer.findCurrentOrNextPrayer(context, items)

            // The compact header needs both API 24 and the compact setting. Otherwise the header
            // group and both indicator views are hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && SessionManager.isNotifBarCompact()) {
                var chronoViewId = R.id.mainContentHeaderChrono
                val hijriViewId: Int

                // All four candidate views are hidden first, so only the chronometer and Hijri
                // pair chosen below become visible.
                WidgetRenderer.setVisibilityForViews(rv, View.GONE, R.id.mainContentHeaderChrono, R.id.mainContentHeaderChronoMirror, R.id.mainContentHeaderTextView, R.id.mainContentHeaderHijrTextView)

                // Without a contrast color the mirror views are used
                if (fgContrastColor != 0) {
                    hijriViewId = R.id.mainContentHeaderTextView
                } else {
                    chronoViewId = R.id.mainContentHeaderChronoMirror
                    hijriViewId = R.id.mainContentHeaderHijrTextView
                }
                WidgetRenderer.setVisibilityForViews(rv, View.VISIBLE, chronoViewId, hijriViewId, R.id.mainContentHeaderContainerGroup)

                // The chronometer targets the current or next prayer's timeInMillis, using a
                // format string built by StringFormatter from the prayer name.
                WidgetRenderer.updateChronometer(rv, chronoViewId, currentPrayer.timeInMillis, true, WidgetRenderer.getTimeTextSize(context, 0), fgContrastColor, StringFormatter.format(currentPrayer.prayerName, ". %s"))

                val dateHijri = entityDate.dateHijri
                val hijriMon = entityDate.monthNameMiniHijri
                val advHijri = if (SessionManager.getHijriDisplayFormat() == "default") {
                    AdhanHelper.formatDateMonth(context, dateHijri, hijriMon)!!
                } else {
                    StringFormatter.join(dateHijri, StringConstants.LIT_SPACE, hijriMon)
                }
                WidgetRenderer.setTextWithDefaults(rv, hijriViewId, advHijri, WidgetRenderer.getTimeTextSize(context, 0), fgContrastColor)
                // The header group takes the full platform margin horizontally and half of it
                // vertically.
                rv.setViewPadding(R.id.mainContentHeaderContainerGroup, hLeftPadding, contentPadding, hLeftPadding, contentPadding)

                // Both indicator variants get the rule icon. Which one shows follows the same
                // fgContrastColor test as the header, and only the plain indicator is tinted.
                WidgetRenderer.setImageResources(rv, R.drawable.ic_horizontal_rule_24px, R.id.widgetExpandableIndicator, R.id.widgetExpandableIndicatorMirror)
                if (fgContrastColor != 0) {
                    rv.setViewVisibility(R.id.widgetExpandableIndicator, View.VISIBLE)
                    rv.setViewVisibility(R.id.widgetExpandableIndicatorMirror, View.GONE)
                    rv.setInt(R.id.widgetExpandableIndicator, "setColorFilter", fgContrastColor)
                } else {
                    rv.setViewVisibility(R.id.widgetExpandableIndicator, View.GONE)
                    rv.setViewVisibility(R.id.widgetExpandableIndicatorMirror, View.VISIBLE)
                }
                WidgetRenderer.setIntForViews(rv, IndicatorStrings.METHOD_NAME, 30, *intArrayOf(R.id.widgetExpandableIndicator, R.id.widgetExpandableIndicatorMirror))
            } else {
                WidgetRenderer.setVisibilityForViews(rv, View.GONE, R.id.mainContentHeaderContainerGroup, R.id.widgetExpandableIndicator, R.id.widgetExpandableIndicatorMirror)
            }
        }

        // The list is cleared before rows are added, as in buildColoredViews. These rows use the
        // list-row layout and set no row padding.
        rv.removeAllViews(R.id.cyclopsTimesListSmall)
        for (item in items) {
            val row = RemoteViews(context.applicationContext.packageName, R.layout.widget_notification_list_row)

            if (item.isCheckpoint) {
                if (highlightsContrastColor == 0) {
                    row.setViewVisibility(R.id.rowHighlightTimesTextView, View.INVISIBLE)
                    row.setViewVisibility(R.id.rowPrimaryTimesTextView, View.VISIBLE)
                    WidgetRenderer.setTextWithStyle(row, R.id.rowPrimaryTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, highlightsContrastColor, true)
                } else {
                    row.setViewVisibility(R.id.rowHighlightTimesTextView, View.VISIBLE)
                    row.setViewVisibility(R.id.rowPrimaryTimesTextView, View.INVISIBLE)
                    WidgetRenderer.setTextWithStyle(row, R.id.rowHighlightTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, highlightsContrastColor, true)
                }

                // Placeholder shaped like the time text ("x:xx" or "xx:xx")
                val prayerTimeNoSuffix = item.prayerTimeNoSuffix
                val placeholder = AdhanHelper.decimal(context, 3)
                val timePart = if (prayerTimeNoSuffix.length == 4) {
                    StringFormatter.joinWith(placeholder, ":", placeholder, placeholder)
                } else {
                    placeholder + placeholder + ":" + placeholder + placeholder
                }

                WidgetRenderer.setTextWithStyle(row, R.id.rowPlaceholderTimesTextView, timePart, defaultTextsize, highlightsContrastColor, true)

                row.setImageViewResource(R.id.rowHighlightTimesIcon, R.drawable.ic_horizontal_rule_24px)
                if(highlightsColor != 0) row.setInt(R.id.rowHighlightTimesIcon, "setColorFilter", highlightsColor)
            } else {
                // Non-checkpoint rows use the background's contrast colour, which is 0 for frame
                // and unknown styles.
                WidgetRenderer.setTextWithDefaults(row, R.id.rowHighlightTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, fgContrastColor)
                WidgetRenderer.setTextWithDefaults(row, R.id.rowPlaceholderTimesTextView, item.prayerTimeNoSuffix, defaultTextsize, fgContrastColor)
            }

            WidgetRenderer.setTextWithStyle(row, R.id.rowTimesName, item.prayerName, defaultTextsize, fgContrastColor, item.isCheckpoint)
            rv.addView(R.id.cyclopsTimesListSmall, row)
        }

        return rv
    }


    /**
     * Builds the two-line compact layout. The prayer before the checkpoint appears with a
     * chronometer or the location, and the current or next prayer appears with a chronometer or
     * the Hijri date.
     */
    @JvmStatic
    fun buildCompactViews(context: Context, entityDate: WidgetDateEntity, items: List<WidgetItemViewModel>, isLarge: Boolean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_notification_compact)
        rv.setOnClickPendingIntent(android.R.id.background, createLaunchIntent(context))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val bgPadding = context.resources.getDimensionPixelSize(R.dimen.notifPaddingBackgroundLeft)
            rv.setViewPadding(R.id.mainContent, bgPadding, bgPadding, bgPadding, bgPadding)
        }

        val defaultPadding: Int

        // Small views on API 31+ use no content padding. Otherwise the date and Hijri lines are
        // pushed down and notifPaddingContent is used.
        if (!isLarge && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            defaultPadding = 0
        } else {
            val currentDatePadding = context.resources.getDimensionPixelSize(R.dimen.notifPaddingHeader2)
            rv.setViewPadding(R.id.currentDate, 0, currentDatePadding, 0, 0)
            rv.setViewPadding(R.id.textHijri, 0, currentDatePadding, 0, 0)
            defaultPadding = context.resources.getDimensionPixelSize(R.dimen.notifPaddingContent)
        }

        val bg = SessionManager.getNotifBarBackgroundColor()
        val bgColor = if (bg.hex != null) Color.parseColor(bg.hex) else 0
        var textColor = if (bg.hex != null) ThemeManager.contrastColor(bgColor) else 0

        var bgImageResId = 0
        val bgStyle = SessionManager.getNotifBarBackgroundStyle()

        when (bgStyle) {
            "brush" -> {
                bgImageResId = R.drawable.bg_cyclops_brush
            }
            "frame" -> {
                bgImageResId = R.drawable.bg_cyclops_frame
                textColor = 0
            }
            // Rectangle is matched through WidgetEntity.BACKGROUND_RECTANGLE, while the other
            // styles are matched by literals.
            WidgetEntity.BACKGROUND_RECTANGLE -> {
                bgImageResId = R.drawable.bg_cyclops_rectangle
            }
            "rounded" -> {
                bgImageResId = if (isLarge) R.drawable.bg_cyclops_rounded_left else R.drawable.bg_cyclops_rounded_right
            }
            else -> {
                textColor = 0
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (bgImageResId != 0) {
                rv.setImageViewResource(R.id.cyclopsBgImage, bgImageResId)
                if (bgColor != 0) rv.setInt(R.id.cyclopsBgImage, "setColorFilter", bgColor)

                // A chosen background image adds widgetPaddingLargeSmall on the sides. Vertically
                // it uses the same value when large and notifPaddingBackground when small.
                val pad = context.resources.getDimensionPixelSize(R.dimen.widgetPaddingLargeSmall)
                val verticalPad = if (isLarge) pad else context.resources.getDimensionPixelSize(R.dimen.notifPaddingBackground)
                rv.setViewPadding(R.id.mainContent, pad, verticalPad, pad, verticalPad)
            }
        } else {
            rv.setInt(R.id.cyclopsBgImage, "setBackgroundColor", bgColor)
        }

        // The prayer before the checkpoint is preferred. If there is none, the previous prayer is
        // looked up from the first item's time, so items must not be empty. If that also yields
        // null, the first line is left as the layout defines it.
        var prayerToPrintArraysIdx: WidgetItemViewModel? = WidgetRenderer.findPrayerBeforeCheckpoint(items)
        if (prayerToPrintArraysIdx == null) {
            prayerToPrintArraysIdx = WidgetRenderer.findPreviousPrayer(context, items[0].timeInMillis)
        }

        prayerToPrintArraysIdx?.let { prayer ->
            WidgetRenderer.setTextWithDefaults(rv, R.id.currentPrayerName, StringFormatter.join(prayer.prayerName, ". ", prayer.prayerTimeNoSuffix), defaultPadding, textColor)
            // On API 24+ the second line is a chronometer for that prayer's time. Below 24 the
            // location is shown instead, using the same fallback to coordinates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WidgetRenderer.setChronometerWithDefaults(rv, R.id.currentDate, prayer.timeInMillis, false, 0, textColor, null)
            } else {
                val prayerLocation = when {
                    AgendaUtils.useStaticData -> AgendaUtils.locationName
                    else -> {
                        val locationName = PreferenceStore.getString("nama_lokasi", "")
                        if (locationName.isEmpty()) CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude) else locationName
                    }
                }
                WidgetRenderer.setTextWithDefaults(rv, R.id.currentDate, prayerLocation, 0, textColor)
            }
        }

        // The second pair of lines always shows the current or next prayer as "name. time".
        val currentPrayer = WidgetRenderer.findCurrentOrNextPrayer(context, items)
        WidgetRenderer.setTextWithDefaults(rv, R.id.nextPrayerName, StringFormatter.join(currentPrayer.prayerName, ". ", currentPrayer.prayerTimeNoSuffix), defaultPadding, textColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WidgetRenderer.setChronometerWithDefaults(rv, R.id.textHijri, currentPrayer.timeInMillis, true, 0, textColor, null)
        } else {
            val dateHijr = entityDate.dateHijri
            // This builder uses the full monthNameHijri, while the others use monthNameMiniHijri.
            // The !! throws if formatDateMonth returns null.
            val hijriMon = entityDate.monthNameHijri
            val advHijri = if (SessionManager.getHijriDisplayFormat() == "default") {
                AdhanHelper.formatDateMonth(context, dateHijr, hijriMon)!!
            } else {
                StringFormatter.join(dateHijr, " ", hijriMon)
            }
            WidgetRenderer.setTextWithDefaults(rv, R.id.textHijri, advHijri, 0, textColor)
        }
        return rv
    }
}

/*
 * Renders the prayer-time home-screen widgets and the ongoing ticker notification, then sets the
 * alarm that triggers the next redraw. updateAllWidgets maps each installed widget id to a layout
 * type through getWidgetTypeCounts and calls updateWidgetViews. That function builds the prayer
 * rows once with buildPrayerItems and the date strings once with buildWidgetDateEntity, passes
 * them to one builder per type, posts the notification under id 5 and ends with scheduleNextAlarm.
 * Settings come from SessionManager and PreferenceStore, and times come from PrayerTimes loaded
 * for locationNow(). One mutable row list is shared by every builder in a pass, and two of the
 * builders can replace its last row.
 */
package com.welnetro.ahisab.widget


import com.welnetro.ahisab.R
import astronomy.CelestialBody
import app.geometry.MoonPhase
import app.geometry.MoonPhaseCalculator
import app.geo.Coordinate
import app.util.BearingFormatter
import hijridate.HijriDateUtils
import app.handlers.NotificationChannels
import notifier.ReminderNotifier
import app.theme.ThemeManager
import app.prayer2.PrayerNames
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import prefs.PreferenceStore
import alarm.AlarmScheduler
import resources.ResourceLabels
import app.location2.CoordinateFormatter
import utils.IconSizer
import app.location2.LocaleHelper
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.ColorHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.TimeFormatHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.labels.LocationLabels
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.tiles.UpcomingPrayerTileService
import com.welnetro.ahisab.widget.editor.utils.*
import app.strings2.StringConstants
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.util.Log
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.databinding.ktx.Jgp.GxjOYSmQOJMgU
import androidx.dynamicanimation.animation.ATq.HTMZgnfK
import com.welnetro.ahisab.apps.SessionGlobal.locationNow
import java.util.Calendar

/**
 * Holds no state of its own: every function works on its arguments, the shared settings stores and
 * the current clock. updateWidgetViews expects widgetIds and layouts to line up index by index.
 */
object WidgetRenderer {

/**
 * Forwards to updateChronometer with neutral defaults: counting up, size 0 and color 0 (which
 * setTextWithStyle treats as "leave as is"), and the "%s" format, which shows only the running
 * time. Callers override format by name; passing null shows the bare time with no surrounding
 * text.
 */
fun setChronometerWithDefaults(
    views: RemoteViews,
    viewId: Int,
    base: Long,
    countDown: Boolean = false,
    size: Int = 0,
    color: Int = 0,
    format: String? = "%s"
) {
    updateChronometer(views, viewId, base, countDown, size, color, format)
}

/**
 * Points each listed ImageView at the same drawable. Callers pass resId 0 to clear the image; this
 * is how the shape options other than solid and stroke blank both the tinted and the plain variant
 * of a background.
 */
fun setImageResources(views: RemoteViews, resId: Int, vararg viewIds: Int) {
    for (viewId in viewIds) {
        views.setImageViewResource(viewId, resId)
    }
}

/**
 * Queues one reflective setter call per view. The method name is only looked up when the host
 * applies the views, so a name that the target view class lacks is not caught here.
 */
fun setIntForViews(views: RemoteViews, method: String, value: Int, vararg viewIds: Int) {
    for (viewId in viewIds) {
        views.setInt(viewId, method, value)
    }
}

/**
 * Applies text, size and color to one TextView. Each part is skipped when its argument is the
 * sentinel value: null text, size 0 or color 0. Because color 0 is also Color.TRANSPARENT, a fully
 * transparent color cannot be set through this path, and the layout's own color stays instead.
 * Size is in pixels (COMPLEX_UNIT_PX), matching the getDimensionPixelSize values the builders
 * pass.
 */
fun setTextWithStyle(
    views: RemoteViews,
    viewId: Int,
    text: CharSequence?,
    size: Int,
    color: Int,
    bold: Boolean
) {
    if (text != null) {
        views.setTextViewText(viewId, if (bold) boldText(text) else text)
    }
    if (size != 0) {
        views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }
    if (color != 0) {
        views.setTextColor(viewId, color)
    }
}

/**
 * Non-bold shortcut. A SpannableString that is already bold keeps its spans, which is how
 * highlighted rows pass boldText output through here.
 */
fun setTextWithDefaults(
    views: RemoteViews,
    viewId: Int,
    text: CharSequence?,
    size: Int,
    color: Int
) {
    setTextWithStyle(views, viewId, text, size, color, false)
}

/**
 * Sets one visibility on every listed view, so the tinted and plain variants of a shape can be
 * toggled together.
 */
fun setVisibilityForViews(views: RemoteViews, visibility: Int, vararg viewIds: Int) {
    for (viewId in viewIds) {
        views.setViewVisibility(viewId, visibility)
    }
}

/**
 * Mirrors the layout for right-to-left text, based on the is_rtl boolean resource of the given
 * context. updateWidgetViews passes the context wrapped by LocaleHelper, so the direction follows
 * the wrapped context's resources.
 */
fun applyLayoutDirection(views: RemoteViews, ctx: Context) {
    views.setInt(
        android.R.id.background,
        "setLayoutDirection",
        if (ctx.resources.getBoolean(R.bool.is_rtl)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    )
}

/**
 * Turns one moment into the localized Gregorian and Hijri strings that the widgets and
 * notification need. The Gregorian fields come straight from the CoolCalendar view of the input.
 * The Hijri fields come from its conversion, moved to the next Hijri day when
 * isHijriAtMaghribToday reports it. In that evening case the Gregorian and Hijri weekday names can
 * name different days.
 */
fun buildWidgetDateEntity(context: Context, calendar: Calendar): WidgetDateEntity {
    val coolCal = CoolCalendar("gregorian", calendar)
    var hijri = HijriDateUtils.toHijri(coolCal)
    val entity = WidgetDateEntity()

    // decimal renders a number in the context's digits; it is reused below for the Gregorian month
    // number.
    val gregDay = AdhanHelper.decimal(context, coolCal.dayOfMonth)
    val gregYear = AdhanHelper.decimal(context, coolCal.year)
    val gregMonth = coolCal.getMonthName(context)
    val gregMonthMini = coolCal.getMonthNameMini(context)

    // Must run before any Hijri string below is read, because all of them are taken from the
    // shifted date that afterMaghrib returns.
    val maghrib = HijriDateUtils.isHijriAtMaghribToday(context, calendar)
    if (maghrib) {
        hijri = hijri.afterMaghrib()
    }

    // Only read by the after-maghrib branch of fullDateNotifbar.
    val hijriday = hijri.getDayNameMini(context)
    val hijriDOM = hijri.printDayOfMonth(context)
    val hijriMonth = hijri.getMonthName(context)
    val hijriMonthMini = hijri.getMonthNameWidget(context)
    val hijriMonthMiniMini = hijri.getMonthNameMini(context)
    val hijriYear = hijri.printYear(context)

    entity.dayGregorian = coolCal.getDayName(context)
    entity.dayMiniGregorian = coolCal.getDayNameMini(context)
    entity.dayHijri = hijri.getDayName(context)
    entity.dayMiniHijri = hijri.getDayNameMini(context)

    entity.dateHijri = hijriDOM
    // monthOfYear counts from zero on both calendars, hence the +1 here and for the Gregorian
    // month below: index 8 is printed as 9.
    entity.monthHijri = HijriDateUtils.formatNumberForLocale(context, hijri.monthOfYear + 1)
    entity.monthNameHijri = hijriMonth
    entity.monthNameMiniHijri = hijriMonthMini
    entity.monthNameSuperMiniHijri = hijriMonthMiniMini
    entity.yearHijri = hijriYear

    entity.dateGregorian = gregDay
    entity.monthGregorian = AdhanHelper.decimal(context, coolCal.monthOfYear + 1)
    entity.monthNameGregorian = gregMonth
    entity.monthNameMiniGregorian = gregMonthMini
    entity.yearGregorian = gregYear

    // After maghrib the notification line also names the new Hijri weekday; otherwise it shows
    // only day and month.
    if (maghrib) {
        entity.fullDateNotifbar = HijriDateUtils.formatFullDate(context, hijriday, hijriDOM, hijriMonth)
    } else {
        entity.fullDateNotifbar = HijriDateUtils.formatDateMonth(context, hijriDOM, hijriMonth)
    }

    return entity
}

/**
 * Entry point for a full refresh. It first withdraws the ticker if it is disabled. It then renders
 * when at least one widget is installed or the ticker is on. On Android N and later it calls
 * AlarmScheduler.requestPrayerTileRefresh on every run. wasUpdate records whether
 * updateWidgetViews ran, because that call already ends with scheduleNextAlarm; otherwise the
 * alarm is scheduled here when the "q_s_e" setting is on.
 */
fun updateAllWidgets(context: Context) {
    var wasUpdate = false
    // A ticker switched off leaves the bar (it is posted under id 5 only while enabled).
    if (!SessionManager.isNotifBarEnabled()) NotificationManagerCompat.from(context).cancel(5)
    // getWidgetTypeCounts queries AppWidgetManager on every call; the result is read again just
    // below to fill the arrays.
    if (getWidgetTypeCounts(context).size() > 0 || SessionManager.isNotifBarEnabled()) {
        val widgetsType = getWidgetTypeCounts(context)
        var widgetIds: IntArray? = null
        var layouts: IntArray? = null
        // widgetIds and layouts stay null when no widget is installed, which tells
        // updateWidgetViews to render only the notification. SparseIntArray keeps its keys sorted,
        // so both arrays list widgets by ascending id with matching indices.
        if (widgetsType.size() > 0) {
            widgetIds = IntArray(widgetsType.size())
            layouts = IntArray(widgetsType.size())
            for (i in 0 until widgetsType.size()) {
                widgetIds[i] = widgetsType.keyAt(i)
                layouts[i] = widgetsType.valueAt(i)
            }
        }
        if (widgetsType.size() > 0 || SessionManager.isNotifBarEnabled()) {
            wasUpdate = true
            updateWidgetViews(context, widgetIds, layouts)
        }
    }
    // Quick settings tiles exist from API 24 (N), so the tile refresh and the tile-only alarm are
    // skipped on older releases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val tileState = UpcomingPrayerTileService.tileState
        AlarmScheduler.requestPrayerTileRefresh(context)

        // Needed only when nothing was rendered: with no widget and no ticker, updateWidgetViews
        // did not run and so did not reschedule.
        if (!wasUpdate && PreferenceStore.getBoolean("q_s_e", false)) {
            scheduleNextAlarm(context)
        }
    }
}

/**
 * Builds the list of prayer entries shown by the widgets, marking the upcoming one as checkpoint
 * and trimming the list to the configured maximum around that checkpoint.
 */
fun buildPrayerItems(context: Context): MutableList<WidgetItemViewModel> {
    // Today's times, loaded for the calendar that locationNow() returns, anchor the whole list.
    val times = PrayerTimes()
    times.loadDefaultTimes(context, locationNow())
    val items = ArrayList<WidgetItemViewModel>()
    val addedIds = ArrayList<String>()
    // Visible prayer ids in display order, with nulls dropped. The first id is handled specially
    // below, and the last one decides lastPassed.
    val visible = SessionManager.getWidgetPrayerVisible().filterNotNull()
    // Number of rows a widget shows, read from "widget_max" with 5 when unset. It sizes the window
    // cut around the upcoming prayer.
    val maxItems = PreferenceStore.getInt(5, "widget_max")
    // These flags name rows that may be dropped when the list is longer than maxItems. They are
    // set only at the moment the upcoming prayer is found, based on which prayer that is.
    var hideImsak = false
    var lastPassed = false
    var hideSunrise = false
    var hideDhuha = false
    // Index of the upcoming prayer in items, or -1 while it has not been found. The first match
    // wins, which is why every later test checks checkpoint == -1.
    var checkpoint = -1
    for (prayerId in visible) {
        // Skips ids already added from yesterday's schedule below, so a late prayer is not listed
        // twice.
        if (addedIds.contains(prayerId)) {
            continue
        }
        var start = locationNow()
        val end = locationNow()
        val calendar: Calendar
        // The first visible prayer has no predecessor today, so start is set to the same clock
        // time yesterday. The checkpoint test below then reduces to "now is before today's first
        // prayer". Before that, yesterday's schedule is checked for prayers that run past
        // midnight.
        if (prayerId == visible[0]) {
            calendar = times.getPrayerCalendar(prayerId, end)
            val yesterdayTimes = PrayerTimes()
            start.add(Calendar.DATE, -1)
            yesterdayTimes.loadDefaultTimes(context, start)
            // Yesterday's late prayers that are still running before today's fajr
            for (otherId in visible) {
                val otherCalendar = yesterdayTimes.getPrayerCalendar(otherId, start)
                // A prayer from yesterday's schedule counts only if its computed time falls on
                // today's date and today's fajr has not come yet. Example: at 01:00, an entry of
                // yesterday computed for 02:30 today is added and becomes the checkpoint, and one
                // computed for 00:30 is added as already passed.
                if (DateUtils.isToday(otherCalendar.timeInMillis)
                    && System.currentTimeMillis() < times.getPrayerCalendar("fajr", locationNow()).timeInMillis
                ) {
                    val model = WidgetItemViewModel()
                    model.prayerId = otherId
                    model.timeInMillis = otherCalendar.timeInMillis
                    model.prayerName = PrayerNames.getPrayerName(context, otherId, Calendar.getInstance())
                    model.prayerTime = PrayerTime.format(context, yesterdayTimes.getPrayerTime(otherId))
                    // The first future entry becomes the checkpoint. Its index is the current size
                    // because it is about to be appended.
                    if (checkpoint == -1 && System.currentTimeMillis() < otherCalendar.timeInMillis) {
                        model.isCheckpoint = true
                        checkpoint = items.size
                    }
                    // A passed entry clears everything collected before it. Of yesterday's late
                    // prayers, only the most recent passed one and those after it stay.
                    if (System.currentTimeMillis() > otherCalendar.timeInMillis) {
                        items.clear()
                    }
                    items.add(model)
                    addedIds.add(otherId)
                }
            }
        } else {
            // For every other prayer the window starts at the previous visible prayer's time
            // today. A prayer is therefore upcoming when now lies strictly between its
            // predecessor's time and its own.
            start = times.getPrayerCalendar(visible[visible.indexOf(prayerId) - 1], start)
            calendar = times.getPrayerCalendar(prayerId, end)
        }
        val model = WidgetItemViewModel()
        model.prayerId = prayerId
        model.timeInMillis = calendar.timeInMillis
        model.prayerName = PrayerNames.getPrayerName(context, prayerId, Calendar.getInstance())
        model.prayerTime = PrayerTime.format(context, times.getPrayerTime(prayerId))
        if (checkpoint == -1 && System.currentTimeMillis() > start.timeInMillis
            && System.currentTimeMillis() < calendar.timeInMillis
        ) {
            model.isCheckpoint = true
            checkpoint = items.size
            // Once the upcoming prayer is known, earlier rows are flagged as droppable. An
            // upcoming sunrise, dhuha or dhuhr flags imsak. An upcoming asr, maghrib, isha,
            // midnight or qiyam flags imsak, sunrise and dhuha. For dhuhr, sunrise is added only
            // when dhuha is visible. Any other upcoming id flags nothing.
            when (prayerId) {
                "sunrise", "dhuha" -> hideImsak = true
                "midnight", "asr", "isha", "qiyam", "maghrib" -> {
                    hideImsak = true
                    hideSunrise = true
                    hideDhuha = true
                }
                "dhuhr" -> {
                    if (visible.contains("dhuha")) {
                        hideImsak = true
                        hideSunrise = true
                    } else {
                        hideImsak = true
                    }
                }
            }
        }
        items.add(model)
        // Set when the final visible prayer of today is at or behind now; it triggers the tomorrow
        // row that is added at the end.
        if (prayerId == visible[visible.size - 1] && System.currentTimeMillis() >= calendar.timeInMillis) {
            lastPassed = true
        }
    }
    // Trimming pass: while the list is longer than maxItems, flagged imsak, sunrise and dhuha rows
    // are removed in list order. The size check is redone for every row, so removal stops as soon
    // as the count fits. Each removal lowers checkpoint by one, which keeps it on the same entry
    // when the removed row lay before it. Example: 7 rows, maxItems 5, checkpoint 4 on asr; imsak
    // and sunrise go and checkpoint becomes 2.
    val iterator = items.iterator()
    while (iterator.hasNext()) {
        val prayerId = iterator.next().prayerId
        if (items.size > maxItems) {
            if (hideImsak && "imsak" == prayerId) {
                iterator.remove()
            } else if (hideSunrise && "sunrise" == prayerId) {
                iterator.remove()
            } else {
                if (!hideDhuha || "dhuha" != prayerId) {
                    continue
                }
                iterator.remove()
            }
            checkpoint--
        }
    }
    // No upcoming prayer today. Pointing past the end makes the window logic below keep the last
    // rows.
    if (checkpoint == -1) {
        checkpoint = items.size
    }
    // Window for maxItems = m: half = ceil(m/2) and before = half - 1 rows above the checkpoint.
    // The slice [checkpoint - before, checkpoint + before + after) always holds 2*before + after =
    // m rows. For m = 5: half 3, before 2, after 1, so the rows run from checkpoint-2 to
    // checkpoint+2. For m = 4: before 1, after 2, giving one row above and two below.
    val max = maxItems.toDouble()
    val half = Math.ceil(max / 2.0)
    val before = (half - 1.0).toInt()
    val after = (max - half - before + 1.0).toInt()
    val result: MutableList<WidgetItemViewModel>
    // When the checkpoint is far enough down, the window is centred on it. If that slice would run
    // past the end, the last maxItems rows are taken instead (starting from 0 if there are fewer).
    // Otherwise the first maxItems rows already contain the checkpoint. Example: m = 5, 8 rows,
    // checkpoint 6: last is 9, which is more than 8, so rows 3 to 7 are kept.
    if (checkpoint >= half) {
        val last = checkpoint + before + after
        result = if (last <= items.size) {
            items.subList(checkpoint - before, last)
        } else {
            items.subList(Math.max(items.size - maxItems, 0), items.size)
        }
    } else {
        // subList returns a view backed by items, so later changes to result also change items.
        result = items.subList(0, Math.min(maxItems, items.size))
    }
    if (lastPassed) {
        // All of today's prayers have passed: lead with tomorrow's first prayer
        val tomorrowTimes = PrayerTimes()
        val tomorrow = locationNow()
        tomorrow.add(Calendar.DATE, 1)
        tomorrowTimes.loadDefaultTimes(context, tomorrow)
        // Tomorrow's first visible prayer replaces the first row of the window and is marked both
        // checkpoint and tomorrow, so the window keeps its size. Its name comes from
        // getPrayerNameForDay with true, unlike the getPrayerName used for today's rows.
        val prayerId = visible[0]
        val model = WidgetItemViewModel()
        model.prayerId = prayerId
        model.timeInMillis = tomorrowTimes.getPrayerCalendar(prayerId, tomorrow).timeInMillis
        model.prayerName = PrayerNames.getPrayerNameForDay(context, prayerId, Calendar.getInstance(), true)
        model.prayerTime = PrayerTime.format(context, tomorrowTimes.getPrayerTime(prayerId))
        model.isCheckpoint = true
        model.setTomorrow(true)
        result.removeAt(0)
        result.add(0, model)
    }
    return result
}

/**
 * Wraps the whole text in one bold span; empty text gives an empty span from 0 to 0.
 */
fun boldText(text: CharSequence): SpannableString {
    var sequence = text
    if (TextUtils.isEmpty(sequence)) {
        sequence = ""
    }
    val string = SpannableString(sequence)
    string.setSpan(StyleSpan(Typeface.BOLD), 0, sequence.length, 0)
    return string
}

/**
 * Renders every listed widget and the ticker from one shared row list and date entity, then
 * reschedules. widgetIds[i] pairs with layouts[i], and both null means there are no widgets. Type
 * codes, as assigned by getWidgetTypeCounts: 1 horizontal, 2 vertical, 3 minimalist, 4 mini layout
 * from WidgetViewBuilder, 5 digital clock. A first run, a missing style or an unknown type all end
 * in the tap-to-open placeholder.
 */
fun updateWidgetViews(ctx: Context, widgetIds: IntArray?, layouts: IntArray?) {

    // All strings and the RTL choice below use this wrapped context's resources; AppWidgetManager
    // is taken from its application context instead.
    val context = LocaleHelper.wrapContext(ctx)
    val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
    // Nothing to draw, but the alarm is still rescheduled; scheduleNextAlarm itself leaves it
    // cancelled when nothing needs updates.
    if ((widgetIds == null || layouts == null) && !SessionManager.isNotifBarEnabled()) {
        scheduleNextAlarm(context)
        return
    }

    // Built once per pass and shared. buildDefaultLayoutViews and buildVerticalViews can swap its
    // last row for yesterday's previous prayer, and widgets and the notification drawn afterwards
    // see that change.
    val items: MutableList<WidgetItemViewModel> = buildPrayerItems(context)
    val calendar = Calendar.getInstance()

    val dateEntity: WidgetDateEntity = buildWidgetDateEntity(context, calendar)

    // Widgets
    if (widgetIds != null && layouts != null) {
        for (index in widgetIds.indices) {
            val widgetId = widgetIds[index]
            val type = layouts[index]
            var views: RemoteViews? = null
            val widget = SessionManager.getWidgetStyle(widgetId)
            var bitmap: Bitmap? = null

            // Until SessionManager reports that the first run is over, every widget gets the
            // placeholder.
            if (!SessionManager.isFirstTime()) {
                if (widget != null) {
                    when (type) {
                        1 -> {
                            // A moon bitmap is made per widget for the three layouts that show it
                            // and is recycled right after the updateAppWidget call below.
                            // createMoonIcon may return null.
                            bitmap = createMoonIcon(context)
                            views = buildDefaultLayoutViews(
                                context, items, widget, dateEntity, bitmap, false
                            )
                        }
                        2 -> {
                            bitmap = createMoonIcon(context)
                            views = buildVerticalViews(
                                context, items, widget, dateEntity, bitmap, false
                            )
                        }
                        3 -> {
                            bitmap = createMoonIcon(context)
                            views = buildMinimalistViews(
                                context, items, widget, dateEntity, bitmap, false
                            )
                        }
                        // Type 4 is built entirely by WidgetViewBuilder and gets neither the date
                        // entity nor a moon bitmap.
                        4 -> views = WidgetViewBuilder.buildViews(context, items, widget, false)
                        5 -> views = buildDigitalClockViews(
                            context, items, widget, dateEntity, false
                        )
                    }
                }
            } else {
                views = createFallbackViews(context)
            }

            // Apply
            if (views == null) views = createFallbackViews(context)

            applyLayoutDirection(views, context)

            // updateAppWidget replaces the widget's whole view tree with these views.
            appWidgetManager.updateAppWidget(widgetId, views)
            if (bitmap != null) bitmap.recycle()
        }
    }

    // Notification bar
    if (SessionManager.isNotifBarEnabled()) {
        // The checkpoint row, or tomorrow's first prayer when the list has none. It feeds the
        // icon, the chronometer and the texts below.
        val nextPrayer = findCurrentOrNextPrayer(context, items)
        val notifManager = NotificationManagerCompat.from(context)
        val notifChannelId = "pt_channel_05"
        val style = SessionManager.getNotifBarStyle()
        var notifView: RemoteViews? = null
        var fallbackView: RemoteViews? = null
        // Three styles have custom views. On Android 12 (S) and later, the expanded view is either
        // the colored variant (when "n_b_e_c" is on) or the style's own builder called with true.
        // The collapsed view is that builder called with false. Below S, one view built with true
        // serves both. Any other style leaves both null, which selects the standard title-and-text
        // notification further down.
        when (style) {
            "n_b_s_full" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notifView = if (PreferenceStore.getBoolean("n_b_e_c", false)) {
                    // The colored variant gets no date entity for this style, unlike the location
                    // style, which passes it along with the compact flag.
                    WidgetLayouts.buildColoredViews(
                        context, null, items, false
                    )
                } else {
                    WidgetLayouts.buildFullViews(
                        context,
                        dateEntity,
                        items,
                        true
                    )
                }
                fallbackView = WidgetLayouts.buildFullViews(
                    context,
                    dateEntity,
                    items,
                    false
                )
            } else {
                notifView = WidgetLayouts.buildFullViews(context, dateEntity, items, true)
                fallbackView = notifView
            }
            "n_b_s_loc" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notifView = if (PreferenceStore.getBoolean("n_b_e_c", false)) {
                    WidgetLayouts.buildColoredViews(context, dateEntity, items, SessionManager.isNotifBarCompact())
                } else {
                    WidgetLayouts.buildLocationViews(
                        context,
                        dateEntity,
                        items,
                        true
                    )
                }
                fallbackView = WidgetLayouts.buildLocationViews(
                    context,
                    dateEntity,
                    items,
                    false
                )
            } else {
                notifView = WidgetLayouts.buildLocationViews(context, dateEntity, items, true)
                fallbackView = notifView
            }
            "n_b_s_e_c" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notifView = if (PreferenceStore.getBoolean("n_b_e_c", false)) {
                    WidgetLayouts.buildColoredViews(
                        context, null, items, true
                    )
                } else {
                    WidgetLayouts.buildCompactViews(
                        context,
                        dateEntity,
                        items,
                        true
                    )
                }
                fallbackView = WidgetLayouts.buildCompactViews(
                    context,
                    dateEntity,
                    items,
                    false
                )
            } else {
                notifView = WidgetLayouts.buildCompactViews(context, dateEntity, items, true)
                fallbackView = notifView
            }
        }
        // Created on every pass, with the importance chosen by DeviceUtils.isTickerImportant. With
        // IMPORTANCE_NONE the system does not show notifications from this channel.
        NotificationChannels.createNotificationChannel(
            notifManager,
            notifChannelId,
            "Ticker Prayer Times",
            if (DeviceUtils.isTickerImportant()) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_NONE,
            false
        )
        // Ongoing and silent, so reposting under the same id updates the bar without sound.
        val builder = NotificationCompat.Builder(context, notifChannelId)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setSilent(true)

        // Icon
        val notifIcon = PreferenceStore.getString("notif_bar_icon", "app")
        // Small icon chosen by the "notif_bar_icon" setting, "app" by default. The options are a
        // badge with the Gregorian or Hijri day number, two stacked lines pairing weekday and date
        // or both dates, or the current moon phase; other values use the app's status icon.
        when (notifIcon) {
            "g_date" -> {
                val bitmap: Bitmap = createDateIcon(dateEntity.dateGregorian)
                builder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
            }
            "g_h_date" -> {
                val g = dateEntity.dateGregorian
                val h = dateEntity.dateHijri
                val bitmap: Bitmap =
                    createStackedTextIcon(g, h)
                builder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
            }
            "h_date" -> {
                val bitmap: Bitmap = createDateIcon(dateEntity.dateHijri)
                builder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
            }
            "g_d_date" -> {
                val day = dateEntity.dayMiniGregorian
                val date = dateEntity.dateGregorian
                val bitmap: Bitmap =
                    createStackedDateIcon(day, date)
                builder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
            }
            "h_d_date" -> {
                val day = dateEntity.dayMiniHijri
                val date = dateEntity.dateHijri
                val bitmap = createStackedDateIcon(day, date)
                builder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
            }
            "moon_phases" -> {
                // Same coordinate source as createMoonIcon: fixed values when
                // AgendaUtils.useStaticData is set, otherwise the stored "latitude" and
                // "longitude" longs decoded with longBitsToDouble, with built-in defaults when
                // unset. If Coordinate throws IllegalArgumentException, the app icon is used.
                var coordinate: Coordinate? = null
                try {
                    coordinate = Coordinate(
                        if (AgendaUtils.useStaticData) AgendaUtils.latitude
                        else java.lang.Double.longBitsToDouble(
                            PreferenceStore.getLong(
                                java.lang.Double.doubleToLongBits(21.422528),
                                "latitude"
                            )
                        ),
                        if (AgendaUtils.useStaticData) AgendaUtils.longitude
                        else java.lang.Double.longBitsToDouble(
                            PreferenceStore.getLong(
                                java.lang.Double.doubleToLongBits(39.826182),
                                "longitude"
                            )
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    coordinate = null
                }
                val phaseIcon: Int = if (coordinate == null) {
                    R.drawable.ic_stat_notification
                } else {
                    val body = CelestialBody.MOON
                    val cal = Calendar.getInstance()
                    val observer = MoonPhase(
                        cal,
                        Math.toRadians(coordinate.latitude.value),
                        Math.toRadians(coordinate.longitude.value)
                    )
                    val position = MoonPhaseCalculator.position(body, observer.toJulianCenturies(observer.julianDay), observer)
                    cal.timeInMillis
                    Math.toDegrees(position.azimuth)
                    Math.toDegrees(position.altitude)
                    Math.toDegrees(position.rightAscension)
                    Math.toDegrees(position.declination)
                    Math.toDegrees(position.distance)
                    // phaseAngle divided by 2π gives the fraction of the cycle; above one half
                    // selects the waning icons, otherwise the waxing ones. Illumination then picks
                    // the step: 95 or more shows the full moon, then the thresholds 70, 55, 45, 25
                    // and 10 apply, and the waxing side also has 1, below which the new moon
                    // shows. Example: fraction 0.7 with illumination 30 gives
                    // ic_stat_moon_waning_25.
                    val phase = position.phaseAngle / 6.283185307179586
                    val illuminationPercent = position.illumination
                    if (phase > 0.5) {
                        if (!(illuminationPercent >= 95.0)) {
                            if (illuminationPercent >= 70.0) {
                                R.drawable.ic_stat_moon_waning_70
                            } else if (illuminationPercent >= 55.0) {
                                R.drawable.ic_stat_moon_waning_55
                            } else if (illuminationPercent >= 45.0) {
                                R.drawable.ic_stat_moon_waning_45
                            } else if (illuminationPercent >= 25.0) {
                                R.drawable.ic_stat_moon_waning_25
                            } else if (illuminationPercent >= 10.0) {
                                R.drawable.ic_stat_moon_waning_10
                            } else {
                                R.drawable.ic_stat_moon_waning_0
                            }
                        } else {
                            R.drawable.ic_stat_moon_full
                        }
                    } else if (!(illuminationPercent >= 95.0)) {
                        if (illuminationPercent >= 70.0) {
                            R.drawable.ic_stat_moon_waxing_70
                        } else if (illuminationPercent >= 55.0) {
                            R.drawable.ic_stat_moon_waxing_55
                        } else if (illuminationPercent >= 45.0) {
                            R.drawable.ic_stat_moon_waxing_45
                        } else if (illuminationPercent >= 25.0) {
                            R.drawable.ic_stat_moon_waxing_25
                        } else if (illuminationPercent >= 10.0) {
                            R.drawable.ic_stat_moon_waxing_10
                        } else if (illuminationPercent >= 1.0) {
                            R.drawable.ic_stat_moon_waxing_1
                        } else {
                            R.drawable.ic_stat_moon_new
                        }
                    } else {
                        R.drawable.ic_stat_moon_full
                    }
                }
                builder.setSmallIcon(phaseIcon)
            }
            "upcoming_p_t" -> {
                val prayerHourMinute = nextPrayer.prayerHourMinute
                val g = prayerHourMinute[0]
                val h = prayerHourMinute[1]
                val bitmap: Bitmap = createStackedTextIcon(g, h)
                builder.setSmallIcon(IconCompat.createWithBitmap(bitmap))
                builder.setSmallIcon(R.drawable.ic_stat_notification)
            }
            else -> {
                builder.setSmallIcon(R.drawable.ic_stat_notification)
            }
        }

        builder.setColor(ContextCompat.getColor(context, R.color.main_notification_color))
        // With custom views, the collapsed slot gets fallbackView and the expanded slot gets
        // notifView; on S and later these differ as built above.
        if (notifView != null) {
            applyLayoutDirection(notifView, context)
            if (fallbackView != null) {
                applyLayoutDirection(fallbackView, context)
            }
            builder.setCustomContentView(fallbackView)
            builder.setCustomBigContentView(notifView)
            // The default Hijri display format, which the branches below compare the stored format
            // against.
            val displayFormat = StringConstants.defaultValue
            // In compact mode on S and later (but not for the location style), the notification's
            // own chronometer counts down to the next prayer. setWhen gives the target, and the
            // count-down flag is also written straight into extras under the framework key. The
            // sub text then pairs the prayer name with the short Hijri date.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && SessionManager.isNotifBarCompact() &&
                "n_b_s_loc" != style) {
                builder.setShowWhen(true)

                builder.setWhen(nextPrayer.timeInMillis)
                builder.setUsesChronometer(true)
                builder.setChronometerCountDown(true)
                builder.extras.putBoolean("android.chronometerCountDown", true)

                val dateText = dateEntity.dateHijri
                val monthText = dateEntity.monthNameSuperMiniHijri
                val date = HijriDateUtils.formatDateMonth(context, dateText, monthText)
                val isLayoutRtl = context.resources.getBoolean(R.bool.is_rtl)
                val isLocaleRtl = context.applicationContext.resources.getBoolean(R.bool.is_rtl)

                // When the wrapped context and the application context disagree on direction, the
                // name comes first and a direction mark from HijriDateUtils is placed before the
                // date.
                if (isLayoutRtl && !isLocaleRtl || !isLayoutRtl && isLocaleRtl) {
                    builder.setSubText(nextPrayer.prayerName + " \u00b7 " + HijriDateUtils.getDirectionMark(context) + date)
                } else {
                    // For a left-to-right locale with a non-default Hijri format, the name is
                    // wrapped in direction marks before the date. Every other case puts the date
                    // first.
                    if (!isLocaleRtl && SessionManager.getHijriDisplayFormat() != displayFormat) {
                        builder.setSubText(
                            SpannableStringBuilder()
                                .append(HijriDateUtils.getDirectionMark(context))
                                .append(nextPrayer.prayerName)
                                .append(HijriDateUtils.getDirectionMark(context))
                                .append(" \u00b7 ")
                                .append(date)
                                .toString()
                        )
                    } else {
                        builder.setSubText("$date \u00b7 " + nextPrayer.prayerName)
                    }
                }
            } else {
                // No chronometer here. Except for the location style, the sub text shows the Hijri
                // day and full month name, formatted by AdhanHelper only when the display format
                // equals StringConstants.defaultValue.
                builder.setShowWhen(false)

                if ("n_b_s_loc" != style) {
                    val dateText = dateEntity.dateHijri
                    val monthText = dateEntity.monthNameHijri
                    builder.setSubText(
                        if (SessionManager.getHijriDisplayFormat() == displayFormat)
                            AdhanHelper.formatDateMonth(context, dateText, monthText)
                        else "$dateText $monthText"
                    )
                }
            }
        } else {
            // Standard notification for styles without custom views: the title holds the next
            // prayer and its time, the body holds fullDateNotifbar, and a tap opens MainActivity
            // (request code 7, like the widgets' launch intents).
            builder.setContentTitle(context.getString(R.string.notif_next_prayer, nextPrayer.prayerName, nextPrayer.prayerTime))
            builder.setContentText(dateEntity.fullDateNotifbar)

            // Click intent
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            resultIntent.action = Intent.ACTION_MAIN
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
                context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(resultPendingIntent)
            // The when-time is the next prayer. In compact mode on N and later it is shown as a
            // countdown, and below S the prayer name also goes into the sub text.
            builder.setShowWhen(true)
            builder.setWhen(nextPrayer.timeInMillis)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && SessionManager.isNotifBarCompact()) {
                builder.setUsesChronometer(true)
                builder.setChronometerCountDown(true)
                builder.extras.putBoolean("android.chronometerCountDown", true)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    builder.setSubText(
                        nextPrayer.prayerName
                    )
                }
            }
        }

        builder.setPriority(4)
        builder.setCategory("status")
        builder.setVisibility(1)
        builder.setGroup("widget")
        builder.setGroupSummary(false)

        // build notification.
        val finalNotification = builder.build()
        // Posted under id 5, the same id updateAllWidgets cancels when the ticker is switched off,
        // so each pass replaces the previous ticker.
        ReminderNotifier.notify(
            notifManager,
            context,
            5,
            finalNotification
        )
    }

    // Schedule Next Alarm Update
    scheduleNextAlarm(context)
}

/**
 * Placeholder shown before first setup or when no layout could be built: a message plus a tap
 * target on the background view that opens MainActivity with request code 7.
 */
fun createFallbackViews(context: Context): RemoteViews {
    val views = RemoteViews(context.applicationContext.packageName, R.layout.widget_placeholder)
    views.setTextViewText(R.id.text_message, context.getString(R.string.widget_tap_to_open))
    val resultIntent = Intent(context, MainActivity::class.java)
    resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    resultIntent.action = Intent.ACTION_MAIN
    resultIntent.addCategory(HTMZgnfK.sLj)
    val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
        context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    views.setOnClickPendingIntent(android.R.id.background, resultPendingIntent)

    return views
}

/**
 * Builds the horizontal widget: an outer background, an inner band with one row per prayer, and an
 * info bar (layoutBorder) for location, countdown or year, placed either in the border frame or in
 * the info container. Colors are derived first, then the date, location and countdown texts, then
 * shapes and tints, and last the prayer rows with their highlights. items may be changed, as
 * described where the previous prayer is looked up. isPreview skips the tap intent.
 */
fun buildDefaultLayoutViews(
    context: Context,
    items: MutableList<WidgetItemViewModel>,
    widget: WidgetEntity,
    dateEntity: WidgetDateEntity,
    bitmap: Bitmap?,
    isPreview: Boolean
): RemoteViews {
    val customMode = WidgetEntity.TEXT_COLOR_CUSTOM
    // More than five rows switch the clock to the long row layout.
    val isLong = items.size > 5
    // Color variables: dc7 is the outer background, dc9 the inner background, tmpColor the prayer
    // text, dc6 the date text, and afterColor and beforeColor the two highlight fills. An outer
    // color with id -1 or no hex resolves to transparent (0).
    val dc7 = resolveColor(widget.getBackgroundColorOuter(context))
    var bc: Boolean
    var tmpColor: Int
    var dc9: Int
    // An inner color with id -1 derives the inner shade from the outer color, but only when the
    // outer shape is solid. In that case the prayer text takes the contrast of the shade when the
    // outer alpha is above 75 on setImageAlpha's 0–255 scale. bc marks this derived case and later
    // decides which views receive the inner alpha.
    if (widget.backgroundColorInner != null) {
        if (widget.backgroundColorInner.id == -1) {
            if (widget.shapeOuter == "solid") {
                dc9 = ColorHelper.innerShade(dc7)
                tmpColor = if (widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(dc9) else 0
            } else {
                tmpColor = 0
                dc9 = 0
            }
            bc = true
        } else {
            if (widget.backgroundColorInner.hex != null) {
                dc9 = Color.parseColor(widget.backgroundColorInner.hex)
                tmpColor = 0
            } else {
                tmpColor = 0
                dc9 = 0
            }
            bc = false
        }
    } else {
        tmpColor = 0
        dc9 = 0
        bc = false
    }

    // Fallback prayer text color: the contrast of the inner color when the inner shape is solid
    // with alpha above 75; otherwise the contrast of the outer color under the same test on the
    // outer shape; otherwise white. Example: inner "stroke" and outer "solid" at alpha 200 give
    // contrastColor(dc7).
    if (tmpColor == 0) {
        tmpColor = if (widget.shapeInner == "solid" && widget.backgroundTransparencyInner > 75) {
            ThemeManager.contrastColor(dc9)
        } else if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) {
            ThemeManager.contrastColor(dc7)
        } else {
            Color.WHITE
        }
    }
    val afterColor = if (widget.getHighlightAfterColor(context).hex != null) {
        Color.parseColor(widget.getHighlightAfterColor(context).hex)
    } else 0
    val beforeColor = if (widget.getHighlightBeforeColor(context).hex != null) {
        Color.parseColor(widget.getHighlightBeforeColor(context).hex)
    } else 0
    // The date color follows the outer background only; the custom modes below override the date
    // and prayer colors with the stored hex.
    var dc6 =
        if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(
            dc7
        ) else Color.WHITE
    if (widget.textColorModeDate == customMode) dc6 =
        Color.parseColor(widget.getTextColorDate(context).hex)
    if (widget.textColorModePrayer == customMode) tmpColor =
        Color.parseColor(widget.getTextColorPrayer(context).hex)

    // Text on the after and before highlights starts as the contrast of each fill. For
    // stoke_rounded and semi_transparent the highlighted rows keep the prayer color instead.
    var tmpShade = ThemeManager.contrastColor(afterColor)
    var shadeShade = ThemeManager.contrastColor(
        beforeColor
    )

    val mhs = widget.highlightsStyle
    val plainHighlight = "stoke_rounded" == mhs || "semi_transparent" == mhs
    if (plainHighlight) {
        tmpShade = tmpColor
        shadeShade = tmpShade
    }

    // tso makes highlighted times (and, for "fill", names) use the outlined text views; it is true
    // for every style except the two above.
    val tso = !plainHighlight
    // A date color of 0 selects the *_default_text layout, which keeps the layout's own text
    // colors.
    val views = RemoteViews(context.packageName, if (dc6 == 0) R.layout.widget_horizontal_default_text else R.layout.widget_horizontal)
    val layoutBorder = RemoteViews(context.packageName, R.layout.widget_horizontal_info_bar)
    val layoutClock = RemoteViews(context.packageName, if (isLong) R.layout.widget_prayer_clock_long else R.layout.widget_prayer_clock)
    val ds = getDateTextSize(context, widget.fontSize)
    val bdi = widget.textStyleDate == "bold"
    // When the location value contains LocationLabels.MARKER, the info bar sits in the border
    // frame and takes the prayer text color, inner color and prayer boldness. Otherwise it takes
    // the date color, outer color and date boldness. dc4, dc5 and bor hold that choice.
    val border = widget.location.contains(LocationLabels.MARKER)
    val bor: Boolean
    val dc4: Int
    val dc5: Int
    if (border) {
        bor = widget.textStylePrayer == "bold"
        dc4 = tmpColor
        dc5 = dc9
    } else {
        dc4 = dc6
        bor = bdi
        dc5 = dc7
    }

    // Location label inside the info container
    var locationShown = false
    if (!TextUtils.isEmpty(widget.location)) {
        // These location values show the place name with a location icon (shadow alpha 30, icon
        // alpha 150, tinted with dc4 unless transparent). Any other non-empty value hides the info
        // row and the info-bar chronometer.
        when (widget.location) {
            "on", "h_l_c_top", "h_l_c_bottom", "h_l_top", "h_l_bottom" -> {
                setVisibilityForViews(layoutBorder, View.VISIBLE, R.id.text_location, R.id.info_row)
                layoutBorder.setViewVisibility(R.id.chrono_info_bar, View.GONE)
                layoutBorder.setInt(R.id.icon_info_shadow, "setImageAlpha", 30)
                layoutBorder.setImageViewResource(R.id.icon_info, R.drawable.ic_widget_location)
                layoutBorder.setInt(R.id.icon_info, "setImageAlpha", 150)
                if (dc4 != Color.TRANSPARENT) {
                    setIntForViews(layoutBorder, "setColorFilter", dc4, R.id.icon_info_shadow, R.id.icon_info)
                }
                // Place name: fixed data when AgendaUtils.useStaticData is set, otherwise the
                // saved "nama_lokasi", or the formatted coordinates when nothing is saved.
                val cl = if (AgendaUtils.useStaticData) {
                    AgendaUtils.locationName
                } else {
                    val saved: String = PreferenceStore.getString("nama_lokasi", "")
                    if (saved.length == 0) CoordinateFormatter.format(PrayerSettings.getLatitude(), PrayerSettings.getLongitude()) else saved
                }
                setTextWithStyle(layoutBorder, R.id.text_location, cl, ds, dc4, bor)
                locationShown = true
            }
            else -> setVisibilityForViews(layoutBorder, View.GONE, R.id.info_row, R.id.chrono_info_bar)
        }
    } else {
        setVisibilityForViews(layoutBorder, View.GONE, R.id.info_row, R.id.chrono_info_bar)
    }

    var dv = false
    var dateLine2: String? = null
    var yearInfo: String? = null
    if (!TextUtils.isEmpty(widget.date)) {
        // getDate with true returns two lines. A null first line hides the date, and a null second
        // line keeps only the title. yearInfo is set only outside border mode and only for the
        // "g_h_def_f" and "h_g_def_f" formats.
        val ts = dateEntity.getDate(context, widget.date, true)
        if (ts[0] != null && ts[1] != null) {
            setVisibilityForViews(views, View.VISIBLE, R.id.date_container, R.id.text_date_subline)
            val dateLine1 = ts[0]
            dateLine2 = ts[1]
            yearInfo = if (!border) {
                if ("g_h_def_f" == widget.date) dateEntity.yearHijri
                else if ("h_g_def_f" == widget.date) dateEntity.yearGregorian
                else null
            } else null
            setTextWithStyle(views, R.id.text_date_title, dateLine1, ds, dc6, bdi)
            setTextWithStyle(views, R.id.text_date_subline, dateLine2, ds, dc6, bdi)
            dv = true
        } else if (ts[0] == null) {
            views.setViewVisibility(R.id.date_container, View.GONE)
        } else {
            views.setViewVisibility(R.id.date_container, View.VISIBLE)
            views.setViewVisibility(R.id.text_date_subline, View.GONE)
            setTextWithStyle(views, R.id.text_date_title, ts[0], ds, dc6, bdi)
            dv = true
        }
    } else {
        views.setViewVisibility(R.id.date_container, View.GONE)
    }

    // Move the year next to the location/countdown when both lines are shown
    if (dv && (locationShown || widget.isCountDown) && (!locationShown || !widget.isCountDown)
        && yearInfo != null && dateLine2 != null
    ) {
        // Reached when exactly one of location and countdown is shown and the date has two lines.
        // The year is cut from the second line, then surrounding whitespace and a final comma are
        // stripped. Example: "12 Safar, 1446" with yearInfo "1446" becomes "12 Safar".
        layoutBorder.setViewVisibility(R.id.text_year, View.VISIBLE)
        setTextWithStyle(layoutBorder, R.id.text_year, yearInfo, ds, dc6, bor)
        var dTXTFinal = dateLine2.replace(yearInfo, "").trim { it <= ' ' }
        if (dTXTFinal.endsWith(",")) {
            dTXTFinal = dTXTFinal.substring(0, dTXTFinal.length - 1)
        }
        setTextWithStyle(views, R.id.text_date_subline, dTXTFinal, ds, dc6, bdi)
    } else {
        layoutBorder.setViewVisibility(R.id.text_year, View.GONE)
    }

    // The icon size steps with the font size: 1–2, 3–4 and 5–6 each share a dimension, and 0 or
    // any other value uses size_0. It is applied only on Android 12 (S) and later.
    val ics = when (widget.fontSize) {
        1,
        2 -> R.dimen.schedule_icon_size_1
        3,
        4 -> R.dimen.schedule_icon_size_2
        5,
        6 -> R.dimen.schedule_icon_size_3
        else -> R.dimen.schedule_icon_size_0
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        IconSizer.sizeDateIcon(views, ics)
        IconSizer.sizeDateIconShadow(views, ics)
        IconSizer.sizeLocationIcon(layoutBorder, ics)
        IconSizer.sizeLocationIconShadow(layoutBorder, ics)
    }

    // The moon bitmap shows only together with a date. The shadow copy at alpha 30 and the icon at
    // alpha 150 are both tinted with the date color unless it is transparent.
    if (dv) {
        views.setInt(R.id.icon_moon_shadow, "setImageAlpha", 30)
        views.setImageViewBitmap(R.id.icon_moon, bitmap)
        views.setInt(R.id.icon_moon, "setImageAlpha", 150)
        if (dc6 != Color.TRANSPARENT) setIntForViews(
            views, "setColorFilter", dc6, R.id.icon_moon_shadow, R.id.icon_moon
        )
    }

    var countDownId = R.id.chrono_countdown
    // Countdown on Android O and later, with "Name. %s" as the default format. Without a location
    // label, the countdown takes over the info row in chrono_info_bar, with a timer icon and the
    // localized notif_countdown_prayer format. With a location label and a one-line date outside
    // border mode, the format is null: only the time runs, and the prayer name fills the empty
    // date subline instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && widget.isCountDown) {
        val md = findCurrentOrNextPrayer(context, items)
        var stxt: String? = md.prayerName + ". %s"
        if (!locationShown) {
            stxt = context.getString(R.string.notif_countdown_prayer, md.prayerName, "%s")
            layoutBorder.setViewVisibility(R.id.info_row, View.VISIBLE)
            setVisibilityForViews(
                layoutBorder,
                View.GONE,
                R.id.text_location,
                R.id.chrono_countdown
            )
            layoutBorder.setInt(R.id.icon_info_shadow, "setImageAlpha", 30)
            layoutBorder.setImageViewResource(R.id.icon_info, R.drawable.ic_widget_timer)
            layoutBorder.setInt(R.id.icon_info, "setImageAlpha", 150)
            if (dc4 != Color.TRANSPARENT) {
                setIntForViews(
                    layoutBorder, "setColorFilter", dc4, R.id.icon_info_shadow, R.id.icon_info
                )
            }
            countDownId = R.id.chrono_info_bar
        } else if (dv && dateLine2 == null && !border) {
            stxt = null
        }
        layoutBorder.setViewVisibility(countDownId, View.VISIBLE)
        layoutBorder.setTextViewTextSize(countDownId, TypedValue.COMPLEX_UNIT_PX, ds.toFloat())
        if (dc4 != Color.TRANSPARENT) {
            layoutBorder.setTextColor(countDownId, dc4)
        }
        // Counts down to the upcoming prayer's wall-clock time; size and color were already set
        // just above.
        setChronometerWithDefaults(
            layoutBorder,
            countDownId,
            md.timeInMillis,
            true,
            format = stxt
        )
        if (stxt == null) {
            views.setViewVisibility(R.id.text_date_subline, View.VISIBLE)
            setTextWithDefaults(views, R.id.text_date_subline, md.prayerName, ds, dc6)
        }
    } else {
        layoutBorder.setViewVisibility(R.id.chrono_countdown, View.GONE)
    }

    // Outer padding drops to 0 only when the outer shape is neither solid nor stroke, and only
    // below Android 12 (see getOuterPadding). An inner shape that is neither solid nor stroke
    // halves the row padding. The three background branches differ only in their drawables, and
    // unknown backgrounds use the rounded set.
    var oP = getOuterPadding(context, true)
    var iP = getHighlightPadding(context, true)
    val isRounded: Boolean
    when (widget.background) {
        "rectangle" -> {
            when (widget.shapeOuter) {
                "solid" -> setImageResources(views, R.drawable.widget_rect, R.id.bg_outer, R.id.bg_outer_default)
                "stroke" -> setImageResources(views, R.drawable.widget_rect_stroke, R.id.bg_outer, R.id.bg_outer_default)
                else -> {
                    setImageResources(views, 0, R.id.bg_outer, R.id.bg_outer_default)
                    oP = getOuterPadding(context, false)
                }
            }
            when (widget.shapeInner) {
                "solid" -> setImageResources(
                    views, R.drawable.widget_rect_inner, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                "stroke" -> setImageResources(
                    views, R.drawable.widget_rect_inner_stroke, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                else -> {
                    setImageResources(
                        views, 0, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                    )
                    iP = getHighlightPadding(context, false)
                }
            }
            isRounded = false
        }
        "rounded" -> {
            when (widget.shapeOuter) {
                "solid" -> setImageResources(views, R.drawable.widget_rounded, R.id.bg_outer, R.id.bg_outer_default)
                "stroke" -> setImageResources(views, R.drawable.widget_rounded_stroke, R.id.bg_outer, R.id.bg_outer_default)
                else -> {
                    setImageResources(views, 0, R.id.bg_outer, R.id.bg_outer_default)
                    oP = getOuterPadding(context, false)
                }
            }
            when (widget.shapeInner) {
                "solid" -> setImageResources(
                    views, R.drawable.widget_rounded_inner, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                "stroke" -> setImageResources(
                    views, R.drawable.widget_rounded_inner_stroke, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                else -> {
                    setImageResources(
                        views, 0, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                    )
                    iP = getHighlightPadding(context, false)
                }
            }
            isRounded = true
        }
        else -> {
            when (widget.shapeOuter) {
                "solid" -> setImageResources(views, R.drawable.widget_rounded, R.id.bg_outer, R.id.bg_outer_default)
                "stroke" -> setImageResources(views, R.drawable.widget_rounded_stroke, R.id.bg_outer, R.id.bg_outer_default)
                else -> {
                    setImageResources(views, 0, R.id.bg_outer, R.id.bg_outer_default)
                    oP = getOuterPadding(context, false)
                }
            }
            when (widget.shapeInner) {
                "solid" -> setImageResources(
                    views, R.drawable.widget_rounded_inner, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                "stroke" -> setImageResources(
                    views, R.drawable.widget_rounded_inner_stroke, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                else -> {
                    setImageResources(
                        views, 0, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                    )
                    iP = getHighlightPadding(context, false)
                }
            }
            isRounded = true
        }
    }
    views.setViewPadding(R.id.outer_padding, oP, oP, oP, oP)
    // Each background exists twice: a tinted view used when a color is set, and a plain default
    // used when it is transparent. The outer alpha goes to whichever one is visible.
    if (dc7 != Color.TRANSPARENT) {
        views.setViewVisibility(R.id.bg_outer, View.VISIBLE)
        views.setViewVisibility(R.id.bg_outer_default, View.GONE)
        views.setInt(R.id.bg_outer, "setColorFilter", dc7)
        views.setInt(R.id.bg_outer, "setImageAlpha", widget.backgroundTransparencyOuter)
    } else {
        views.setViewVisibility(R.id.bg_outer, View.GONE)
        views.setViewVisibility(R.id.bg_outer_default, View.VISIBLE)
        views.setInt(R.id.bg_outer_default, "setImageAlpha", widget.backgroundTransparencyOuter)
    }
    // A concrete inner color clears bc, so the inner alpha goes to the tinted views. Without one,
    // the plain views show, using the _alt variant when the outer shape is "none".
    if (dc9 != 0) {
        views.setViewVisibility(R.id.main_shape, View.VISIBLE)
        setVisibilityForViews(views, View.GONE, R.id.main_shape_plain, R.id.main_shape_plain_alt)
        views.setInt(R.id.main_shape, "setColorFilter", dc9)
        bc = false
    } else {
        views.setViewVisibility(R.id.main_shape, View.GONE)
        if ("none" == widget.shapeOuter) {
            views.setViewVisibility(R.id.main_shape_plain_alt, View.VISIBLE)
            views.setViewVisibility(R.id.main_shape_plain, View.GONE)
        } else {
            views.setViewVisibility(R.id.main_shape_plain, View.VISIBLE)
            views.setViewVisibility(R.id.main_shape_plain_alt, View.GONE)
        }
    }
    // The info bar band follows dc5, which is the inner color in border mode and the outer color
    // otherwise.
    if (dc5 != Color.TRANSPARENT) {
        views.setViewVisibility(R.id.inner_shape_bar, View.VISIBLE)
        setVisibilityForViews(views, View.GONE, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt)
        views.setInt(R.id.inner_shape_bar, "setColorFilter", dc5)
    } else {
        views.setViewVisibility(R.id.inner_shape_bar, View.GONE)
        if ("none" == widget.shapeOuter) {
            views.setViewVisibility(R.id.inner_shape_bar_plain_alt, View.VISIBLE)
            views.setViewVisibility(R.id.inner_shape_bar_plain, View.GONE)
        } else {
            views.setViewVisibility(R.id.inner_shape_bar_plain, View.VISIBLE)
            views.setViewVisibility(R.id.inner_shape_bar_plain_alt, View.GONE)
        }
    }

    if (bc) {
        setIntForViews(
            views, "setImageAlpha", widget.backgroundTransparencyInner, R.id.main_shape_plain, R.id.main_shape_plain_alt,
            R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
        )
    } else {
        setIntForViews(
            views, "setImageAlpha", widget.backgroundTransparencyInner, R.id.main_shape, R.id.inner_shape_bar
        )
    }

    // ia enables the upcoming-prayer highlight and iB the previous-prayer highlight. When one is
    // off, its text color is reset to the prayer color.
    var ia = false
    if (!TextUtils.isEmpty(widget.highlights)) {
        if (widget.highlights!!.contains("after")) {
            ia = true
        } else {
            tmpShade = tmpColor
        }
    } else tmpShade = tmpColor
    var iB = false
    if (!TextUtils.isEmpty(widget.highlights)) {
        if (widget.highlights!!.contains("before")) {
            iB = true
        } else {
            shadeShade = tmpColor
        }
    } else shadeShade = tmpColor

    // Previews get no tap intent; live widgets open MainActivity from click_root.
    if (!isPreview) {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        resultIntent.action = Intent.ACTION_MAIN
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.click_root, resultPendingIntent)
    }

    // The containers are cleared first, so only the views added below end up in them.
    removeChildViews(
        views, R.id.inner_container, R.id.inner_container_overlay, R.id.info_container, R.id.border_bar_container
    )
    setVisibilityForViews(views, View.GONE, R.id.info_container, R.id.border_bar_frame)

    // The info bar is attached for every location value except "off" and "none", even when it
    // carries only the countdown or nothing visible.
    if (widget.location != "off" && widget.location != "none") {
        if (border) {
            views.setViewVisibility(R.id.border_bar_frame, View.VISIBLE)
            views.addView(R.id.border_bar_container, layoutBorder)
            views.setViewPadding(R.id.border_bar_container, iP, iP, iP, iP)
        } else {
            views.setViewVisibility(R.id.info_container, View.VISIBLE)
            views.addView(R.id.info_container, layoutBorder)
        }
    }

    // The previous prayer is the row before the checkpoint. When there is no such row and iB is
    // set, yesterday's last passed prayer comes from findPreviousPrayer; it replaces the last row,
    // so the row count stays the same. This changes the shared list, and findPreviousPrayer must
    // find a prayer here.
    var prayerBeforeCheckpoint = findPrayerBeforeCheckpoint(items)
    if (prayerBeforeCheckpoint == null && iB) {
        prayerBeforeCheckpoint = findPreviousPrayer(context, items[0].timeInMillis)
        items.removeAt(items.size - 1)
        items.add(prayerBeforeCheckpoint!!)
    }

    // emptyTmeE is a placeholder of localized 3s sized to the previous prayer's time. With ia on,
    // it is widened to the upcoming prayer's time when that text is longer. Highlighted rows put
    // it into their hidden time view, while plain rows use their own time there.
    var emptyTmeE = if (prayerBeforeCheckpoint != null && iB) {
        buildPlaceholderTime(context, prayerBeforeCheckpoint.prayerTimeNoSuffix)
    } else ""

    val prayerNow = findCurrentOrNextPrayer(context, items)
    if (ia && prayerNow.prayerTimeNoSuffix.length > emptyTmeE.length) {
        emptyTmeE = buildPlaceholderTime(context, prayerNow.prayerTimeNoSuffix)
    }

    val prayerCount = items.size
    for (i in 0 until prayerCount) {
        val item = items[i]
        // Each prayer becomes one widget_prayer_row appended to the clock layout, with vertical
        // padding iP.
        val pairs = RemoteViews(context.packageName, R.layout.widget_prayer_row)
        pairs.setViewPadding(R.id.inner_padding, 0, iP, 0, iP)

        var tmfs = widget.textStylePrayer == "bold"
        var textColor: Int
        val outlined: Boolean

        // A row stays plain unless it is the previous prayer with iB on, or the checkpoint with ia
        // on.
        if ((prayerBeforeCheckpoint == null || prayerBeforeCheckpoint.prayerId != item.prayerId || !iB) && (!item.isCheckpoint || !ia)) {
            setIntForViews(pairs, "setColorFilter", 0, R.id.highlight_bg, R.id.highlight_bg_previous)
            textColor = tmpColor
            setTextWithStyle(
                pairs, R.id.text_time, item.prayerTimeNoSuffix, ds, textColor, tmfs
            )
            setTextWithDefaults(
                pairs, R.id.text_time_hidden, item.prayerTimeNoSuffix, ds, textColor
            )
            outlined = false
        } else {
            // The background view is highlight_bg_previous only for the previous row while ia is
            // on, and highlight_bg otherwise. The checkpoint takes its fill and text color from
            // the after pair, and the previous row from the before pair.
            val id = if (!item.isCheckpoint && ia) R.id.highlight_bg_previous else R.id.highlight_bg
            val highlightColor = if (item.isCheckpoint) afterColor else beforeColor
            textColor = if (item.isCheckpoint) tmpShade else shadeShade
            val boldTime = boldText(item.prayerTimeNoSuffix)

            if (tso) {
                pairs.setViewVisibility(R.id.text_time, View.INVISIBLE)
                pairs.setViewVisibility(R.id.text_time_outlined, View.VISIBLE)
                setTextWithDefaults(pairs, R.id.text_time_outlined, boldTime, ds, textColor)
            } else {
                setTextWithDefaults(pairs, R.id.text_time, boldTime, ds, textColor)
            }

            // Reached only when neither placeholder source applied above; the first highlighted
            // row then sets it for the rows that follow.
            if (TextUtils.isEmpty(emptyTmeE)) {
                emptyTmeE = buildPlaceholderTime(context, item.prayerTimeNoSuffix)
            }
            setTextWithStyle(pairs, R.id.text_time_hidden, emptyTmeE, ds, textColor, true)

            // On rounded backgrounds, semi_transparent and fill give the first row shape_row_start
            // and the last row shape_row_end, swapped in right-to-left layouts. All other rows,
            // and every row on rectangles, use widget_rect. Example: rounded, RTL, 5 rows: row 0
            // gets shape_row_end and row 4 gets shape_row_start.
            if ("semi_transparent" == widget.highlightsStyle) {
                val limit = items.size
                val rtl = context.resources.getBoolean(R.bool.is_rtl)
                var res = R.drawable.shape_row_start
                if (isRounded && i == 0) {
                    if (rtl) res = R.drawable.shape_row_end
                } else if (!isRounded || i != limit - 1) {
                    res = R.drawable.widget_rect
                } else if (!rtl) {
                    res = R.drawable.shape_row_end
                }
                pairs.setImageViewResource(id, res)
                if (highlightColor != 0) pairs.setInt(id, "setColorFilter", highlightColor)
                // semi_transparent draws the fill at alpha 115 and keeps the prayer text color,
                // whereas fill keeps the contrast text color and outlines the name as well.
                pairs.setInt(id, "setImageAlpha", 115)
                textColor = tmpColor
                outlined = false
            } else if ("fill" == widget.highlightsStyle) {
                val limit = items.size
                val rtl = context.resources.getBoolean(R.bool.is_rtl)
                var res = R.drawable.shape_row_start
                if (isRounded && i == 0) {
                    if (rtl) res = R.drawable.shape_row_end
                } else if (!isRounded || i != limit - 1) {
                    res = R.drawable.widget_rect
                } else if (!rtl) {
                    res = R.drawable.shape_row_end
                }
                pairs.setImageViewResource(id, res)
                if (highlightColor != 0) pairs.setInt(id, "setColorFilter", highlightColor)
                outlined = tso
            } else {
                // The pill styles use a separate image view, with the _alt drawable for the
                // previous row while ia is on, and they keep the prayer text color.
                if ("fill_rounded" == widget.highlightsStyle) {
                    var res = R.drawable.shape_pill
                    if (!item.isCheckpoint && ia) res = R.drawable.shape_pill_alt
                    pairs.setImageViewResource(R.id.image_highlight_rounded, res)
                    if (highlightColor != 0) {
                        pairs.setInt(R.id.image_highlight_rounded, "setColorFilter", highlightColor)
                    }
                } else if ("stoke_rounded" == widget.highlightsStyle) {
                    var res = R.drawable.shape_stroke_pill
                    if (!item.isCheckpoint && ia) res = R.drawable.shape_stroke_pill_alt
                    pairs.setImageViewResource(R.id.image_highlight_rounded, res)
                    if (highlightColor != 0) {
                        pairs.setInt(R.id.image_highlight_rounded, "setColorFilter", highlightColor)
                    }
                }
                textColor = tmpColor
                outlined = false
            }
            // Highlighted names are always bold.
            tmfs = true
        }
        // Only "fill" outlines the name; the other highlighted styles and plain rows write to the
        // normal name view.
        if (outlined) {
            pairs.setViewVisibility(R.id.text_name, View.INVISIBLE)
            pairs.setViewVisibility(R.id.text_name_outlined, View.VISIBLE)
            setTextWithStyle(
                pairs, R.id.text_name_outlined, item.prayerName, ds, textColor, true
            )
        } else {
            setTextWithStyle(pairs, R.id.text_name, item.prayerName, ds, textColor, tmfs)
        }
        layoutClock.addView(R.id.prayer_rows, pairs)
    }

    // With a stroke inner shape the rows show in the overlay container. inner_container is
    // INVISIBLE but still receives the same rows below, and an INVISIBLE view keeps its layout
    // space.
    if (widget.shapeInner == "stroke") {
        views.setViewVisibility(R.id.inner_container_overlay, View.VISIBLE)
        views.setViewVisibility(R.id.inner_container, View.INVISIBLE)
        views.addView(R.id.inner_container_overlay, layoutClock)
    } else {
        views.setViewVisibility(R.id.inner_container_overlay, View.INVISIBLE)
        views.setViewVisibility(R.id.inner_container, View.VISIBLE)
    }

    views.addView(R.id.inner_container, layoutClock)

    return views
}

/**
 * Builds the digital-clock widget: a frame holding the time layout (layoutTimes) chosen by inner
 * shape and location, a date line, and a prayer line with an optional chronometer. Colors are
 * derived first: primaryColor for the main time, secondaryColor for time_left_secondary and
 * dateColor for the texts. A color of 0 is never applied, so the layout's own color stays, and -1
 * is opaque white (Color.WHITE).
 */
fun buildDigitalClockViews(
    context: Context,
    items: MutableList<WidgetItemViewModel>,
    widget: WidgetEntity,
    dateEntity: WidgetDateEntity,
    isPreview: Boolean
): RemoteViews {
    val backgroundColorOuter = widget.getBackgroundColorOuter(context)
    // The outer color is used only when it has an id other than -1 and a hex; otherwise it is 0.
    val dc7 = if (backgroundColorOuter != null && backgroundColorOuter.id != -1 && backgroundColorOuter.hex != null) {
        Color.parseColor(backgroundColorOuter.hex)
    } else 0
    var dc9: Int
    var bc: Boolean
    var primaryColor: Int
    // An inner color with id -1 and a solid outer shape derives the shade and possibly the text
    // color, as in the horizontal builder. A present hex then overrides dc9 in every case.
    if (widget.backgroundColorInner != null) {
        if (widget.backgroundColorInner.id == -1) {
            if (widget.shapeOuter == "solid") {
                dc9 = ColorHelper.innerShade(dc7)
                primaryColor = if (widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(dc9) else 0
            } else {
                primaryColor = 0
                dc9 = 0
            }
            bc = true
        } else {
            primaryColor = 0
            dc9 = 0
            bc = false
        }
        if (widget.backgroundColorInner.hex != null) {
            dc9 = Color.parseColor(widget.backgroundColorInner.hex)
        }
    } else {
        primaryColor = 0
        dc9 = 0
        bc = false
    }
    var secondaryColor: Int
    if (primaryColor == 0) {
        // When no text color has been derived yet, the choice depends on the shapes. An inner
        // shape that is solid or retro with alpha above 75 gives both colors the contrast of the
        // inner color.
        if ((widget.shapeInner != "solid" || widget.backgroundTransparencyInner <= 75)
            && (widget.shapeInner != "retro" || widget.backgroundTransparencyInner <= 75)
        ) {
            // mixed_ shapes name the hour and minute styles as "mixed_<hours>_<minutes>", split
            // into parts[1] and parts[2]. A stroke part gets white, except when the outer shape is
            // solid with alpha above 75: then the primary keeps 0 and the secondary is set to 0. A
            // filled part gets the contrast of the inner color when its alpha is above 75, else
            // that of a solid outer shape above 75, else white. Example: "mixed_solid_stroke",
            // inner alpha 200, transparent outer: primary contrastColor(dc9), secondary white.
            if (widget.shapeInner.startsWith("mixed_")) {
                val parts = Regex("_").split(widget.shapeInner).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size > 1) {
                    if (parts[1].contains("stroke")) {
                        if (widget.shapeOuter != "solid" || widget.backgroundTransparencyOuter <= 75) {
                            primaryColor = -1
                        }
                    } else if (widget.backgroundTransparencyInner > 75) {
                        primaryColor = ThemeManager.contrastColor(dc9)
                    } else if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) {
                        primaryColor = ThemeManager.contrastColor(dc7)
                    } else {
                        primaryColor = -1
                    }
                    secondaryColor = if (parts[2].contains("stroke")) {
                        if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) 0 else -1
                    } else if (widget.backgroundTransparencyInner > 75) {
                        ThemeManager.contrastColor(dc9)
                    } else if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) {
                        ThemeManager.contrastColor(dc7)
                    } else {
                        -1
                    }
                } else {
                    secondaryColor = 0
                }
            } else if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) {
                primaryColor = ThemeManager.contrastColor(dc7)
                secondaryColor = primaryColor
            } else if (widget.shapeOuter == "solid" || widget.shapeInner == "solid" || widget.shapeInner == "retro") {
                secondaryColor = -1
                primaryColor = -1
            } else {
                secondaryColor = 0
            }
        } else {
            primaryColor = ThemeManager.contrastColor(dc9)
            secondaryColor = primaryColor
        }
    } else {
        secondaryColor = primaryColor
    }

    val dc6 =
        if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(
            dc7
        ) else Color.WHITE
    // dateColor also tints the chronometer; a custom prayer color sets both time colors.
    val dateColor = if (widget.textColorModeDate == "custom") {
        Color.parseColor(widget.getTextColorDate(context).hex)
    } else dc6
    if (widget.textColorModePrayer == "custom") {
        secondaryColor = Color.parseColor(widget.getTextColorPrayer(context).hex)
        primaryColor = secondaryColor
    }
    // WidgetEntity.NONE marks the absent shape. An outer shape of none or stroke selects the
    // stroke layouts, and a date color of 0 selects the default-text ones.
    val shapeKey = WidgetEntity.NONE
    val strokeLike = shapeKey == widget.shapeOuter || "stroke" == widget.shapeOuter
    val layoutId = if (dateColor != 0) {
        if (strokeLike) R.layout.widget_digital_clock_stroke else R.layout.widget_digital_clock
    } else {
        if (strokeLike) R.layout.widget_digital_clock_default_text_stroke else R.layout.widget_digital_clock_default_text
    }
    val view = RemoteViews(context.packageName, layoutId)
    if (!isPreview) {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        resultIntent.action = Intent.ACTION_MAIN
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        view.setOnClickPendingIntent(R.id.click_root, resultPendingIntent)
    }

    val layoutTimes: RemoteViews
    // Plain shapes use the stroke_solid time layout when both outer and inner shapes are none or
    // stroke, and the regular one otherwise. Retro and mixed_ shapes use the side layout for the
    // locations "l" and "r", with gravity 3 (LEFT) or 5 (RIGHT) on the container, and the centered
    // layout otherwise. Each layout has a bold twin for bold prayer text.
    if ("retro" != widget.shapeInner && !widget.shapeInner.startsWith("mixed_")) {
        if (widget.shapeOuter == shapeKey && widget.shapeInner == shapeKey
            || widget.shapeOuter == shapeKey && widget.shapeInner == "stroke"
            || widget.shapeOuter == "stroke" && widget.shapeInner == shapeKey
            || widget.shapeOuter == "stroke" && widget.shapeInner == "stroke"
        ) {
            layoutTimes = if (widget.textStylePrayer == "bold") {
                RemoteViews(context.packageName, R.layout.widget_digital_times_bold_stroke_solid)
            } else {
                RemoteViews(context.packageName, R.layout.widget_digital_times_stroke_solid)
            }
        } else {
            layoutTimes = if (widget.textStylePrayer == "bold") {
                RemoteViews(context.packageName, R.layout.widget_digital_times_bold)
            } else {
                RemoteViews(context.packageName, R.layout.widget_digital_times)
            }
        }
    } else if ("l" == widget.location) {
        layoutTimes = if (widget.textStylePrayer == "bold") {
            RemoteViews(context.packageName, R.layout.widget_digital_times_side_bold)
        } else {
            RemoteViews(context.packageName, R.layout.widget_digital_times_side)
        }
        view.setInt(R.id.clock_times_container, "setGravity", 3)
    } else if ("r" == widget.location) {
        layoutTimes = if (widget.textStylePrayer == "bold") {
            RemoteViews(context.packageName, R.layout.widget_digital_times_side_bold)
        } else {
            RemoteViews(context.packageName, R.layout.widget_digital_times_side)
        }
        view.setInt(R.id.clock_times_container, "setGravity", 5)
    } else if (widget.textStylePrayer == "bold") {
        layoutTimes = RemoteViews(context.packageName, R.layout.widget_digital_times_center_bold)
    } else {
        layoutTimes = RemoteViews(context.packageName, R.layout.widget_digital_times_center)
    }

    // Padding around the time views; it is removed when the inner shape is neither solid nor
    // stroke.
    var padding = context.resources.getDimensionPixelSize(R.dimen.padding_widget)
    when (widget.background) {
        "rectangle" -> {
            when (widget.shapeOuter) {
                "solid" -> {
                    view.setImageViewResource(R.id.bg_outer, R.drawable.widget_rect)
                    view.setImageViewResource(R.id.bg_outer_default, R.drawable.widget_rect)
                }
                "stroke" -> {
                    view.setImageViewResource(R.id.bg_outer, R.drawable.widget_rect_stroke)
                    view.setImageViewResource(R.id.bg_outer_default, R.drawable.widget_rect_stroke)
                }
                else -> {
                    view.setImageViewResource(R.id.bg_outer, 0)
                    view.setImageViewResource(R.id.bg_outer_default, 0)
                }
            }
            when (widget.shapeInner) {
                "solid" -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, R.drawable.widget_rect)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rect)
                }
                "stroke" -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, R.drawable.widget_rect_stroke)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rect_stroke)
                }
                else -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, 0)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, 0)
                    padding = 0
                }
            }
            layoutTimes.setViewPadding(R.id.time_right, padding, 0, padding, 0)
            layoutTimes.setViewPadding(R.id.time_center, padding, 0, padding, 0)
            layoutTimes.setViewPadding(R.id.time_left, padding, 0, padding, 0)
        }
        "rounded" -> {
            when (widget.shapeOuter) {
                "solid" -> {
                    view.setImageViewResource(R.id.bg_outer, R.drawable.widget_rounded)
                    view.setImageViewResource(R.id.bg_outer_default, R.drawable.widget_rounded)
                }
                "stroke" -> {
                    view.setImageViewResource(R.id.bg_outer, R.drawable.widget_rounded_stroke)
                    view.setImageViewResource(R.id.bg_outer_default, R.drawable.widget_rounded_stroke)
                }
                else -> {
                    view.setImageViewResource(R.id.bg_outer, 0)
                    view.setImageViewResource(R.id.bg_outer_default, 0)
                }
            }
            when (widget.shapeInner) {
                "solid" -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded_inner)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded_inner)
                }
                "stroke" -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded_inner_stroke)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded_inner_stroke)
                }
                else -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, 0)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, 0)
                    padding = 0
                }
            }
            layoutTimes.setViewPadding(R.id.time_right, padding, 0, padding, 0)
            layoutTimes.setViewPadding(R.id.time_center, padding, 0, padding, 0)
            layoutTimes.setViewPadding(R.id.time_left, padding, 0, padding, 0)
        }
        else -> {
            when (widget.shapeOuter) {
                "solid" -> {
                    view.setImageViewResource(R.id.bg_outer, R.drawable.widget_rounded)
                    view.setImageViewResource(R.id.bg_outer_default, R.drawable.widget_rounded)
                }
                "stroke" -> {
                    view.setImageViewResource(R.id.bg_outer, R.drawable.widget_rounded_stroke)
                    view.setImageViewResource(R.id.bg_outer_default, R.drawable.widget_rounded_stroke)
                }
                else -> {
                    view.setImageViewResource(R.id.bg_outer, 0)
                    view.setImageViewResource(R.id.bg_outer_default, 0)
                }
            }
            when (widget.shapeInner) {
                "solid" -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded_inner)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded_inner)
                }
                "stroke" -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded_inner_stroke)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded_inner_stroke)
                }
                else -> {
                    layoutTimes.setImageViewResource(R.id.frame_shape, 0)
                    layoutTimes.setImageViewResource(R.id.frame_shape_plain, 0)
                    padding = 0
                }
            }
            layoutTimes.setViewPadding(R.id.time_right, padding, 0, padding, 0)
            layoutTimes.setViewPadding(R.id.time_center, padding, 0, padding, 0)
            layoutTimes.setViewPadding(R.id.time_left, padding, 0, padding, 0)
        }
    }

    // Retro: every digit background uses retro_digit_bg. The two retro shapes are tinted with the
    // outer color for a colored solid outer shape, or else with retroShade of the inner color when
    // one is set; otherwise the plain shapes show.
    if ("retro" == widget.shapeInner) {
        layoutTimes.setImageViewResource(R.id.digit_hours_bg, R.drawable.retro_digit_bg)
        layoutTimes.setImageViewResource(R.id.digit_hours_bg_plain, R.drawable.retro_digit_bg)
        layoutTimes.setImageViewResource(R.id.digit_hours_bg_stroke, R.drawable.retro_digit_bg)
        layoutTimes.setImageViewResource(R.id.digit_minutes_bg, R.drawable.retro_digit_bg)
        layoutTimes.setImageViewResource(R.id.digit_minutes_bg_plain, R.drawable.retro_digit_bg)
        layoutTimes.setImageViewResource(R.id.digit_minutes_bg_stroke, R.drawable.retro_digit_bg)
        if ("solid" == widget.shapeOuter) {
            if (dc7 != 0) {
                setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.retro_shape_1, R.id.retro_shape_2)
                setVisibilityForViews(layoutTimes, View.GONE, R.id.retro_shape_1_plain, R.id.retro_shape_2_plain)
                setIntForViews(layoutTimes, "setColorFilter", dc7, R.id.retro_shape_1, R.id.retro_shape_2)
            } else {
                setVisibilityForViews(layoutTimes, View.GONE, R.id.retro_shape_1, R.id.retro_shape_2)
                setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.retro_shape_1_plain, R.id.retro_shape_2_plain)
            }
        } else if (dc9 != 0) {
            setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.retro_shape_1, R.id.retro_shape_2)
            setVisibilityForViews(layoutTimes, View.GONE, R.id.retro_shape_1_plain, R.id.retro_shape_2_plain)
            setIntForViews(layoutTimes, "setColorFilter", ColorHelper.retroShade(dc9), R.id.retro_shape_1, R.id.retro_shape_2)
        } else {
            setVisibilityForViews(layoutTimes, View.GONE, R.id.retro_shape_1, R.id.retro_shape_2)
            setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.retro_shape_1_plain, R.id.retro_shape_2_plain)
        }
    } else if (widget.shapeInner.startsWith("mixed_")) {
        // mixed_: each digit block takes the drawable that ResourceLabels returns for its part
        // name, and the retro shapes are hidden.
        val parts = Regex("_").split(widget.shapeInner).dropLastWhile { it.isEmpty() }.toTypedArray()
        setImageResources(layoutTimes, ResourceLabels.drawableFor(parts[1]), R.id.digit_hours_bg, R.id.digit_hours_bg_plain, R.id.digit_hours_bg_stroke)
        setImageResources(layoutTimes, ResourceLabels.drawableFor(parts[2]), R.id.digit_minutes_bg, R.id.digit_minutes_bg_plain, R.id.digit_minutes_bg_stroke)
        setVisibilityForViews(layoutTimes, View.GONE, R.id.retro_shape_1, R.id.retro_shape_1_plain, R.id.retro_shape_2, R.id.retro_shape_2_plain)
    }

    if (dc7 != Color.TRANSPARENT) {
        view.setViewVisibility(R.id.bg_outer, View.VISIBLE)
        view.setViewVisibility(R.id.bg_outer_default, View.GONE)
        view.setInt(R.id.bg_outer, "setColorFilter", dc7)
        view.setInt(R.id.bg_outer, "setImageAlpha", widget.backgroundTransparencyOuter)
    } else {
        view.setViewVisibility(R.id.bg_outer, View.GONE)
        view.setViewVisibility(R.id.bg_outer_default, View.VISIBLE)
        view.setInt(R.id.bg_outer_default, "setImageAlpha", widget.backgroundTransparencyOuter)
    }
    // A set inner color tints the frame and both digit blocks and clears bc. Otherwise the plain
    // frame shows, and the tinted digit blocks go INVISIBLE, keeping their space. The stroke
    // variants are used when the outer shape is none, and the plain variants otherwise.
    if (dc9 != 0) {
        setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.frame_shape, R.id.digit_hours_bg, R.id.digit_minutes_bg)
        setVisibilityForViews(layoutTimes, View.GONE, R.id.frame_shape_plain, R.id.digit_hours_bg_plain, R.id.digit_hours_bg_stroke, R.id.digit_minutes_bg_plain, R.id.digit_minutes_bg_stroke)
        setIntForViews(layoutTimes, "setColorFilter", dc9, R.id.frame_shape, R.id.digit_hours_bg, R.id.digit_minutes_bg)
        bc = false
    } else {
        layoutTimes.setViewVisibility(R.id.frame_shape, View.GONE)
        layoutTimes.setViewVisibility(R.id.frame_shape_plain, View.VISIBLE)
        setVisibilityForViews(layoutTimes, View.INVISIBLE, R.id.digit_hours_bg, R.id.digit_minutes_bg)
        if (shapeKey == widget.shapeOuter) {
            setVisibilityForViews(layoutTimes, View.GONE, R.id.digit_hours_bg_plain, R.id.digit_minutes_bg_plain)
            setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.digit_hours_bg_stroke, R.id.digit_minutes_bg_stroke)
        } else {
            setVisibilityForViews(layoutTimes, View.GONE, R.id.digit_hours_bg_stroke, R.id.digit_minutes_bg_stroke)
            setVisibilityForViews(layoutTimes, View.VISIBLE, R.id.digit_hours_bg_plain, R.id.digit_minutes_bg_plain)
        }
    }
    if (bc) {
        setIntForViews(
            layoutTimes, "setImageAlpha", widget.backgroundTransparencyInner, R.id.digit_hours_bg_plain, R.id.digit_hours_bg_stroke, R.id.digit_minutes_bg_plain,
            R.id.digit_minutes_bg_stroke, R.id.retro_shape_1_plain, R.id.retro_shape_2_plain
        )
    } else {
        setIntForViews(
            layoutTimes, "setImageAlpha", widget.backgroundTransparencyInner, R.id.frame_shape, R.id.digit_hours_bg, R.id.digit_minutes_bg,
            R.id.retro_shape_1, R.id.retro_shape_2
        )
    }

    // The location picks which time view shows and sets the content gravity. With no inner shape
    // the values are 3, 5 or 1 (LEFT, RIGHT, CENTER_HORIZONTAL). With an inner shape they are
    // combined with CENTER_VERTICAL (16), giving 19, 21 or 17.
    val timeViewId: Int
    if ("l" == widget.location) {
        val gravity = if (widget.shapeInner == shapeKey) 3 else 19
        layoutTimes.setViewVisibility(R.id.time_left, View.VISIBLE)
        setVisibilityForViews(layoutTimes, View.GONE, R.id.time_center, R.id.time_right)
        view.setInt(R.id.clock_content, "setGravity", gravity)
        timeViewId = R.id.time_left
    } else if ("r" == widget.location) {
        val gravity = if (widget.shapeInner == shapeKey) 5 else 21
        setVisibilityForViews(layoutTimes, View.GONE, R.id.time_left, R.id.time_center)
        layoutTimes.setViewVisibility(R.id.time_right, View.VISIBLE)
        view.setInt(R.id.clock_content, "setGravity", gravity)
        timeViewId = R.id.time_right
    } else {
        val gravity = if (widget.shapeInner == shapeKey) 1 else 17
        layoutTimes.setViewVisibility(R.id.time_center, View.VISIBLE)
        setVisibilityForViews(layoutTimes, View.GONE, R.id.time_left, R.id.time_right)
        view.setInt(R.id.clock_content, "setGravity", gravity)
        timeViewId = R.id.time_center
    }
    if (primaryColor != 0) {
        layoutTimes.setTextColor(timeViewId, primaryColor)
        layoutTimes.setTextColor(R.id.time_center_primary, primaryColor)
    }
    if (secondaryColor != 0) {
        layoutTimes.setTextColor(R.id.time_left_secondary, secondaryColor)
    }
    // The container is cleared first, so only this time layout shows.
    view.removeAllViews(R.id.clock_times_container)
    view.addView(R.id.clock_times_container, layoutTimes)
    if (dateColor != 0) {
        view.setTextColor(R.id.chrono_countdown, dateColor)
    }

    val bdi = widget.textStyleDate == "bold"
    val tsd = getTimeTextSize(context, widget.fontSize)
    // A null date from getDateDigitalClock hides the line, and setTextWithStyle then leaves the
    // text untouched.
    val dateDigitalClock = dateEntity.getDateDigitalClock(context, widget.date)
    if (dateDigitalClock != null) {
        view.setViewVisibility(R.id.text_date, View.VISIBLE)
    } else {
        view.setViewVisibility(R.id.text_date, View.GONE)
    }
    setTextWithStyle(view, R.id.text_date, dateDigitalClock, tsd, dateColor, bdi)

    // model is the previous prayer: the row before the checkpoint, or yesterday's last passed
    // prayer. If neither exists, the prayer line keeps the layout's text.
    var model = findPrayerBeforeCheckpoint(items)
    if (model == null) {
        model = findPreviousPrayer(context, items[0].timeInMillis)
    }
    val md = findCurrentOrNextPrayer(context, items)
    if (model != null) {
        // Both texts are built as name, ". ", then prayerTimeNoSuffix.
        val previousText = model.prayerName + ". " + model.prayerTimeNoSuffix
        val nextText = md.prayerName + ". " + md.prayerTimeNoSuffix
        // countDown modes: "n_c" shows the next prayer with a countdown to it; "c_n" shows
        // previous and next joined by " | "; "c_e" shows the previous prayer with a chronometer
        // counting up from its time; "n" shows only the next; "c" only the previous; anything else
        // the next. Chronometers need Android O here and are hidden below it. Example: "c_e" at
        // 14:10 after a 12:00 prayer shows " (2:10:00)".
        when (widget.countDown) {
            "n_c" -> {
                setTextWithStyle(view, R.id.text_prayer_info, nextText, tsd, dateColor, bdi)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.setViewVisibility(R.id.chrono_countdown, View.VISIBLE)
                    view.setTextViewTextSize(R.id.chrono_countdown, TypedValue.COMPLEX_UNIT_PX, tsd.toFloat())
                    setChronometerWithDefaults(view, R.id.chrono_countdown, md.timeInMillis, true, format = " (%s)")
                } else {
                    view.setViewVisibility(R.id.chrono_countdown, View.GONE)
                }
            }
            "c_n" -> {
                setTextWithStyle(view, R.id.text_prayer_info, "$previousText | $nextText", tsd, dateColor, bdi)
                view.setViewVisibility(R.id.chrono_countdown, View.GONE)
            }
            "c_e" -> {
                setTextWithStyle(view, R.id.text_prayer_info, previousText, tsd, dateColor, bdi)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.setViewVisibility(R.id.chrono_countdown, View.VISIBLE)
                    view.setTextViewTextSize(R.id.chrono_countdown, TypedValue.COMPLEX_UNIT_PX, tsd.toFloat())
                    setChronometerWithDefaults(view, R.id.chrono_countdown, model.timeInMillis, format = " (%s)")
                } else {
                    view.setViewVisibility(R.id.chrono_countdown, View.GONE)
                }
            }
            "n" -> {
                setTextWithStyle(view, R.id.text_prayer_info, nextText, tsd, dateColor, bdi)
                view.setViewVisibility(R.id.chrono_countdown, View.GONE)
            }
            "c" -> {
                setTextWithStyle(view, R.id.text_prayer_info, previousText, tsd, dateColor, bdi)
                view.setViewVisibility(R.id.chrono_countdown, View.GONE)
            }
            else -> {
                setTextWithStyle(view, R.id.text_prayer_info, nextText, tsd, dateColor, bdi)
                view.setViewVisibility(R.id.chrono_countdown, View.GONE)
            }
        }
    }

    return view
}


/**
 * Builds the minimalist widget: a date line with the moon icon, a location line, and one centered
 * block with the upcoming prayer's name and time, plus an optional countdown. The block sits on
 * image_center_shape, tinted with the after-highlight color dc4, and dc9 (the contrast of that
 * color) colors its text. No prayer rows or highlights are drawn here.
 */
fun buildMinimalistViews(
    context: Context,
    items: MutableList<WidgetItemViewModel>,
    widget: WidgetEntity,
    dateEntity: WidgetDateEntity,
    bitmap: Bitmap?,
    isPreview: Boolean
): RemoteViews {
    val dc7 = resolveColor(widget.getBackgroundColorOuter(context))
    val dc4 = if (widget.getHighlightAfterColor(context).hex != null) {
        Color.parseColor(widget.getHighlightAfterColor(context).hex)
    } else 0
    val dc9 = ThemeManager.contrastColor(dc4)
    val defaultDateColor =
        if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(
            dc7
        ) else Color.WHITE
    val dc6 = if (widget.textColorModeDate == "custom") {
        Color.parseColor(widget.getTextColorDate(context).hex)
    } else defaultDateColor

    // A date color of 0 selects the default-text layout.
    val view = if (dc6 == 0) {
        RemoteViews(context.packageName, R.layout.widget_minimalist_default_text)
    } else {
        RemoteViews(context.packageName, R.layout.widget_minimalist)
    }
    val bdi = widget.textStyleDate == "bold"
    val ds = getDateTextSize(context, widget.fontSize)
    // The prayer block is one dimension step above the date text. Font size 0 uses
    // time_schedule_font_1, 6 uses font_7, and other values fall back to font_1.
    val hh = when (widget.fontSize) {
        0 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_1)
        1 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_2)
        2 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_3)
        3 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_4)
        4 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_5)
        5 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_6)
        6 -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_7)
        else -> context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_1)
    }
    setTextWithStyle(
        view, R.id.text_date, dateEntity.getDateHorizontalMinimalist(context, widget.date), ds, dc6, bdi
    )
    // Calendar icon
    view.setInt(R.id.icon_moon_shadow, "setImageAlpha", 30)
    view.setImageViewBitmap(R.id.icon_moon, bitmap)
    view.setInt(R.id.icon_moon, "setImageAlpha", 150)
    if (dc6 != Color.TRANSPARENT) setIntForViews(
        view, "setColorFilter", dc6, R.id.icon_moon_shadow, R.id.icon_moon
    )
    val ics = when (widget.fontSize) {
        1,
        2 -> R.dimen.schedule_icon_size_1
        3,
        4 -> R.dimen.schedule_icon_size_2
        5,
        6 -> R.dimen.schedule_icon_size_3
        else -> R.dimen.schedule_icon_size_0
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        IconSizer.sizeDateIcon(view, ics)
        IconSizer.sizeDateIconShadow(view, ics)
        IconSizer.sizeLocationIcon(view, ics)
        IconSizer.sizeLocationIconShadow(view, ics)
    }

    // Location label
    val cl: String
    // Location line: fixed data, or the saved name read under the key GxjOYSmQOJMgU.YXldDJCDHbs,
    // or the formatted coordinates when that name is empty.
    if (AgendaUtils.useStaticData) {
        cl = AgendaUtils.locationName
    } else {
        val saved: String = PreferenceStore.getString(GxjOYSmQOJMgU.YXldDJCDHbs, "")
        cl = if (saved.length == 0) CoordinateFormatter.format(PrayerSettings.getLatitude(), PrayerSettings.getLongitude()) else saved
    }
    setTextWithStyle(view, R.id.text_location, cl, ds, dc6, bdi)
    view.setInt(R.id.icon_info_shadow, "setImageAlpha", 30)
    view.setImageViewResource(R.id.icon_info, R.drawable.ic_widget_location)
    view.setInt(R.id.icon_info, "setImageAlpha", 150)
    if (dc6 != Color.TRANSPARENT) {
        setIntForViews(
            view, "setColorFilter", dc6, R.id.icon_info_shadow, R.id.icon_info
        )
    }
    // The tap target is the outer frame, in both its tinted and plain form.
    if (!isPreview) {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        resultIntent.action = Intent.ACTION_MAIN
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        view.setOnClickPendingIntent(R.id.frame_shape, resultPendingIntent)
        view.setOnClickPendingIntent(R.id.frame_shape_plain, resultPendingIntent)
    }

    when (widget.background) {
        "rectangle" -> {
            when (widget.shapeOuter) {
                "solid" -> {
                    view.setImageViewResource(R.id.frame_shape, R.drawable.widget_rect)
                    view.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rect)
                }
                "stroke" -> {
                    view.setImageViewResource(R.id.frame_shape, R.drawable.widget_rect_stroke)
                    view.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rect_stroke)
                }
                else -> {
                    view.setImageViewResource(R.id.frame_shape, 0)
                    view.setImageViewResource(R.id.frame_shape_plain, 0)
                }
            }
            view.setImageViewResource(R.id.image_center_shape, R.drawable.widget_rect_center)
        }
        "rounded" -> {
            when (widget.shapeOuter) {
                "solid" -> {
                    view.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded)
                    view.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded)
                }
                "stroke" -> {
                    view.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded_stroke)
                    view.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded_stroke)
                }
                else -> {
                    view.setImageViewResource(R.id.frame_shape, 0)
                    view.setImageViewResource(R.id.frame_shape_plain, 0)
                }
            }
            view.setImageViewResource(R.id.image_center_shape, R.drawable.widget_rounded_center)
        }
        else -> {
            when (widget.shapeOuter) {
                "solid" -> {
                    view.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded)
                    view.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded)
                }
                "stroke" -> {
                    view.setImageViewResource(R.id.frame_shape, R.drawable.widget_rounded_stroke)
                    view.setImageViewResource(R.id.frame_shape_plain, R.drawable.widget_rounded_stroke)
                }
                else -> {
                    view.setImageViewResource(R.id.frame_shape, 0)
                    view.setImageViewResource(R.id.frame_shape_plain, 0)
                }
            }
            view.setImageViewResource(R.id.image_center_shape, R.drawable.widget_rounded_center)
        }
    }

    // Background color and transparency
    if (dc7 != Color.TRANSPARENT) {
        view.setViewVisibility(R.id.frame_shape, View.VISIBLE)
        view.setViewVisibility(R.id.frame_shape_plain, View.GONE)
        view.setInt(R.id.frame_shape, "setColorFilter", dc7)
        view.setInt(R.id.frame_shape, "setImageAlpha", widget.backgroundTransparencyOuter)
    } else {
        view.setViewVisibility(R.id.frame_shape, View.GONE)
        view.setViewVisibility(R.id.frame_shape_plain, View.VISIBLE)
        view.setInt(R.id.frame_shape_plain, "setImageAlpha", widget.backgroundTransparencyOuter)
    }
    // The center shape is tinted with dc4 even when dc4 is 0.
    view.setInt(R.id.image_center_shape, "setColorFilter", dc4)

    // Set Text
    val md = findCurrentOrNextPrayer(context, items)
    setVisibilityForViews(view, View.GONE, R.id.text_prayer_name, R.id.text_prayer_name_outlined, R.id.text_prayer_time, R.id.text_prayer_time_outlined)
    val nameId: Int
    val timeId: Int
    // With a text color of 0 the outlined views are used, otherwise the plain ones. All four were
    // hidden just above, so only the chosen pair shows.
    if (dc9 == 0) {
        timeId = R.id.text_prayer_time_outlined
        nameId = R.id.text_prayer_name_outlined
    } else {
        nameId = R.id.text_prayer_name
        timeId = R.id.text_prayer_time
    }
    setVisibilityForViews(view, View.VISIBLE, nameId, timeId)
    setTextWithStyle(
        view, nameId, md.prayerName, hh, dc9, true
    )
    setTextWithStyle(
        view, timeId, md.prayerTimeNoSuffix, hh, dc9, true
    )
    // Countdown to the upcoming prayer on Android O and later, one size step below the date text
    // via getCountdownTextSize.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && widget.isCountDown) {
        view.setViewVisibility(R.id.chrono_countdown, View.VISIBLE)
        view.setTextViewTextSize(
            R.id.chrono_countdown, TypedValue.COMPLEX_UNIT_PX, getCountdownTextSize(
                context, widget.fontSize
            ).toFloat()
        )
        if (dc6 != Color.TRANSPARENT) {
            view.setTextColor(R.id.chrono_countdown, dc6)
        }
        setChronometerWithDefaults(
            view, R.id.chrono_countdown, md.timeInMillis, true
        )
    } else {
        view.setViewVisibility(R.id.chrono_countdown, View.GONE)
    }
    return view
}


/**
 * Builds the vertical widget with the same color, shape and highlight scheme as
 * buildDefaultLayoutViews. The prayers are stacked in widget_vertical_item rows, and the countdown
 * sits inside the checkpoint row instead of the info bar. Border mode is chosen by a location
 * value containing "bottom". This builder can replace the last row of the shared list, just as the
 * horizontal builder does.
 */
fun buildVerticalViews(
    context: Context,
    items: MutableList<WidgetItemViewModel>,
    widget: WidgetEntity,
    dateEntity: WidgetDateEntity,
    bitmap: Bitmap?,
    isPreview: Boolean
): RemoteViews {
    val isLong = items.size > 5
    val dc7 = resolveColor(widget.getBackgroundColorOuter(context))
    var bc: Boolean
    var dc9: Int
    var tmpColor: Int
    // Unlike the horizontal builder, a present inner hex is applied even when the id is -1.
    if (widget.backgroundColorInner != null) {
        if (widget.backgroundColorInner.id == -1) {
            if (widget.shapeOuter == "solid") {
                dc9 = ColorHelper.innerShade(dc7)
                tmpColor = if (widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(dc9) else 0
            } else {
                dc9 = 0
                tmpColor = 0
            }
            bc = true
        } else {
            dc9 = 0
            tmpColor = 0
            bc = false
        }
        if (widget.backgroundColorInner.hex != null) {
            dc9 = Color.parseColor(widget.backgroundColorInner.hex)
        }
    } else {
        dc9 = 0
        tmpColor = 0
        bc = false
    }
    if (tmpColor == 0) {
        tmpColor = if (widget.shapeInner == "solid" && widget.backgroundTransparencyInner > 75) {
            ThemeManager.contrastColor(dc9)
        } else if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) {
            ThemeManager.contrastColor(dc7)
        } else {
            Color.WHITE
        }
    }
    val afterColor = if (widget.getHighlightAfterColor(context).hex != null) {
        Color.parseColor(widget.getHighlightAfterColor(context).hex)
    } else 0
    val beforeColor = if (widget.getHighlightBeforeColor(context).hex != null) {
        Color.parseColor(widget.getHighlightBeforeColor(context).hex)
    } else 0
    var dc6 =
        if (widget.shapeOuter == "solid" && widget.backgroundTransparencyOuter > 75) ThemeManager.contrastColor(
            dc7
        ) else Color.WHITE
    if (widget.textColorModeDate == "custom") dc6 =
        Color.parseColor(widget.getTextColorDate(context).hex)
    if (widget.textColorModePrayer == "custom") tmpColor =
        Color.parseColor(widget.getTextColorPrayer(context).hex)

    var tmpShade = ThemeManager.contrastColor(afterColor)
    var shadeShade = ThemeManager.contrastColor(
        beforeColor
    )

    val mhs = widget.highlightsStyle
    val plainHighlight = "stoke_rounded" == mhs || "semi_transparent" == mhs
    if (plainHighlight) {
        tmpShade = tmpColor
        shadeShade = tmpShade
    }
    val tso = !plainHighlight
    val view = if (dc6 == 0) {
        RemoteViews(context.packageName, R.layout.widget_vertical_main_default_text)
    } else {
        RemoteViews(context.packageName, R.layout.widget_vertical_main)
    }
    val layoutPrayers = RemoteViews(
        context.packageName, if (isLong) R.layout.widget_vertical_list_long else R.layout.widget_vertical_list
    )
    val ds = getDateTextSize(context, widget.fontSize)
    val bdi = widget.textStyleDate == "bold"
    val layoutBorder = RemoteViews(context.packageName, R.layout.widget_vertical_part_border)

    val border = widget.location.contains("bottom")
    val bor: Boolean
    val dc4: Int
    val dc5: Int
    if (border) {
        bor = widget.textStylePrayer == "bold"
        dc4 = tmpColor
        dc5 = dc9
    } else {
        dc4 = dc6
        bor = bdi
        dc5 = dc7
    }

    var dv = false
    if (!TextUtils.isEmpty(widget.date)) {
        val ts = dateEntity.getDate(context, widget.date, false)
        if (ts[0] != null && ts[1] != null) {
            setVisibilityForViews(view, View.VISIBLE, R.id.date_container, R.id.text_date_second_vertical)
            setTextWithStyle(view, R.id.text_date_title_vertical, ts[0], ds, dc6, bdi)
            setTextWithStyle(view, R.id.text_date_second_vertical, ts[1], ds, dc6, bdi)
            dv = true
        } else if (ts[0] == null) {
            setVisibilityForViews(view, View.GONE, R.id.date_container, R.id.text_date_second_vertical)
        } else {
            view.setViewVisibility(R.id.date_container, View.VISIBLE)
            view.setViewVisibility(R.id.text_date_second_vertical, View.GONE)
            setTextWithStyle(view, R.id.text_date_title_vertical, ts[0], ds, dc6, bdi)
            dv = true
        }
    } else {
        setVisibilityForViews(view, View.GONE, R.id.date_container, R.id.text_date_second_vertical)
    }

    val ics = when (widget.fontSize) {
        1,
        2 -> R.dimen.schedule_icon_size_1
        3,
        4 -> R.dimen.schedule_icon_size_2
        5,
        6 -> R.dimen.schedule_icon_size_3
        else -> R.dimen.schedule_icon_size_0
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        IconSizer.sizeDateIcon(view, ics)
        IconSizer.sizeDateIconShadow(view, ics)
        IconSizer.sizeLocationIcon(layoutBorder, ics)
        IconSizer.sizeLocationIconShadow(layoutBorder, ics)
    }

    if (dv) {
        view.setInt(R.id.icon_moon_shadow, "setImageAlpha", 30)
        view.setImageViewBitmap(R.id.icon_moon, bitmap)
        view.setInt(R.id.icon_moon, "setImageAlpha", 150)
        if (dc6 != Color.TRANSPARENT) {
            setIntForViews(
                view, "setColorFilter", dc6, R.id.icon_moon_shadow, R.id.icon_moon
            )
        }
    }

    var emptyTmeE = ""
    // The location values "v_l_bottom", "on" and "v_l_top" fill the info bar. For any other value
    // except "off" and "none", the bar is still attached below but its texts are not set here.
    if (!TextUtils.isEmpty(widget.location)) {
        when (widget.location) {
            "v_l_bottom", "on", "v_l_top" -> {
                val cl: String
                if (AgendaUtils.useStaticData) {
                    cl = AgendaUtils.locationName
                } else {
                    val saved: String = PreferenceStore.getString("nama_lokasi", "")
                    cl = if (saved.length == 0) CoordinateFormatter.format(PrayerSettings.getLatitude(), PrayerSettings.getLongitude()) else saved
                }
                setTextWithStyle(
                    layoutBorder, R.id.text_location, cl, ds, dc4, bor
                )
                layoutBorder.setInt(R.id.icon_info_shadow, "setImageAlpha", 30)
                layoutBorder.setImageViewResource(R.id.icon_info, R.drawable.ic_widget_location)
                layoutBorder.setInt(R.id.icon_info, "setImageAlpha", 150)
                if (dc4 != Color.TRANSPARENT) {
                    setIntForViews(
                        layoutBorder, "setColorFilter", dc4, R.id.icon_info_shadow, R.id.icon_info
                    )
                }
            }
        }
    }

    val isRounded: Boolean
    // Outer and inner drawables are chosen by background style. Unlike the horizontal builder, no
    // paddings change here.
    when (widget.background) {
        "rectangle" -> {
            when (widget.shapeOuter) {
                "solid" -> setImageResources(view, R.drawable.widget_rect, R.id.bg_outer, R.id.bg_outer_default)
                "stroke" -> setImageResources(view, R.drawable.widget_rect_stroke, R.id.bg_outer, R.id.bg_outer_default)
                else -> setImageResources(view, 0, R.id.bg_outer, R.id.bg_outer_default)
            }
            when (widget.shapeInner) {
                "solid" -> setImageResources(
                    view, R.drawable.widget_rect_inner, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                "stroke" -> setImageResources(
                    view, R.drawable.widget_rect_inner_stroke, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                else -> setImageResources(
                    view, 0, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
            }
            isRounded = false
        }
        "rounded" -> {
            when (widget.shapeOuter) {
                "solid" -> setImageResources(view, R.drawable.widget_rounded, R.id.bg_outer, R.id.bg_outer_default)
                "stroke" -> setImageResources(view, R.drawable.widget_rounded_stroke, R.id.bg_outer, R.id.bg_outer_default)
                else -> setImageResources(view, 0, R.id.bg_outer, R.id.bg_outer_default)
            }
            when (widget.shapeInner) {
                "solid" -> setImageResources(
                    view, R.drawable.widget_rounded_inner, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                "stroke" -> setImageResources(
                    view, R.drawable.widget_rounded_inner_stroke, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                else -> setImageResources(
                    view, 0, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
            }
            isRounded = true
        }
        else -> {
            when (widget.shapeOuter) {
                "solid" -> setImageResources(view, R.drawable.widget_rounded, R.id.bg_outer, R.id.bg_outer_default)
                "stroke" -> setImageResources(view, R.drawable.widget_rounded_stroke, R.id.bg_outer, R.id.bg_outer_default)
                else -> setImageResources(view, 0, R.id.bg_outer, R.id.bg_outer_default)
            }
            when (widget.shapeInner) {
                "solid" -> setImageResources(
                    view, R.drawable.widget_rounded_inner, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                "stroke" -> setImageResources(
                    view, R.drawable.widget_rounded_inner_stroke, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
                else -> setImageResources(
                    view, 0, R.id.main_shape, R.id.main_shape_plain, R.id.main_shape_plain_alt, R.id.inner_shape_bar, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
                )
            }
            isRounded = true
        }
    }

    if (dc7 != Color.TRANSPARENT) {
        view.setViewVisibility(R.id.bg_outer, View.VISIBLE)
        view.setViewVisibility(R.id.bg_outer_default, View.GONE)
        view.setInt(R.id.bg_outer, "setColorFilter", dc7)
        view.setInt(R.id.bg_outer, "setImageAlpha", widget.backgroundTransparencyOuter)
    } else {
        view.setViewVisibility(R.id.bg_outer, View.GONE)
        view.setViewVisibility(R.id.bg_outer_default, View.VISIBLE)
        view.setInt(R.id.bg_outer_default, "setImageAlpha", widget.backgroundTransparencyOuter)
    }
    if (dc9 != 0) {
        view.setViewVisibility(R.id.main_shape, View.VISIBLE)
        setVisibilityForViews(
            view, View.GONE, R.id.main_shape_plain, R.id.main_shape_plain_alt
        )
        view.setInt(R.id.main_shape, "setColorFilter", dc9)
        bc = false
    } else {
        view.setViewVisibility(R.id.main_shape, View.GONE)
        if ("none" == widget.shapeOuter) {
            view.setViewVisibility(R.id.main_shape_plain_alt, View.VISIBLE)
            view.setViewVisibility(R.id.main_shape_plain, View.GONE)
        } else {
            view.setViewVisibility(R.id.main_shape_plain, View.VISIBLE)
            view.setViewVisibility(R.id.main_shape_plain_alt, View.GONE)
        }
    }

    if (dc5 != Color.TRANSPARENT) {
        view.setViewVisibility(R.id.inner_shape_bar, View.VISIBLE)
        setVisibilityForViews(
            view, View.GONE, R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
        )
        view.setInt(R.id.inner_shape_bar, "setColorFilter", dc5)
    } else {
        view.setViewVisibility(R.id.inner_shape_bar, View.GONE)
        if ("none" == widget.shapeOuter) {
            view.setViewVisibility(R.id.inner_shape_bar_plain_alt, View.VISIBLE)
            view.setViewVisibility(R.id.inner_shape_bar_plain, View.GONE)
        } else {
            view.setViewVisibility(R.id.inner_shape_bar_plain, View.VISIBLE)
            view.setViewVisibility(R.id.inner_shape_bar_plain_alt, View.GONE)
        }
    }
    if (bc) {
        setIntForViews(
            view, "setImageAlpha", widget.backgroundTransparencyInner, R.id.main_shape_plain, R.id.main_shape_plain_alt,
            R.id.inner_shape_bar_plain, R.id.inner_shape_bar_plain_alt
        )
    } else {
        setIntForViews(
            view, "setImageAlpha", widget.backgroundTransparencyInner, R.id.main_shape, R.id.inner_shape_bar
        )
    }

    // highlight
    var ia = false
    if (!TextUtils.isEmpty(widget.highlights)) {
        if (widget.highlights!!.contains("after")) {
            ia = true
        } else {
            tmpShade = tmpColor
        }
    } else tmpShade = tmpColor
    var iB = false
    if (!TextUtils.isEmpty(widget.highlights)) {
        if (widget.highlights!!.contains("before")) {
            iB = true
        } else {
            shadeShade = tmpColor
        }
    } else shadeShade = tmpColor

    removeChildViews(view, R.id.info_container, R.id.border_bar_container)
    setVisibilityForViews(view, View.GONE, R.id.info_container, R.id.border_bar_frame)
    if (widget.location != "off" && widget.location != "none") {
        if (border) {
            view.setViewVisibility(R.id.border_bar_frame, View.VISIBLE)
            view.addView(R.id.border_bar_container, layoutBorder)
        } else {
            view.setViewVisibility(R.id.info_container, View.VISIBLE)
            view.addView(R.id.info_container, layoutBorder)
        }
    }

    if (!isPreview) {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        resultIntent.action = Intent.ACTION_MAIN
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 7, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        view.setOnClickPendingIntent(R.id.click_root, resultPendingIntent)
    }

    removeChildViews(
        view, R.id.inner_container, R.id.inner_container_overlay
    )

    // Previous-prayer lookup as in the horizontal builder; yesterday's prayer replaces the last
    // row of the shared list.
    var prayerBeforeCheckpoint = findPrayerBeforeCheckpoint(items)
    if (prayerBeforeCheckpoint == null && iB) {
        prayerBeforeCheckpoint = findPreviousPrayer(context, items[0].timeInMillis)
        items.removeAt(items.size - 1)
        items.add(prayerBeforeCheckpoint!!)
    }
    if (prayerBeforeCheckpoint != null && iB) {
        emptyTmeE = buildPlaceholderTime(context, prayerBeforeCheckpoint.prayerTimeNoSuffix)
    }
    val prayerNow = findCurrentOrNextPrayer(context, items)
    if (ia && prayerNow.prayerTimeNoSuffix.length > emptyTmeE.length) {
        emptyTmeE = buildPlaceholderTime(context, prayerNow.prayerTimeNoSuffix)
    }
    val prayerCount = items.size
    for (index in 0 until prayerCount) {
        val item = items[index]
        val layout = RemoteViews(context.packageName, R.layout.widget_vertical_item)
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_widget)
        // The first row pads its top, the last row its bottom, and middle rows only their sides. A
        // single row counts as the first and gets no bottom padding.
        if (index == 0) layout.setViewPadding(R.id.inner_padding, padding, padding, padding, 0)
        else if (index == items.size - 1) layout.setViewPadding(R.id.inner_padding, padding, 0, padding, padding)
        else layout.setViewPadding(R.id.inner_padding, padding, 0, padding, 0)

        var textColor: Int
        val outlined: Boolean
        val tmfs: Boolean

        // A row is highlighted when it is the previous prayer with iB on, or the checkpoint with
        // ia on. All other rows clear both highlight tints.
        if (iB && prayerBeforeCheckpoint != null && prayerBeforeCheckpoint.prayerId == item.prayerId
            || ia && item.isCheckpoint
        ) {
            val id = if (!item.isCheckpoint && ia) R.id.highlight_bg_previous else R.id.highlight_bg
            val highlightColor = if (item.isCheckpoint) afterColor else beforeColor
            textColor = if (item.isCheckpoint) tmpShade else shadeShade

            if (tso) {
                layout.setViewVisibility(R.id.text_prayer_time, View.INVISIBLE)
                layout.setViewVisibility(R.id.text_prayer_time_outlined, View.VISIBLE)
                setTextWithDefaults(
                    layout, R.id.text_prayer_time_outlined, boldText(item.prayerTimeNoSuffix), ds, textColor
                )
            } else {
                setTextWithDefaults(
                    layout, R.id.text_prayer_time, boldText(item.prayerTimeNoSuffix), ds, textColor
                )
            }

            if (TextUtils.isEmpty(emptyTmeE)) {
                emptyTmeE = buildPlaceholderTime(context, item.prayerTimeNoSuffix)
            }
            setTextWithDefaults(layout, R.id.text_prayer_time_hidden, boldText(emptyTmeE), ds, textColor)

            if ("semi_transparent" == widget.highlightsStyle) {
                val limit = items.size
                context.resources.getBoolean(R.bool.is_rtl)
                // On rounded backgrounds, the first row gets shape_row_top and the last gets
                // shape_row_bottom; the vertical stack does not depend on text direction.
                layout.setImageViewResource(
                    id,
                    if (isRounded && index == 0) R.drawable.shape_row_top else if (isRounded && index == limit - 1) R.drawable.shape_row_bottom else R.drawable.widget_rect
                )
                layout.setInt(id, "setImageAlpha", 115)
                if (highlightColor != 0) layout.setInt(id, "setColorFilter", highlightColor)
                textColor = tmpColor
                outlined = false
            } else if ("fill" == widget.highlightsStyle) {
                val limit = items.size
                context.resources.getBoolean(R.bool.is_rtl)
                layout.setImageViewResource(
                    id,
                    if (isRounded && index == 0) R.drawable.shape_row_top else if (isRounded && index == limit - 1) R.drawable.shape_row_bottom else R.drawable.widget_rect
                )
                if (highlightColor != 0) layout.setInt(id, "setColorFilter", highlightColor)
                outlined = tso
            } else {
                if ("fill_rounded" == widget.highlightsStyle) {
                    if (!item.isCheckpoint && ia) {
                        layout.setImageViewResource(R.id.image_highlight_rounded, R.drawable.shape_pill_alt)
                    } else {
                        layout.setImageViewResource(R.id.image_highlight_rounded, R.drawable.shape_pill)
                    }
                    if (highlightColor != 0) layout.setInt(R.id.image_highlight_rounded, "setColorFilter", highlightColor)
                } else if ("stoke_rounded" == widget.highlightsStyle) {
                    if (!item.isCheckpoint && ia) {
                        layout.setImageViewResource(R.id.image_highlight_rounded, R.drawable.shape_stroke_pill_alt)
                    } else {
                        layout.setImageViewResource(R.id.image_highlight_rounded, R.drawable.shape_stroke_pill)
                    }
                    if (highlightColor != 0) layout.setInt(R.id.image_highlight_rounded, "setColorFilter", highlightColor)
                }
                textColor = tmpColor
                outlined = false
            }
            tmfs = true
        } else {
            setIntForViews(
                layout, "setColorFilter", 0, R.id.highlight_bg, R.id.highlight_bg_previous
            )
            tmfs = widget.textStylePrayer == "bold"
            setTextWithStyle(
                layout, R.id.text_prayer_time, item.prayerTimeNoSuffix, ds, tmpColor, tmfs
            )
            setTextWithDefaults(
                layout, R.id.text_prayer_time_hidden, item.prayerTimeNoSuffix, ds, tmpColor
            )
            textColor = tmpColor
            outlined = false
        }
        if (outlined) {
            layout.setViewVisibility(R.id.text_prayer_name, View.INVISIBLE)
            layout.setViewVisibility(R.id.text_prayer_name_outlined, View.VISIBLE)
            setTextWithStyle(
                layout, R.id.text_prayer_name_outlined, item.prayerName, ds, textColor, true
            )
        } else {
            setTextWithStyle(layout, R.id.text_prayer_name, item.prayerName, ds, textColor, tmfs)
        }
        // Only the checkpoint row carries the countdown. It uses the outlined chronometer when the
        // name is outlined and is tinted with the row's text color unless that is 0.
        if (item.isCheckpoint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && widget.isCountDown) {
            val countDownId = if (outlined) R.id.chrono_countdown_outlined else R.id.chrono_countdown
            layout.setViewVisibility(countDownId, View.VISIBLE)
            layout.setTextViewTextSize(
                countDownId, TypedValue.COMPLEX_UNIT_PX, getCountdownTextSize(context, widget.fontSize).toFloat()
            )
            if (textColor != 0) {
                layout.setTextColor(countDownId, textColor)
            }
            setChronometerWithDefaults(layout, countDownId, item.timeInMillis, true)
        }
        layoutPrayers.addView(R.id.prayer_rows, layout)
    }

    // With a stroke inner shape the rows go into the overlay only, and inner_container stays
    // empty.
    if (widget.shapeInner == "stroke") {
        view.setViewVisibility(R.id.inner_container_overlay, View.VISIBLE)
        view.setViewVisibility(R.id.inner_container, View.INVISIBLE)
        view.addView(R.id.inner_container_overlay, layoutPrayers)
    } else {
        view.setViewVisibility(R.id.inner_container_overlay, View.INVISIBLE)
        view.setViewVisibility(R.id.inner_container, View.VISIBLE)
        view.addView(R.id.inner_container, layoutPrayers)
    }
    return view
}

/**
 * Maps each installed widget id to its layout type based on the provider class it is bound to: 1
 * horizontal, 3 minimalist, 4 mini, 2 vertical, 5 digital clock. SparseIntArray keeps keys sorted
 * regardless of append order, so callers see ascending ids. When getInstance gives null the result
 * is empty, and callers treat that as no widgets.
 */
fun getWidgetTypeCounts(context: Context): SparseIntArray {
    val widgetTypeCounts = SparseIntArray()
    val appWidgetManager = AppWidgetManager.getInstance(context)
    if (appWidgetManager != null) {
        val ids1 = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetHorizontalProvider::class.java)
        )
        for (id in ids1) {
            widgetTypeCounts.append(id, 1)
        }
        val ids3 = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetHorizontalMinimalistProvider::class.java)
        )
        for (id in ids3) {
            widgetTypeCounts.append(id, 3)
        }

        val ids4 = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetMiniProvider::class.java)
        )
        for (id in ids4) {
            widgetTypeCounts.append(id, 4)
        }

        val ids2 = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetVerticalProvider::class.java)
        )
        for (id in ids2) {
            widgetTypeCounts.append(id, 2)
        }
        val ids5 = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetDigitalClockProvider::class.java)
        )
        for (id in ids5) {
            widgetTypeCounts.append(id, 5)
        }
    }
    return widgetTypeCounts
}

/**
 * A null color, id -1 or a missing hex all give Color.TRANSPARENT (0). Otherwise the hex is
 * parsed, and Color.parseColor throws IllegalArgumentException on a malformed value.
 */
fun resolveColor(color: ColorEntity?): Int {
    if (color != null) {
        if (color.id == -1) return Color.TRANSPARENT
        if (color.hex != null) return Color.parseColor(color.hex)
    }
    return Color.TRANSPARENT
}

/**
 * Loads the prayer times of the day before **pastMillis** and, iterating in reverse order,
 * returns the last visible prayer whose time is already past.
 *
 * @param context Context
 * @param pastMillis reference timestamp
 * @return the found prayer, or null
 */
fun findPreviousPrayer(context: Context, pastMillis: Long): WidgetItemViewModel? {
    // The reference is moved back one day before the times are loaded, so the times are
    // yesterday's when pastMillis is today. The scan compares against the real clock, not
    // pastMillis. Example: called with today's 04:30, it loads yesterday's times and returns the
    // last visible prayer of that schedule whose time is already behind now. An empty visible list
    // gives null.
    val planDate = locationNow()
    planDate.timeInMillis = pastMillis
    planDate.add(Calendar.DATE, -1)
    val times = PrayerTimes()
    times.loadDefaultTimes(context, planDate)
    val pendingAlarmEntities = SessionManager.getWidgetPrayerVisible().filterNotNull()

    for (i in pendingAlarmEntities.size - 1 downTo 0) {
        val prayerId = pendingAlarmEntities[i]
        if (times.getPrayerCalendar(prayerId, planDate).timeInMillis < Calendar.getInstance().timeInMillis) {
            val item = WidgetItemViewModel()
            item.prayerId = prayerId
            item.timeInMillis = times.getPrayerCalendar(prayerId, planDate).timeInMillis
            item.prayerName = PrayerNames.getPrayerName(context, prayerId, Calendar.getInstance())
            item.prayerTime = PrayerTime.format(context, times.getPrayerTime(prayerId))
            return item
        }
    }
    return null
}

/**
 * Returns the row just before the first checkpoint that has a predecessor. A checkpoint only on
 * row 0, or no checkpoint at all, gives null. indexOf finds the first row equal to model.
 */
fun findPrayerBeforeCheckpoint(items: List<WidgetItemViewModel>): WidgetItemViewModel? {
    for (model in items) {
        if (model.isCheckpoint) {
            val index = items.indexOf(model) - 1
            if (index >= 0) {
                return items[index]
            }
        }
    }
    return null
}

/**
 * Draws a 50×50 px status icon: a white rounded square with the text cut out of it. The text is
 * painted with a transparent color in SRC mode, so it replaces the white pixels. A single
 * character is drawn larger than several: 40 vs 32 px, or 46 vs 40 for the digit set below. text
 * must have at least one character, because substring(0, 1) throws on an empty string.
 */
fun createDateIcon(text: String): Bitmap {
    val size = 50
    val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val can = Canvas(bmp)
    val p = Paint()
    p.color = Color.WHITE
    p.style = Paint.Style.FILL
    val rect = RectF(0f, 0f, size.toFloat(), size.toFloat())
    can.drawRoundRect(rect, 12f, 12f, p)
    p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    p.color = Color.TRANSPARENT
    p.style = Paint.Style.FILL
    p.isAntiAlias = true
    val va: Int
    // Arabic-Indic digits get a larger size and a lower baseline
    if ("\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669".contains(text.substring(0, 1))) {
        p.textSize = if (text.length > 1) 40f else 46f
        va = 4
    } else {
        p.textSize = if (text.length > 1) 32f else 40f
        va = 2
    }

    p.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    p.textAlign = Paint.Align.CENTER

    val xPos = can.width / 2
    // ascent is negative, so subtracting half of descent + ascent moves the baseline down to
    // centre the glyphs on the middle line, and va then shifts it further. Example: ascent -30,
    // descent 8, va 2 gives y = 25 + 11 + 2 = 38.
    val yPos = ((can.height / 2).toFloat() - ((p.descent() + p.ascent()) / 2)).toInt() + va

    can.drawText(text, xPos.toFloat(), yPos.toFloat(), p)

    return bmp
}

/**
 * Draws two white lines on a 50×50 px bitmap: text1 centred in the top half and text2 at the same
 * offset in the bottom half. text1 starts at 32 px and shrinks by 1 px until it fits the 50 px
 * width. text2 is drawn after the size is reset to 32 px and the second loop has run.
 */
fun createStackedDateIcon(text1: String, text2: String): Bitmap {
    val size = 50
    val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val can = Canvas(bmp)
    val p = Paint()
    p.color = Color.WHITE
    p.style = Paint.Style.FILL
    p.isAntiAlias = true
    p.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    p.textAlign = Paint.Align.CENTER

    val xPos = can.width / 2

    p.textSize = 32f
    var textWidth = p.measureText(text1)
    while (textWidth > size) {
        p.textSize -= 1f
        textWidth = p.measureText(text1)
    }

    val half = can.height / 2
    // yPos1 centres text1 on the quarter line (12 px) plus 2. yPos2 adds half the height (25) to
    // land at the same spot in the lower half.
    val yPos1 = ((half / 2).toFloat() - ((p.descent() + p.ascent()) / 2)).toInt() + 2
    can.drawText(text1, xPos.toFloat(), yPos1.toFloat(), p)

    p.textSize = 32f
    var textHeight = p.descent() + p.ascent()
    while (textHeight > half) {
        p.textSize -= 1f
        textHeight = p.descent() + p.ascent()
    }

    val yPos2 = half + yPos1
    can.drawText(text2, xPos.toFloat(), yPos2.toFloat(), p)

    return bmp
}

/**
 * Text size in pixels for dates, locations and prayer rows.
 *
 * @param context Context
 * @param size    Size
 * @return Size in pixel
 */
fun getDateTextSize(context: Context, size: Int): Int {
    // Font size settings 0–6 map to time_schedule_font_0 through _6; any other value uses font_0.
    var ds = 0
    val v = context.resources
    when (size) {
        0 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_0)
        1 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_1)
        2 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_2)
        3 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_3)
        4 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_4)
        5 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_5)
        6 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_6)
        else -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_0)
    }
    return ds
}

/**
 * Text size in pixels for the date and prayer texts of the digital clock widget.
 *
 * @param context Context
 * @param size    Size
 * @return Size in pixel
 */
fun getTimeTextSize(context: Context, size: Int): Int {
    // Font size settings 0–6 map to time_text_size_0 through _6; any other value uses size_0.
    var ds = 0
    val v = context.resources
    when (size) {
        0 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_0)
        1 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_1)
        2 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_2)
        3 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_3)
        4 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_4)
        5 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_5)
        6 -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_6)
        else -> ds = v.getDimensionPixelSize(R.dimen.time_text_size_0)
    }
    return ds
}

/**
 * Inner viewer: Countdown
 *
 * @param context Context
 * @param size    Size
 * @return Text size in pixel
 */
fun getCountdownTextSize(context: Context, size: Int): Int {
    // One step smaller than getDateTextSize: settings 0 and 1 share font_0, and 2 to 6 map to
    // font_1 through font_5.
    var ds = 0
    val v = context.resources
    when (size) {
        0, 1 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_0)
        2 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_1)
        3 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_2)
        4 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_3)
        5 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_4)
        6 -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_5)
        else -> ds = v.getDimensionPixelSize(R.dimen.time_schedule_font_0)
    }
    return ds
}

/**
 * Full padding_widget, or half of it when value is false, rounded down by integer division (9 px
 * gives 4).
 */
fun getHighlightPadding(context: Context, value: Boolean): Int {
    var padding = context.resources.getDimensionPixelSize(R.dimen.padding_widget)
    if (!value) padding /= 2 // making it half
    return padding
}

/**
 * Renders the current moon phase for the user's coordinate. It returns null when the coordinate
 * cannot be built or rendering throws. The coordinate comes from static data or from the stored
 * latitude/longitude bits with defaults, and a throwing Coordinate constructor leaves it null. The
 * drawn bitmap is halved until it is at most 125 px wide, recycling each larger copy: 600 px
 * becomes 300, 150, then 75.
 */
fun createMoonIcon(context: Context): Bitmap? {
    var coordinate: Coordinate? = null
    try {
        coordinate = Coordinate(
            if (AgendaUtils.useStaticData) AgendaUtils.latitude
            else java.lang.Double.longBitsToDouble(
                PreferenceStore.getLong(
                    java.lang.Double.doubleToLongBits(21.422528),
                    "latitude"
                )
            ),
            if (AgendaUtils.useStaticData) AgendaUtils.longitude
            else java.lang.Double.longBitsToDouble(
                PreferenceStore.getLong(
                    java.lang.Double.doubleToLongBits(39.826182),
                    "longitude"
                )
            )
        )
    } catch (e: IllegalArgumentException) {
    }
    if (coordinate != null) {
        val geometry = MoonPhaseCalculator.phaseFor(Calendar.getInstance(), coordinate)
        try {
            var bitmap: Bitmap = BearingFormatter.createMoonBitmap(
                context,
                R.drawable.img_moon,
                geometry,
                0
            )
            val matrix = Matrix()
            matrix.setScale(0.5f, 0.5f)
            while (bitmap.width > 125) {
                val resized =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap.recycle()
                bitmap = resized
            }
            return bitmap
        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                // Errors are logged with an empty tag, and only when they carry a message.
                Log.e("", message)
            }
            return null
        }
    }
    return null
}

/**
 * Returns the checkpoint entry (the upcoming prayer); if none is marked,
 * tomorrow's first visible prayer is returned as checkpoint.
 *
 * @param context Context
 * @param items   prayer entries
 * @return upcoming prayer
 */
fun findCurrentOrNextPrayer(context: Context, items: List<WidgetItemViewModel>): WidgetItemViewModel {
    for (model in items) {
        if (model.isCheckpoint) {
            return model
        }
    }

    // No checkpoint means the list holds no upcoming prayer today, so tomorrow's first visible
    // prayer is built and marked as the checkpoint. The visible list must then have a non-null
    // first entry, or the !! throws.
    val times = PrayerTimes()
    val planDate = locationNow()
    planDate.add(Calendar.DATE, 1)
    times.loadDefaultTimes(context, planDate)
    val prayerId = SessionManager.getWidgetPrayerVisible()[0]!!

    val item = WidgetItemViewModel()
    item.prayerId = prayerId
    item.timeInMillis = times.getPrayerCalendar(prayerId, planDate).timeInMillis
    item.prayerName = PrayerNames.getPrayerName(context, prayerId, Calendar.getInstance())
    item.prayerTime = PrayerTime.format(context, times.getPrayerTime(prayerId))
    item.isCheckpoint = true
    return item
}

/**
 * On Android 12 (S) and later this is always the full padding_widget; below that it is 0 unless
 * value is true.
 */
fun getOuterPadding(context: Context, value: Boolean): Int {
    var padding = 0
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || value) {
        padding = context.resources.getDimensionPixelSize(R.dimen.padding_widget)
    }
    return padding
}

/**
 * Placeholder time made of localized "3" digits, matching the length of [str].
 */
fun buildPlaceholderTime(context: Context, str: String): String {
    // A 4-character time gets "3:33" and anything else gets "33:33", both in the context's digits.
    // Example: "4:05" gives "3:33" and "12:30" gives "33:33".
    val defH3 = AdhanHelper.decimal(context, 3)
    return if (str.length == 4) {
        "$defH3:$defH3$defH3"
    } else defH3 + defH3 + ":" + defH3 + defH3
}

/**
 * Two lines of equal size on a 50×50 px bitmap, positioned as in createStackedDateIcon. The size
 * starts at 32 px, and the loop lowers it 1 px at a time while descent + ascent exceeds 25.
 */
fun createStackedTextIcon(text1: String, text2: String): Bitmap {
    val size = 50
    val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val can = Canvas(bmp)
    val p = Paint()
    p.color = Color.WHITE
    p.style = Paint.Style.FILL
    p.isAntiAlias = true
    p.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    p.textAlign = Paint.Align.CENTER

    val xPos = can.width / 2
    val maxTextSize = 32f
    val step = -1f
    val threshold = 25

    p.textSize = maxTextSize
    var textHeight = p.descent() + p.ascent()
    while (textHeight > threshold) {
        p.textSize += step
        textHeight = p.descent() + p.ascent()
    }

    val half = can.height / 2
    val yPos1 = ((half / 2).toFloat() - ((p.descent() + p.ascent()) / 2)).toInt() + 2
    can.drawText(text1, xPos.toFloat(), yPos1.toFloat(), p)

    val yPos2 = half + yPos1
    can.drawText(text2, xPos.toFloat(), yPos2.toFloat(), p)

    return bmp
}

/**
 * Clears the children of each listed container.
 */
fun removeChildViews(views: RemoteViews, vararg viewIds: Int) {
    for (id in viewIds) {
        views.removeAllViews(id)
    }
}

/**
 * This will schedule an update alarm
 */
fun scheduleNextAlarm(context: Context) {
    // Cancel any current pending
    cancelUpdateAlarm(context)
    // Cancelling first leaves at most one update alarm pending. Request code 10 and action_update
    // are the same here and in cancelUpdateAlarm, so both refer to one PendingIntent.
    val typeCounts = getWidgetTypeCounts(context)

    val intent = Intent(context, WidgetReceiver::class.java)
    intent.action = "action_update"
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The tile alone keeps the alarm chain alive on Android N and later when "q_s_e" is on.
    val quietEnable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && PreferenceStore.getBoolean("q_s_e", false)

    if (typeCounts.size() > 0 || SessionManager.isNotifBarEnabled() || quietEnable) {
        // Request code 10 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        val alarmIntent =
            PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Schedule the update
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        var result: Long? = null
        // The exact alarm is set only when TimeFormatHelper allows it. Otherwise nothing is
        // scheduled, and the alarm cancelled above stays cancelled.
        if (alarmManager != null && TimeFormatHelper.canScheduleExactAlarms(alarmManager)) {
            val visibleList = SessionManager.getWidgetPrayerVisible().filterNotNull()
            val anyOtherPrayer = PrayerTimes()

            // Scan two days starting from yesterday for the next upcoming prayer of today
            val current = locationNow()
            current.add(Calendar.DATE, -1)

            // Two passes: first yesterday's schedule, whose late prayers may fall after midnight
            // today, then today's. Within a pass, prayers are tested in visible order, and the
            // first one that is today and still ahead wins. Example: at 01:00, a prayer from
            // yesterday's schedule timed for 02:30 today is picked before today's list is read.
            for (q in 0..1) {
                for (prayer in visibleList) {
                    var any = prayer
                    // Friday dhuhr is handled as jumaah
                    if (any == "dhuhr" && TimeFormatter.isFriday(current)) any = "jumaah"

                    // Times are loaded for current, which advances one day per pass; jumaah
                    // replaces dhuhr when that date is a Friday.
                    anyOtherPrayer.loadDefaultTimes(context, current)
                    val anyCalendar = anyOtherPrayer.getPrayerCalendar(any, current)

                    // check only the prayers schedule today
                    if (!DateUtils.isToday(anyCalendar.timeInMillis)) continue

                    // check only the future prayer
                    if (anyCalendar.compareTo(Calendar.getInstance()) < 1) continue

                    // Reached only for a time strictly after now, because the compareTo check
                    // above skips times at or before it.
                    result = anyCalendar.timeInMillis
                    break
                }
                if (result != null) break
                current.add(Calendar.DATE, 1)
            }

            // Otherwise update right after midnight
            if (result == null) {
                // Fallback target: 00:00:01 of the next day. "last_build_alarm" records when this
                // fallback was taken.
                val midnightTomorrow = Calendar.getInstance()
                midnightTomorrow[Calendar.HOUR_OF_DAY] = 0
                midnightTomorrow[Calendar.MINUTE] = 0
                midnightTomorrow[Calendar.SECOND] = 1
                midnightTomorrow[Calendar.MILLISECOND] = 0
                // Calendar.add rolls into the next month or year when needed.
                midnightTomorrow.add(Calendar.DAY_OF_YEAR, 1)

                PreferenceStore.putLong(
                    Calendar.getInstance().timeInMillis,
                    "last_build_alarm"
                )
                result = midnightTomorrow.timeInMillis
            }
            val fireTime: Long = result
            // RTC with setExactAndAllowWhileIdle: the time is wall-clock time and the alarm may
            // fire in idle mode. The broadcast reaches WidgetReceiver with action_update.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, fireTime, alarmIntent)
        }
    }
}

/**
 * Rebuilds the same broadcast PendingIntent (request code 10, action_update, WidgetReceiver).
 * Intent flags are not part of PendingIntent matching, so it matches the one scheduleNextAlarm
 * sets with FLAG_ACTIVITY_NEW_TASK. Both the PendingIntent and any alarm that uses it are
 * cancelled.
 */
fun cancelUpdateAlarm(context: Context) {
    val intent = Intent(context, WidgetReceiver::class.java)
    intent.action = "action_update"
    val alarmIntent =
        PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    alarmIntent.cancel()
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?)?.cancel(alarmIntent)
}

/**
 * Converts a wall-clock target into the elapsedRealtime base a RemoteViews chronometer needs:
 * elapsedRealtime plus the time left until base. Example: 30 minutes before the target, with
 * elapsedRealtime at 5,000,000 ms, the base becomes 6,800,000, so a countdown shows 30:00. Size
 * and color are applied afterwards and skipped when 0.
 */
fun updateChronometer(
    views: RemoteViews,
    viewId: Int,
    base: Long,
    countDown: Boolean,
    size: Int,
    color: Int,
    format: String?
) {
    views.setChronometerCountDown(viewId, countDown)
    views.setChronometer(viewId, SystemClock.elapsedRealtime() - (System.currentTimeMillis() - base), format, true)
    setTextWithDefaults(views, viewId, null, size, color)
}
}

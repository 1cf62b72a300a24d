package app.helpers

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.app.g_2
import androidx.core.app.h
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.Yq.wLmuNBm
import app.compat.PlatformCompat
import app.coroutines.Deferred
import app.font.FontSettings
import app.futures.AbstractResolvableFuture
import app.futures.Completer
import app.futures.ResolvableFuture
import app.futures.SafeFuture
import app.iconcompat.TintHelper
import app.network.Protocol
import app.network.TlsVersion
import app.ui.listeners.ObservedDataHandler
import app.prayer2.PrayerTimes
import app.prayer2.PrayerTime
import app.prayer2.PrayerNames
import model.AgendaItem
import app.theme.ThemeManager
import prefs.PreferenceStore
import app.text.StringFormatter
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.ColorHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.HijriFormatter
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.PreferenceData
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.tiles.UpcomingPrayerTileService
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.ProtocolException
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Objects
import kotlin.collections.builders.ListBuilder
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max

fun TextInputLayout.tintButtonIcon(button: CheckableImageButton, iconColor: ColorStateList?) {
    val icon = button.drawable
    if (button.drawable != null && iconColor != null && iconColor.isStateful) {
        // Combine both text field state and check box drawable states.
        val attributes = drawableState
        val buttonAttrs = button.drawableState
        // The field's states come first and the button's after. Sizes 3 and 2 give a combined
        // array of 5.
        val combined = IntArray(attributes.size + buttonAttrs.size)
        System.arraycopy(attributes, 0, combined, 0, attributes.size)
        System.arraycopy(buttonAttrs, 0, combined, attributes.size, buttonAttrs.size)
        val newColor = iconColor.getColorForState(combined, iconColor.defaultColor)

        // mutate() keeps the tint from spreading to other users of the same drawable state.
        val wrapped = icon.mutate()
        TintHelper.setTintList(wrapped, ColorStateList.valueOf(newColor))
        button.setImageDrawable(wrapped)
    }
}

fun requestPrayerTileRefresh(context: Context) {
    // Tile services exist only from API N, so the refresh is skipped below it. A rejected
    // component is logged, not thrown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
            PlatformCompat.requestListeningState(
                context,
                ComponentName(context, UpcomingPrayerTileService::class.java)
            )
        } catch (e: IllegalArgumentException) {
            val message = e.message
            if (message != null) Log.e("", message)
        }
    }
}

fun CheckableImageButton.updateButtonAccessibility(listener: View.OnLongClickListener?) {
    val hasOnClickListeners = hasOnClickListeners()
    val longClickable = listener != null
    // The button is focusable if it reacts to either a click or a long click. Without either, it
    // is hidden from accessibility.
    val focusable = hasOnClickListeners || longClickable

    isFocusable = focusable
    isClickable = hasOnClickListeners
    isPressable = hasOnClickListeners
    isLongClickable = longClickable
    importantForAccessibility = when {
        !focusable -> View.IMPORTANT_FOR_ACCESSIBILITY_NO
        else -> View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }
}

fun Drawable.tintDrawable(@ColorInt color: Int) {
    TintHelper.setTintColor(this, color)
}

fun Drawable.setDrawableTintList(tint: ColorStateList?) {
    TintHelper.setTintList(this, tint)
}

fun Drawable.setDrawableTintMode(tintMode: PorterDuff.Mode?) {
    TintHelper.setTintMode(this, tintMode)
}

/**
 * Any value other than 0, 1 or 2 throws.
 */
fun locationGranularityName(granularity: Int): String = when (granularity) {
    0 -> "GRANULARITY_PERMISSION_LEVEL"
    1 -> "GRANULARITY_COARSE"
    2 -> "GRANULARITY_FINE"
    else -> throw IllegalArgumentException()
}

fun TextInputLayout.applyIconTint(
    iconView: CheckableImageButton,
    iconTintList: ColorStateList?,
    iconTintMode: PorterDuff.Mode?
) {
    var icon = iconView.drawable
    if (icon != null) {
        icon = icon.mutate()

        if (iconTintList != null && iconTintList.isStateful) {
            // Combine both text field state and check box drawable states.
            val attributes = drawableState
            val buttonAttrs = iconView.drawableState
            val combined = IntArray(attributes.size + buttonAttrs.size)
            System.arraycopy(attributes, 0, combined, 0, attributes.size)
            System.arraycopy(buttonAttrs, 0, combined, attributes.size, buttonAttrs.size)
            val newColor = iconTintList.getColorForState(combined, iconTintList.defaultColor)

            TintHelper.setTintList(icon, ColorStateList.valueOf(newColor))
        } else {
            TintHelper.setTintList(icon, iconTintList)
        }
        if (iconTintMode != null) {
            TintHelper.setTintMode(icon, iconTintMode)
        }
    }
    // The drawable is set again only when mutate() returned a different instance, which avoids a
    // needless refresh.
    if (iconView.drawable !== icon) {
        iconView.setImageDrawable(icon)
    }
}

fun <T> Deferred<T>.deferredToListenableFuture(): SafeFuture<T> {
    val completer = Completer<T>()
    completer.cancellationFuture = ResolvableFuture()
    val future = SafeFuture(completer)
    completer.future = future

    completer.tag = androidx.privacysandbox.ads.adservices.java.internal.a_2::class.java

    try {
        invokeOnCompletion(ObservedDataHandler(7, completer, this))

        // The tag is replaced only once the completion handler is registered. A failure while
        // registering fails the returned future with that exception.
        completer.tag = "Deferred.asListenableFuture"
    } catch (ex: Exception) {
        (future.delegate as AbstractResolvableFuture<*>).setException(ex)
    }

    return future
}

fun isBetterFocusCandidate(desiredDirection: Int, focused: Rect?, candidate: Rect?, other: Rect?): Boolean {
    val fromCandidate = isOverlappingInDirection(desiredDirection, focused, candidate)
    val fromOther = isOverlappingInDirection(desiredDirection, focused, other)
    if (fromOther || !fromCandidate) {
        return false
    }

    // The other rect does not lie entirely beyond the focused one in this direction
    val otherNotBeyond = when (desiredDirection) {
        View.FOCUS_LEFT -> focused!!.left < other!!.right
        View.FOCUS_UP -> focused!!.top < other!!.bottom
        View.FOCUS_RIGHT -> focused!!.right > other!!.left
        View.FOCUS_DOWN -> focused!!.bottom > other!!.top
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    // The other rect reaching back past the focused edge means the candidate wins outright.
    if (otherNotBeyond) {
        return true
    }

    // Left and right always favour the candidate from here on. Only up and down compare distances.
    if (desiredDirection == View.FOCUS_LEFT || desiredDirection == View.FOCUS_RIGHT) {
        return true
    }
    val candidateGap = getGapInDirection(desiredDirection, focused, candidate)
    // Distance from the focused rect to the far edge of the other rect
    val otherFarEdgeDistance = when (desiredDirection) {
        View.FOCUS_LEFT -> focused!!.left - other!!.left
        View.FOCUS_UP -> focused!!.top - other!!.top
        View.FOCUS_RIGHT -> other!!.right - focused!!.right
        View.FOCUS_DOWN -> other!!.bottom - focused!!.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    // max(1, …) keeps the bound positive. For example, with the other far edge 40 away, a
    // candidate gap of 10 wins, while a gap of 0 still wins when that edge is 0 away.
    return candidateGap < max(1, otherFarEdgeDistance)
}

fun isOverlappingInDirection(direction: Int, focusRect: Rect?, rect: Rect?): Boolean {
    return when (direction) {
        // Overlap along the perpendicular axis, edges inclusive: left and right compare vertical
        // spans, up and down horizontal ones.
        View.FOCUS_LEFT, View.FOCUS_RIGHT -> (focusRect!!.bottom >= rect!!.top && focusRect.top <= rect.bottom)
        View.FOCUS_UP, View.FOCUS_DOWN -> (focusRect!!.right >= rect!!.left && focusRect.left <= rect.right)
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun ListBuilder<*>.build(): ListBuilder<*> {
    if (e != null) {
        throw IllegalStateException()
    }
    g()
    d = true
    return if (c <= 0) ListBuilder.g else this
}

/** Cancels the notification of the given index; notification ids are offset by 500 */
fun cancelNotification(context: Context, index: Long) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    notificationManager?.cancel((500L + index).toInt())
}

fun requireNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

fun checkAppPermission(context: Context, permission: String): Int {
    val pid: Int = Process.myPid()
    val uid: Int = Process.myUid()
    var packageName: String? = context.packageName

    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
        return PackageManager.PERMISSION_DENIED
    }

    val op: String? = g_2.d(permission)
    // Permission doesn't require app op, so default to allow the permission
    if (op != null) {
        if (packageName == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(uid)
            // Without any package for the uid, the app op cannot be checked, so the permission is
            // denied.
            if (packagesForUid == null || packagesForUid.isEmpty()) {
                return PackageManager.PERMISSION_DENIED
            }
            packageName = packagesForUid[0]
        }

        val opMode: Int
        // This branch runs only when the uid and package are this app's own. From Q on, the op
        // must be allowed for both the calling uid and the context's own package.
        if (Process.myUid() == uid && Objects.equals(context.packageName, packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOpsManager: AppOpsManager = h.c(context)
                var mode = h.a(appOpsManager, op, Binder.getCallingUid(), packageName)
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    // Also check against the package name of the context itself
                    mode = h.a(appOpsManager, op, uid, h.b(context))
                }
                opMode = mode
            } else {
                opMode = g_2.c(g_2.a(context, AppOpsManager::class.java), op, packageName)
            }
        } else {
            opMode = g_2.c(g_2.a(context, AppOpsManager::class.java), op, packageName)
        }
        if (opMode != AppOpsManager.MODE_ALLOWED) {
            // -2 marks a permission granted at the manifest level but blocked by its app op, as
            // distinct from PERMISSION_DENIED.
            return -2 // PERMISSION_DENIED_APP_OP
        }
    }
    return PackageManager.PERMISSION_GRANTED
}

fun scaleTypeFromInt(index: Int): ImageView.ScaleType {
    return when (index) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

fun daysBetween(date1: Calendar, date2: Calendar): Int {
    // The inputs are cloned so that the swap and the year stepping below never change the caller's
    // calendars. Only the date parts count, not the time of day.
    var newDate1 = date1.clone() as Calendar
    var newDate2 = date2.clone() as Calendar
    if (newDate1[Calendar.YEAR] == newDate2[Calendar.YEAR]) {
        // Within one year the result is the absolute day-of-year difference, so argument order
        // does not matter.
        return abs(newDate1[Calendar.DAY_OF_YEAR] - newDate2[Calendar.DAY_OF_YEAR])
    }

    if (newDate2[Calendar.YEAR] > newDate1[Calendar.YEAR]) {
        val temp = newDate2
        newDate2 = newDate1
        newDate1 = temp
    }
    val dayOfYear1 = newDate1[Calendar.DAY_OF_YEAR]
    val dayOfYear2 = newDate2[Calendar.DAY_OF_YEAR]
    var extraDays = 0

    // newDate1 is now the later year. Each step back adds the full length of the year it lands on,
    // so leap years count 366. From 31 Dec 2023 (day 365) to 1 Jan 2024 (day 1): 365 + 1 - 365 =
    // 1.
    while (newDate1[Calendar.YEAR] > newDate2[Calendar.YEAR]) {
        newDate1.add(Calendar.YEAR, -1)
        extraDays += newDate1.getActualMaximum(Calendar.DAY_OF_YEAR)
    }

    extraDays += dayOfYear1
    extraDays -= dayOfYear2
    return extraDays
}

fun objectsEqual(a: Any?, b: Any?): Boolean {
    // The identity check covers two nulls, and a non-null a is then compared by equals.
    return a === b || a != null && a == b
}

fun tlsVersionFromJavaName(javaName: String): TlsVersion {
    return when (javaName) {
        "TLSv1.3" -> TlsVersion.TLS_1_3
        wLmuNBm.uovaZQhemKDpFj -> TlsVersion.TLS_1_2
        "TLSv1.1" -> TlsVersion.TLS_1_1
        "TLSv1" -> TlsVersion.TLS_1_0
        "SSLv3" -> TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }
}

/** Date text of a reminder: relative day, weekday, the date when a week or more away, and the time */
fun getReminderDateText(context: Context, calendar: Calendar, fullDayName: Boolean): String {
    var date = ""
    val relativeDay = if (DateUtils.isToday(calendar.timeInMillis)) {
        StringFormatter.concat(context.getString(R.string.today), context.getString(R.string.comma))
    } else if (!DateUtils.isToday(calendar.timeInMillis - DateUtils.DAY_IN_MILLIS)) {
        ""
    } else {
        StringFormatter.concat(context.getString(R.string.tomorrow), context.getString(R.string.comma))
    }
    val now = Calendar.getInstance()
    // The full date is added only when the day is a week or more away. Nearer days are named by
    // weekday, plus "today" or "tomorrow".
    if (daysBetween(now, calendar) >= 7) {
        val day = HijriFormatter.formatNumber(context, calendar[Calendar.DAY_OF_MONTH])
        val month = calendar[Calendar.MONTH]
        date = StringFormatter.concat(
            HijriFormatter.formatDayMonth(
                context, day,
                context.getString(intArrayOf(R.string.january, R.string.february, R.string.march, R.string.april,
                    R.string.may, R.string.june, R.string.july, R.string.august,
                    R.string.september, R.string.october, R.string.november, R.string.december)[month])
            ),
            context.getString(R.string.comma)
        )
    }
    // DAY_OF_WEEK runs 1 to 7 from Sunday, so subtracting 1 indexes the Sunday-first arrays.
    val dayIndex = calendar[Calendar.DAY_OF_WEEK] - 1
    return relativeDay + context.getString(
        if (fullDayName) {
            intArrayOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday)[dayIndex]
        } else {
            intArrayOf(R.string.sun, R.string.mon, R.string.tue, R.string.wed,
                R.string.thu, R.string.fri, R.string.sat)[dayIndex]
        }
    ) + context.getString(R.string.comma) + date + TimeFormatter.formatTime(context, calendar.timeInMillis)
}

fun getGeneralPreferences(context: Context): ArrayList<PreferenceData> {
    val list = ArrayList<PreferenceData>()
    list.add(
        PreferenceData(
            "GENERAL_LANGUAGE",
            1,
            R.string.language,
            R.string.select_language
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_HOURS_FORMAT",
            1,
            R.string.hours_format,
            when (PreferenceStore.getInt(0, "hours_format")) {
                0 -> R.string.device_default
                1 -> R.string._12_hours
                2 -> R.string._24_hours
                else -> R.string.undefined
            }
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_DATE_FORMAT",
            1,
            R.string.date_format,
            when (PreferenceStore.getInt(0, "date_format")) {
                0 -> R.string.gregorian
                1 -> R.string.hijri_primary
                else -> R.string.undefined
            }
        ),
    )
    val hijriDateFormat = SessionManager.getHijriDateFormat()
    list.add(
        PreferenceData(
            "GENERAL_HIJRI_DATE_FORMAT",
            1,
            R.string.hijri_date_format,
            if (hijriDateFormat == "wa") R.string.western_arabic else if (hijriDateFormat == "ea") R.string.eastern_arabic else R.string.follow_language
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_DIVIDER",
            3
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_APP_THEME_TITLE",
            0,
            R.string.app_theme
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_FONT",
            1,
            R.string.font,
            FontSettings.getFontTitleRes()
        )
    )
    list.add(
        PreferenceData(
            "GENERAL_THEME",
            1,
            R.string.theme,
            summary = when (SessionManager.getAppTheme()) {
                "classic" -> context.getString(R.string.theme_classic)
                "white" -> context.getString(R.string.theme_white)
                "night_black" -> context.getString(R.string.theme_night_black)
                "night_pure_black" -> context.getString(R.string.theme_night_pure_black)
                "night_blue" -> context.getString(R.string.theme_night_blue)
                "dynamic_light" -> StringFormatter.concatAll(context.getString(R.string.theme_dynamic), " (", context.getString(R.string.light), ")")
                "dynamic_night" -> StringFormatter.concatAll(context.getString(R.string.theme_dynamic), " (", context.getString(R.string.dark), ")")
                "system" -> context.getString(R.string.theme_system)
                else -> context.getString(R.string.undefined)
            }
        ),
    )

    val appTheme = SessionManager.getAppTheme()
    // Separate light and dark sections appear only when the theme follows the system. The section
    // for the mode now in use is marked as active.
    if ("system" == appTheme) {
        val isLightMode = if (ThemeManager.instance.isNightMode()) "" else androidx.privacysandbox.ads.adservices.java.internal.a_2.k(" (", context.getString(R.string.active), ")")
        list.add(
            PreferenceData(
                "GENERAL_THEME_LIGHT_TITLE",
                0,
                title = StringFormatter.concat(context.getString(R.string.theme_light), isLightMode)
            )
        )
        val entriesLight = ArrayList<Int>()
        var offsetLight = 0
        // With dynamic colour available, entry 0 is the dynamic theme and the rest shift by one.
        // "white" then maps to index 2 instead of 1.
        if (DeviceUtils.isDynamicColorSupported()) {
            entriesLight.add(R.string.theme_dynamic)
            offsetLight++
        }
        entriesLight.add(R.string.theme_classic)
        entriesLight.add(R.string.theme_white)
        list.add(
            PreferenceData(
                "GENERAL_THEME_LIGHT",
                1,
                R.string.theme_light_title,
                when (PreferenceStore.getString("app_theme_light", "classic")) {
                    "classic" -> entriesLight[offsetLight + 0]
                    "white" -> entriesLight[offsetLight + 1]
                    "dynamic_light" -> entriesLight[0]
                    else -> R.string.undefined
                }
            )
        )

        // Accent colour and random colour rows are shown only for a non-dynamic choice, since
        // dynamic themes take their colours from the system.
        if ("dynamic_light" != PreferenceStore.getString("app_theme_light", "classic")) {
            list.add(
                PreferenceData(
                    "GENERAL_THEME_LIGHT_COLOR",
                    1,
                    R.string.accent_color,
                    colorEntity = SessionManager.getThemeColor(true).hex
                ),
            )
            list.add(
                PreferenceData(
                    "GENERAL_THEME_LIGHT_RANDOM",
                    1,
                    R.string.random_color,
                    R.string.new_color_after_reopen,
                    isChecked = SessionManager.isRandomPref(true)
                ),
            )
        }

        val isNightMode = if (ThemeManager.instance.isNightMode()) androidx.privacysandbox.ads.adservices.java.internal.a_2.k(" (", context.getString(R.string.active), ")") else ""
        list.add(
            PreferenceData(
                "GENERAL_THEME_DARK_TITLE",
                0,
                title = StringFormatter.concat(context.getString(R.string.theme_dark), isNightMode)
            )
        )
        val entriesDark = ArrayList<Int>()
        var offsetDark = 0
        if (DeviceUtils.isDynamicColorSupported()) {
            entriesDark.add(R.string.theme_dynamic)
            offsetDark++
        }
        entriesDark.add(R.string.theme_night_black)
        entriesDark.add(R.string.theme_night_pure_black)
        entriesDark.add(R.string.theme_night_blue)
        list.add(
            PreferenceData(
                "GENERAL_THEME_DARK",
                1,
                R.string.theme_dark_title,
                when (PreferenceStore.getString("app_theme_dark", "night_black")) {
                    "night_black" -> entriesDark[offsetDark + 0]
                    "night_pure_black" -> entriesDark[offsetDark + 1]
                    "night_blue" -> entriesDark[offsetDark + 2]
                    "dynamic_night" -> entriesDark[0]
                    else -> R.string.undefined
                }
            )
        )

        if ("dynamic_night" != PreferenceStore.getString("app_theme_dark", "night_black")) {
            list.add(
                PreferenceData(
                    "GENERAL_THEME_DARK_COLOR",
                    1,
                    R.string.accent_color,
                    colorEntity = SessionManager.getThemeColor(false).hex
                ),
            )
            list.add(
                PreferenceData(
                    "GENERAL_THEME_DARK_RANDOM",
                    1,
                    R.string.random_color,
                    R.string.new_color_after_reopen,
                    isChecked = SessionManager.isRandomPref(false)
                ),
            )
        }

    } else if ("dynamic_light" != appTheme && "dynamic_night" != appTheme) {
        list.add(
            PreferenceData(
                "GENERAL_THEME_COLOR",
                1,
                R.string.accent_color,
                if (SessionManager.isLightTheme()) R.string.theme_light_title else R.string.theme_dark_title,
                colorEntity = SessionManager.getThemeColor(SessionManager.isLightTheme()).hex
            ),
        )
        list.add(
            PreferenceData(
                "GENERAL_THEME_RANDOM",
                1,
                R.string.random_color,
                R.string.new_color_after_reopen,
                isChecked = SessionManager.isRandomPref(SessionManager.isLightTheme())
            ),
        )
    }
    return list
}

/**
 * Compute full reminder time for a schedule
 */
fun computeReminderTime(context: Context, schedule: AgendaItem, prayers: PrayerTimes, calendarDate: Calendar): Calendar {
    val reminderTime = calendarDate.clone() as Calendar
    // Seconds and milliseconds are cleared so that reminders built for different days line up on
    // whole minutes when compared.
    reminderTime.set(Calendar.SECOND, 0)
    reminderTime.set(Calendar.MILLISECOND, 0)

    when (schedule.timeMode) {
        2 -> {
            reminderTime.set(Calendar.HOUR_OF_DAY, PrayerTime.fromHours(schedule.exactTime).hour)
            reminderTime.set(Calendar.MINUTE, PrayerTime.fromHours(schedule.exactTime).minute)
        }
        else -> {
            prayers.calculate(context, reminderTime)
            val pTime = prayers.getPrayerTime(schedule.prayerName)
            reminderTime.set(Calendar.HOUR_OF_DAY, PrayerTime.fromHours(pTime).hour)
            reminderTime.set(Calendar.MINUTE, PrayerTime.fromHours(pTime).minute)
            when (schedule.timeMode) {
                // Mode 0 places the reminder before the prayer by the offset. Any other mode but 2
                // places it after.
                0 -> {
                    reminderTime.add(Calendar.HOUR_OF_DAY, -schedule.offsetHours)
                    reminderTime.add(Calendar.MINUTE, -schedule.offsetMinutes)
                }
                else -> {
                    reminderTime.add(Calendar.HOUR_OF_DAY, schedule.offsetHours)
                    reminderTime.add(Calendar.MINUTE, schedule.offsetMinutes)
                }
            }

            // A prayer time of 24 hours or more lies past midnight, so the reminder moves to the
            // next day after its hour and minute are set.
            if (pTime >= 24.0) reminderTime.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
    return reminderTime
}

/** Human-readable label: "Today", "Tomorrow", or weekday name */
fun getDayLabel(context: Context, calendar: Calendar?): String {
    if (calendar == null) return ""
    return when {
        DateUtils.isToday(calendar.timeInMillis) -> {
            context.getString(R.string.today)
        }
        DateUtils.isToday(calendar.timeInMillis - DateUtils.DAY_IN_MILLIS) -> {
            context.getString(R.string.tomorrow)
        }
        else -> {
            (calendar.get(Calendar.DAY_OF_WEEK) - 1).let {
                context.getString(intArrayOf(R.string.sunday, R.string.monday, R.string.tuesday,
                    R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday)[it])
            }
        }
    }
}

/** Build the days text of a schedule: a day label, the next dates of a loop, or a list of weekdays */
fun getScheduleDaysText(context: Context, schedule: AgendaItem): String {
    return when {
        schedule.getScheduleTypeSafe().startsWith("once") -> {
            val calendar = Calendar.getInstance().clone() as Calendar
            // A dateMillis of -1 means no stored date. Only then is the next computed reminder day
            // shown, unless the schedule is completed.
            if (!schedule.isActive || schedule.alarmTime != -1L) {
                if (schedule.alarmTime != -1L) {
                    calendar.timeInMillis = schedule.alarmTime
                    getDayLabel(context, calendar)
                } else {
                    ""
                }
            } else {
                getDayLabel(context, getNextCalendar(context, schedule))
            }
        }
        schedule.getScheduleTypeSafe().startsWith("rloop") -> {
            val monthNames = intArrayOf(R.string.january, R.string.february, R.string.march, R.string.april,
                R.string.may, R.string.june, R.string.july, R.string.august,
                R.string.september, R.string.october, R.string.november, R.string.december)
            val calendar = schedule.getStartCalendar()
            val text1 = HijriFormatter.formatDayMonth(context, HijriFormatter.formatNumber(context, calendar[Calendar.DAY_OF_MONTH]), context.getString(monthNames[calendar[Calendar.MONTH]]))
            // The three dates shown are the start date and the next two intervals, followed by
            // "...".
            calendar.add(Calendar.DAY_OF_MONTH, schedule.getIntervalDays())
            val text2 = HijriFormatter.formatDayMonth(context, HijriFormatter.formatNumber(context, calendar[Calendar.DAY_OF_MONTH]), context.getString(monthNames[calendar[Calendar.MONTH]]))
            calendar.add(Calendar.DAY_OF_MONTH, schedule.getIntervalDays())
            val text3 = HijriFormatter.formatDayMonth(context, HijriFormatter.formatNumber(context, calendar[Calendar.DAY_OF_MONTH]), context.getString(monthNames[calendar[Calendar.MONTH]]))
            "$text1${context.getString(R.string.comma)}$text2${context.getString(R.string.comma)}$text3..."
        }
        else -> {
            val sb = StringBuilder()
            val gson = Gson()
            val type = object : TypeToken<List<Int>>() {}.type
            val data = gson.fromJson<List<Int>>(schedule.days, type)
            val days = kotlin.collections.i_2.c0(data)
            if (days.isNotEmpty()) {
                // Seven or more selected days read as "every day" instead of a list.
                if (days.size >= 7) {
                    return context.getString(R.string.everyday)
                }
                for (d in days.indices) {
                    val dayStr = (days[d] as Number).toInt().let {
                        context.getString(intArrayOf(R.string.sun, R.string.mon, R.string.tue,
                            R.string.wed, R.string.thu, R.string.fri, R.string.sat)[it])
                    }
                    if (d == 0) {
                        sb.append(dayStr)
                    } else {
                        sb.append(context.getString(R.string.comma))
                        sb.append(dayStr)
                    }
                }
            }
            sb.toString()
        }
    }
}

/** Get the next calendar with reminder */
fun getNextCalendar(context: Context, schedule: AgendaItem): Calendar? {
    val dates = getNextCalendars(context, schedule, 1)
    return if (dates.isEmpty()) null else dates[0]
}

/** Get the next few calendars for reminders */
fun getNextCalendars(context: Context, schedule: AgendaItem, count: Int): ArrayList<Calendar> {
    val dates = ArrayList<Calendar>()
    val now = Calendar.getInstance()
    val calendar = if (schedule.getScheduleTypeSafe().startsWith("rloop")) schedule.getStartCalendar() else now.clone() as Calendar
    val prayers = PrayerTimes()
    // computeReminderTime returns a clone, so advancing calendar later does not change dates
    // already added to the list.
    var reminderTime = computeReminderTime(context, schedule, prayers, calendar)
    val dateAdded = now.clone() as Calendar
    dateAdded.timeInMillis = PreferenceStore.getLong(0L, "dal_" + schedule.uid)

    when {
        schedule.getScheduleTypeSafe().startsWith("rday") -> {
            val gson = Gson()
            val type = object : TypeToken<List<Int>>() {}.type
            val data = gson.fromJson<List<Int>>(schedule.days, type)
            val dateAfter = now.clone() as Calendar
            dateAfter.timeInMillis = PreferenceStore.getLong(0L, "da_" + schedule.uid)
            var loop = 0
            // Only 14 steps are examined, so fewer than count dates can come back, possibly none.
            while (loop < 14) {
                // Calendar.compareTo returns only -1, 0 or 1, so ">= 1" means strictly later. A
                // stored bound of 0 is the epoch, which every reminder passes. The weekday list
                // uses 0 for Sunday, matching DAY_OF_WEEK - 1.
                if (data.contains(reminderTime[Calendar.DAY_OF_WEEK] - 1) && reminderTime.compareTo(now) >= 1 && reminderTime.compareTo(dateAdded) >= 1 && reminderTime.compareTo(dateAfter) >= 1) {
                    dates.add(reminderTime)
                    if (dates.size >= count) break
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                loop++
            }
        }
        schedule.getScheduleTypeSafe().startsWith("rloop") -> {
            val dateAfter = now.clone() as Calendar
            dateAfter.timeInMillis = PreferenceStore.getLong(0L, "da_" + schedule.uid)
            var loop = 0
            while (loop < 14) {
                if (reminderTime.compareTo(now) >= 1 && reminderTime.compareTo(dateAdded) >= 1 && reminderTime.compareTo(dateAfter) >= 1) {
                    dates.add(reminderTime)
                    if (dates.size >= count) break
                }
                // A loop schedule steps from its start date by its interval, so 14 steps cover 14
                // intervals.
                calendar.add(Calendar.DAY_OF_MONTH, schedule.getIntervalDays())
                reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                loop++
            }
        }
        else -> {
            // A one-time schedule first tries the current day. The later days in the loop are
            // checked only against now, not against the stored added date.
            if (reminderTime.compareTo(now) >= 1 && reminderTime.compareTo(dateAdded) >= 1) {
                dates.add(reminderTime)
                return dates
            }
            var loop = 0
            while (loop < 14) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                if  (reminderTime.compareTo(now) >= 1) {
                    dates.add(reminderTime)
                    if (dates.size >= count) {
                        return dates
                    }
                }
                loop++
            }
        }
    }
    return dates
}

/** Build the time description of a schedule */
fun getScheduleSummary(context: Context, schedule: AgendaItem): String {
    return if (schedule.timeMode == 2) {
        PrayerTime.format(context, schedule.exactTime)
    } else {
        val sb = StringBuilder()
        sb.append(HijriFormatter.formatDuration(context, schedule.offsetHours, schedule.offsetMinutes, false))
        sb.append(" ")
        when (schedule.timeMode) {
            0 -> sb.append(context.getString(R.string._before, PrayerNames.getName(context, schedule.prayerName)))
            // Any other mode adds nothing after the duration.
            1 -> sb.append(context.getString(R.string._after, PrayerNames.getName(context, schedule.prayerName)))
        }
        sb.toString()
    }
}

fun resolveWidgetColor(entity: WidgetEntity, context: Context, widgetEditorId: String, widgetConfig: Boolean): Int {
    val colorEntity = if (widgetConfig) {
        when (widgetEditorId) {
            "HIGHLIGHTS_UPCOMING_COLOR" -> entity.getHighlightAfterColor(context)
            "INNER_BACKGROUND_COLOR" -> entity.backgroundColorInner
            "HIGHLIGHTS_CURRENT_COLOR" -> entity.getHighlightBeforeColor(context)
            "INNER_TEXT_COLOR" -> if (entity.textColorModePrayer == "auto") {
                ColorEntity(-1, null)
            } else {
                entity.getTextColorPrayer(context)
            }
            "OUTER_TEXT_COLOR" -> if (entity.textColorModeDate == "auto") {
                ColorEntity(-1, null)
            } else {
                entity.getTextColorDate(context)
            }
            else -> entity.getBackgroundColorOuter(context)
        }
    } else {
        null
    }

    // An id of -1 with no hex is the "auto" marker and resolves to 0. Any colour resolving to 0,
    // including fully transparent black, falls through to the defaults below.
    var color = if (colorEntity != null && (colorEntity.id != -1 || colorEntity.hex != null)) {
        Color.parseColor(colorEntity.hex)
    } else {
        0
    }
    if (color == 0) {
        color = when (widgetEditorId) {
            "HIGHLIGHTS_UPCOMING_COLOR" -> if (DeviceUtils.supportsSystemWidgetColors()) ContextCompat.getColor(context, R.color.widget_highlight_after) else 0
            "INNER_BACKGROUND_COLOR" -> {
                // Provider 3 gets no inner colour when system widget colours are unsupported, and
                // otherwise the outer background colour.
                if (!DeviceUtils.supportsSystemWidgetColors() && entity.providerId == 3) {
                    0
                } else if (entity.providerId == 3) {
                    ContextCompat.getColor(context, R.color.widget_outer_background)
                } else {
                    var innerColor = 0
                    when (entity.shapeOuter) {
                        "solid" -> {
                            val backgroundColorOuter = entity.getBackgroundColorOuter(context)
                            if (backgroundColorOuter != null && backgroundColorOuter.id != -1 && backgroundColorOuter.hex != null) {
                                innerColor = Color.parseColor(backgroundColorOuter.hex)
                            }
                            // A solid outer shape derives the inner colour from the outer one. An
                            // unparsed outer colour stays 0 before the derivation.
                            innerColor = ColorHelper.deriveInnerColor(innerColor)
                        }
                        "none" -> innerColor = ContextCompat.getColor(context, R.color.widget_outer_background)
                    }
                    // Any case still at 0, including shapes other than solid or none, ends with
                    // the inner background default.
                    if (innerColor == 0) {
                        innerColor = ContextCompat.getColor(context, R.color.widget_inner_background)
                    }
                    innerColor
                }
            }
            "HIGHLIGHTS_CURRENT_COLOR" -> if (DeviceUtils.supportsSystemWidgetColors()) ContextCompat.getColor(context, R.color.widget_highlight_before) else 0
            "INNER_TEXT_COLOR", "OUTER_TEXT_COLOR" -> 0
            else -> if (DeviceUtils.supportsSystemWidgetColors()) ContextCompat.getColor(context, R.color.widget_outer_background) else 0
        }
    }
    return color
}

fun isInDirection(direction: Int, focused: Rect?, rect: Rect?): Boolean {
    return when (direction) {
        // The rect must lie further in the direction than the focused one. Touching or overlapping
        // edges are allowed as long as the leading edge is passed.
        View.FOCUS_LEFT -> (focused!!.right > rect!!.right || focused.left >= rect.right) && focused.left > rect.left
        View.FOCUS_UP -> (focused!!.bottom > rect!!.bottom || focused.top >= rect.bottom) && focused.top > rect.top
        View.FOCUS_RIGHT -> (focused!!.left < rect!!.left || focused.right <= rect.left) && focused.right < rect.right
        View.FOCUS_DOWN -> (focused!!.top < rect!!.top || focused.bottom <= rect.top) && focused.bottom < rect.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

fun getGapInDirection(direction: Int, focused: Rect?, rect: Rect?): Int {
    return when (direction) {
        View.FOCUS_LEFT -> focused!!.left - rect!!.right
        View.FOCUS_UP -> focused!!.top - rect!!.bottom
        View.FOCUS_RIGHT -> rect!!.left - focused!!.right
        View.FOCUS_DOWN -> rect!!.top - focused!!.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }.coerceAtLeast(0)
}

fun getCenterDistance(direction: Int, focused: Rect?, rect: Rect?): Int {
    return when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> (focused!!.top + focused.height() / 2) -
                    (rect!!.top + rect.height() / 2)
            View.FOCUS_UP, View.FOCUS_DOWN -> (focused!!.left + focused.width() / 2) -
                    (rect!!.left + rect.width() / 2)
            else -> throw IllegalArgumentException(
                "direction must be one of " +
                        "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }.absoluteValue
}

@Throws(ProtocolException::class)
fun parseStatusLine(statusLine: String): com.android.billingclient.api.f_2 {
    // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
    // 0 1 2 3 4 5 6 7 8 9 10 ...
    // I C Y   2 0 0   o K
    // 0 1 2 3 4 5 6 7 8 9 10 ...
    val protocol: Protocol
    val codeStart: Int
    val code: Int
    val message: String

    if (statusLine.startsWith("HTTP/1.")) {
        // The version must be one character followed by a space, so "HTTP/1.1 200" passes, while
        // "HTTP/1.10 200" and a bare "HTTP/1.1" are rejected before the code is read.
        if (statusLine.length < 9 || statusLine[8] != ' ') { // Ensure HTTP/1.x is alone
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Subtracting '0' turns the minor version digit into its number. Only 0 and 1 are
        // accepted.
        protocol = when (statusLine[7] - '0') {
            0 -> Protocol.HTTP_1_0
            1 -> Protocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        codeStart = 9
    } else if (statusLine.startsWith("ICY ")) {
        protocol = Protocol.HTTP_1_0
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // Three characters are needed for the status code. For "ICY 200", codeStart is 4 and the
    // length must be at least 7.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    try {
        code = statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // After the code there is either nothing, giving an empty message, or a space and then the
    // message. "HTTP/1.1 200 OK" gives code 200 and message "OK", while "HTTP/1.1 200OK" throws.
    message = if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') throw ProtocolException("Unexpected status line: $statusLine")
        statusLine.substring(codeStart + 4)
    } else {
        ""
    }

    return com.android.billingclient.api.f_2(protocol, code, message)
}

/*
 * Collects stateless helpers that the rest of the app calls by name. They cover checks of
 * Build.VERSION.SDK_INT against fixed API levels, JSON conversion through one shared Gson,
 * HMAC-SHA256 hashing, and registration with EventBus's default bus. Other helpers launch system
 * and help pages, read device facts from Build, system properties and system services, and build
 * the label arrays of the alarm setting pickers. The only field is the Gson instance. EventBus
 * keeps every registered subscriber, so each register or onActivityResumed needs a matching
 * unregister or onActivityDestroyed before the object is dropped.
 */
package com.welnetro.ahisab.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.graphics.drawable.toBitmap
import com.welnetro.ahisab.apps.SessionManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.R
import org.greenrobot.eventbus.EventBus
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Platform-level checks (API levels) and the JSON helpers the settings use. Lists stored in
 * preferences are JSON arrays, written by [listToString]/[toJson] and read by [parseStringList].
 */
object DeviceUtils {

    /**
     * One Gson serves every conversion; Gson instances can be shared between threads without
     * locking.
     */
    private val gson = Gson()

    /**
     * Hands out the shared instance, for callers that need Gson directly, for example with their
     * own TypeToken.
     */
    @JvmStatic
    fun gson(): Gson = gson

    /**
     * A null value becomes the JSON text "null"; lists become arrays, and other objects become
     * their fields through Gson's reflection.
     */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * Same conversion as toJson.
     */
    @JvmStatic
    fun toJsonString(value: Any?): String = gson.toJson(value)

    /**
     * A null list is written as "null" and an empty list as "[]"; parseStringList reads both back
     * as an empty list.
     */
    @JvmStatic
    fun listToString(list: List<*>?): String = gson.toJson(list)

    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson builds a list of strings
     * whose null elements stay null. Null input or the JSON text "null" gives a new empty
     * ArrayList instead of null. Malformed JSON throws Gson's JsonSyntaxException.
     */
    @JvmStatic
    fun parseStringList(json: String?): MutableList<String?> =
        gson.fromJson<MutableList<String?>>(json, object : TypeToken<MutableList<String?>>() {}.type) ?: ArrayList()

    /** HMAC-SHA256 of [value] under [key], as lower-case hex. */
    @JvmStatic
    fun hashValue(key: String, value: String): String {
        // A Mac object keeps state during a computation, so each call makes its own.
        val mac = Mac.getInstance("HmacSHA256")
        // Key and value are both taken as UTF-8 bytes, so the same strings give the same hash on
        // every device.
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // Each of the 32 result bytes becomes two lower-case hex digits, padded with a zero, for
        // 64 characters in all. A byte of 10 gives "0a"; a negative byte is formatted as unsigned,
        // so -1 gives "ff".
        return mac.doFinal(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /** Do-not-disturb access (NotificationManager policy) exists from API 23. */
    @JvmStatic
    fun isDndSupported(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** Material You dynamic colours, API 31+. */
    @JvmStatic
    fun isDynamicColorSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Widgets and notification colours follow the system palette from API 31. */
    @JvmStatic
    fun isColorHidden(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Launchers round app widget corners from API 31. */
    @JvmStatic
    fun isRoundedForced(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** The widget's background shape is not offered where the launcher rounds the corners. */
    @JvmStatic
    fun isBackgroundLocked(): Boolean = isRoundedForced()

    /** Fully custom notification views are decorated by the system from API 31. */
    @JvmStatic
    fun isCustomNotifBarSupported(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    /**
     * Imsak is listed by default where it is customary: with the Indonesian ("at"), Malaysian
     * ("jakim") and Singaporean ("muis") methods.
     */
    @JvmStatic
    fun isImsakEnabled(context: Context): Boolean =
        prefs.PreferenceStore.getString("pref_method", "auto_at").removePrefix("auto_") in setOf("at", "jakim", "muis")

    /** Per-app language (AppCompatDelegate.setApplicationLocales backed by the system), API 33+. */
    @JvmStatic
    fun isPerAppLanguageSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * LocaleList exists from API 24.
     */
    @JvmStatic
    fun isLocaleListSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** Users can grant approximate location only, API 31+. */
    @JvmStatic
    fun isApproximateLocationSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** From Q on, location in the background needs its own permission. */
    @JvmStatic
    fun isBackgroundPermissionRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * The widget count-down modes that need API 26 (elapsed time, count-down chronometer) are
     * offered; WidgetEntity's names follow the same split as its positions (SDK_INT >= O).
     */
    @JvmStatic
    fun isRtl(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** WindowInsetsControllerCompat is used below API 30, the platform controller from 30. */
    @JvmStatic
    fun isCompatControllerPreferred(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

    /**
     * VibrationEffect exists from API 26.
     */
    @JvmStatic
    fun supportsVibrationEffect(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * VibrationAttributes exists from API 33.
     */
    @JvmStatic
    fun supportsVibrationAttributes(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    // Event bus (EventBus default instance) and the start-up checks of the main screen.

    /** Registers [subscriber] for the app's bus events unless it already is. */
    @JvmStatic
    fun register(subscriber: Any) {
        // The check stops a second registration, which EventBus would reject with an exception.
        // Unlike EventBusHelper.register, this function does not catch the exception EventBus
        // throws for a subscriber without @Subscribe methods.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    /**
     * Only a registered object is unregistered, so calling this twice, or before register, does
     * nothing.
     */
    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    /**
     * Same as register.
     */
    @JvmStatic
    fun registerBus(subscriber: Any) = register(subscriber)

    /**
     * Same as unregister.
     */
    @JvmStatic
    fun unregisterBus(subscriber: Any) = unregister(subscriber)

    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)

    /** A downloaded sound, saved in its folder, goes to the screens that list sounds. */
    @JvmStatic
    fun save(event: Any) = post(event)

    /** A found location goes to the screen that asked for it (matched by its request code). */
    @JvmStatic
    fun postLocationDetail(detail: Any) = post(detail)

    /** From API 31 the location settings check is skipped and updates are requested directly. */
    @JvmStatic
    fun isLocationSettingsCheckDisabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    // Window, theme and activity helpers of the UI base classes (BaseBindingActivity, ThemeManager).

    /** The platform WindowInsetsController (Window.getInsetsController), API 30+. */
    @JvmStatic
    fun supportsInsetsController(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Same answer as supportsInsetsController: API 30 and later.
     */
    @JvmStatic
    fun isInsetsControllerAvailable(): Boolean = supportsInsetsController()

    /** View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, API 26+. */
    @JvmStatic
    fun supportsLightNavigationBar(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Content drawn behind transparent system bars (gesture navigation), API 29+. */
    @JvmStatic
    fun isEdgeToEdgeSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** With per-app languages the system sets the layout direction itself. */
    @JvmStatic
    fun shouldSkipLayoutDirection(): Boolean = isPerAppLanguageSupported()

    /** The font choices are downloadable fonts served by Google Play services. */
    @JvmStatic
    fun canUseCustomFonts(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** A tablet: the smaller screen side is at least 600dp. */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Screens receive the app's bus events while they exist (BaseBindingActivity has a subscriber). */
    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        // The check lets every resume call this without registering the screen twice. A screen
        // class without @Subscribe methods makes EventBus throw here.
        if (!EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().register(activity)
    }

    @JvmStatic
    fun onActivityDestroyed(activity: Activity) {
        // Pairs with onActivityResumed. The screen stays registered through pause and stop and is
        // released only at destroy, so the bus stops holding the finished activity.
        if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity)
    }

    /** A reminder set to vibrate on a device that has no vibrator: the user is warned. */
    @JvmStatic
    fun needsWarning(context: Context): Boolean =
        (context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator?)?.hasVibrator() != true

    /** From API 31 a started foreground service must be promoted at once, so no delayed check. */
    @JvmStatic
    fun shouldCheckImmediately(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Android 8 (API 26) and later.
     */
    @JvmStatic
    fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Notification channels exist from API 26. */
    @JvmStatic
    fun supportsNotificationChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Activity.setShowWhenLocked / setTurnScreenOn, API 27+. */
    @JvmStatic
    fun supportsShowWhenLocked(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    /**
     * Android 13 (API 33) and later.
     */
    @JvmStatic
    fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Features beyond the free version are locked while the licence is not in force. */
    @JvmStatic
    fun isFeatureLocked(context: Context): Boolean = !SessionManager.isCoolExpired()

    /** This app's page of the system notification settings. */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // The settings page is chosen by the package name passed in EXTRA_APP_PACKAGE.
        context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
    }

    /** Opens the help contact page (R.string.help_page_url); without an app to show it, only logs. */
    @JvmStatic
    fun openHelpPage(context: Context) {
        try {
            // The address is read from resources at call time. When no app handles ACTION_VIEW for
            // it, the ActivityNotFoundException is caught and the call returns normally.
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(context.getString(R.string.help_page_url))))
        } catch (e: android.content.ActivityNotFoundException) {
            // Only a non-null message is logged; the exception itself is not rethrown.
            e.message?.let { android.util.Log.e("", it) }
        }
    }

    /**
     * PackageInfoCompat takes longVersionCode from API 28 on and the int versionCode below it, so
     * the result is comparable across releases.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /**
     * Manufacturer and model as Build reports them, joined by one space.
     */
    @JvmStatic
    fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL

    /** The MIUI version name ("V14"), empty off MIUI. */
    @JvmStatic
    fun getMiuiVersion(): String = systemProperty("ro.miui.ui.version.name")

    /**
     * MIUI is recognised by a non-empty ro.miui.ui.version.name property.
     */
    @JvmStatic
    fun isMiui(): Boolean = getMiuiVersion().isNotEmpty()

    /** The build name of the system, for the support mail. */
    @JvmStatic
    fun getRomInfo(context: Context): String = Build.DISPLAY ?: ""

    private fun systemProperty(name: String): String = try {
        // SystemProperties is reached by reflection because it is not part of the public SDK. A
        // missing class or method, a refused call or a null result all give an empty string.
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String? ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Whether the device has the accelerometer that flip-to-stop needs. */
    @JvmStatic
    fun supportsFlipToStop(context: Context): Boolean =
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null

    /** Alarm timeout choices by prayer mode ("silence_after"): 1, 5, 10, 15, 20, 25 minutes, never. */
    @JvmStatic
    fun getTimeoutOptions(context: Context): Array<String> =
        (listOf(1, 5, 10, 15, 20, 25).map { AdhanHelper.formatMinutes(context, it, false) } + context.getString(R.string.never)).toTypedArray()

    /** What follows an alarm that timed out ("sab"). */
    @JvmStatic
    fun getAfterTimeoutOptions(context: Context): Array<String> = arrayOf(
        context.getString(R.string.after_timeout_stop),
        context.resources.getQuantityString(R.plurals.after_timeout_snooze, 1, 1),
        context.resources.getQuantityString(R.plurals.after_timeout_snooze, 2, 2),
        context.resources.getQuantityString(R.plurals.after_timeout_snooze, 3, 3),
        context.getString(R.string.after_timeout_snooze_until_stopped)
    )

    /** Volume ramp choices ("giv"): off, then 10 to 60 seconds. */
    @JvmStatic
    fun getVolumeIncreaseOptions(context: Context): Array<String> =
        (listOf(context.getString(R.string.off)) + (1..6).map {
            // The value it * 10 picks the plural form and is also the number shown, so after "off"
            // the entries read 10, 20, up to 60 seconds, and index i stands for i * 10 seconds.
            context.resources.getQuantityString(R.plurals.duration_seconds, it * 10, it * 10)
        }).toTypedArray()

    /** How long the alarm vibrates ("avd"): not at all, then 1 to 5 minutes. */
    @JvmStatic
    fun getVibrateOptions(context: Context): Array<String> =
        (listOf(context.getString(R.string.off)) + (1..5).map { AdhanHelper.formatMinutes(context, it, false) }).toTypedArray()

    /** What the volume buttons do while the alarm sounds ("avb"). */
    @JvmStatic
    fun getVolumeButtonOptions(context: Context): Array<String> = arrayOf(
        context.getString(R.string.volume_buttons_nothing),
        context.getString(R.string.volume_buttons_snooze),
        context.getString(R.string.volume_buttons_stop)
    )

    /**
     * Android 10 (API 29) and later.
     */
    @JvmStatic
    fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** A system-wide dark theme, API 29+. */
    @JvmStatic
    fun isSystemDarkSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Follows dynamic colour support, API 31 and later.
     */
    @JvmStatic
    fun useSystemColors(): Boolean = isDynamicColorSupported()

    /**
     * Follows dynamic colour support, API 31 and later.
     */
    @JvmStatic
    fun supportsSystemWidgetColors(): Boolean = isDynamicColorSupported()

    /** Chronometer count-down, API 24+. */
    @JvmStatic
    fun isCountdownSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Same as isCountdownSupported.
     */
    @JvmStatic
    fun supportsCountdown(): Boolean = isCountdownSupported()

    /** New widgets count down to the next prayer where the widgets draw countdowns (API 26+). */
    @JvmStatic
    fun isCountDownDefault(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Channels of importance NONE are blocked, so the ticker channel needs a shown one (API 26+). */
    @JvmStatic
    fun isTickerImportant(): Boolean = supportsNotificationChannels()

    /** True on the tablet layouts (bool is_tablet). */
    @JvmStatic
    fun isTabletLayout(context: Context): Boolean = context.resources.getBoolean(com.welnetro.ahisab.R.bool.is_tablet)

    /** Width and height of the display in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    /** Whether a call is going on, when a reminder must not ring. */
    @JvmStatic
    fun isBusy(context: Context): Boolean {
        // A missing AudioManager gives a null mode, which matches neither case, so the result is
        // false.
        val mode = (context.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager?)?.mode
        // MODE_IN_COMMUNICATION covers VoIP and video calls; MODE_IN_CALL covers telephone calls.
        return mode == android.media.AudioManager.MODE_IN_CALL || mode == android.media.AudioManager.MODE_IN_COMMUNICATION
    }

    /** Whether the alarm cannot take the volume keys (a remote-volume media session needs API 21). */
    @JvmStatic
    fun isMediaSessionDisabled(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP

    /** The drawable drawn into a bitmap of its own size; null when it has no size. */
    @JvmStatic
    fun drawableToBitmap(drawable: android.graphics.drawable.Drawable): android.graphics.Bitmap? {
        // A drawable without intrinsic size, such as a ColorDrawable that reports -1, cannot size
        // a bitmap, so null is returned.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        // The bitmap takes the drawable's intrinsic width and height in pixels.
        return drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    /**
     * The app's encrypted data files (the city lists under assets/cities) are not decoded in this
     * build: there is no decoder, so reading one fails here instead of yielding made-up data.
     */
    @JvmStatic
    fun decrypt(key: String, text: String): String =
        throw UnsupportedOperationException("encrypted app data is not decoded in this build")
}

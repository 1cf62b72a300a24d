/*
 * Base for the full-screen alert screens built on the activity_fs layout. It sets the theme, shows
 * the window over the lock screen, fills the shared view model from the launching intent, and
 * styles the card, time, day-night dial and a random picture. Subclasses hook in through initData,
 * which runs once the time and title are in the view model, and afterViewStubInflated, which is
 * the last step of setupActivity. The view model drives closing: isPopupEnabled turning false
 * finishes the activity, and turning true starts the countdown.
 */
package app.ui.view

import android.app.KeyguardManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import app.adapter2.BaseBindingActivity
import app.databinding.ActivityFSBinding
import app.insets.WindowInsetsHelper
import app.keyguard.KeyguardHelper
import app.lockscreen.LockScreenHelper
import prefs.PreferenceStore
import app.systembars.SystemBarsHelper
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.fs.FSPrayerTimesActivity
import com.welnetro.ahisab.fullscreennotification.FullscreenNotificationActivityI
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.TimeFormatter
import app.constants.StringConstants
import java.util.Calendar
import kotlin.random.Random

abstract class BaseFullscreenActivity : BaseBindingActivity(), FullscreenNotificationActivityI {

    /**
     * Scoped to this activity by the viewModels delegate, so the countdown and texts outlive a
     * configuration change.
     */
    private val fullscreenViewModel: FullscreenViewModel by viewModels()
    var fromAlarm = false
    /**
     * Holds only the most recently started countdown, and onDestroy cancels that one.
     */
    var popupTimer: CountDownTimer? = null

    final override fun getLayoutId(): Int = R.layout.activity_fs

    final override fun setupViews() = Unit

    final override fun applyTheme(savedInstanceState: Bundle?) {
        // The shared ThemeManager is built once and reused, and it is rebuilt only when the night
        // mode it was made for no longer matches.
        if (ThemeManager.instance == null) {
            ThemeManager.instance = ThemeManager(this)
        } else {
            // 1 for system night mode and 0 otherwise, on the same scale as themeMode, and a saved
            // -1 never forces a rebuild. Example: saved 0 with the device now in night mode gives
            // 1 != 0, so a new ThemeManager replaces the old one.
            val nightMode =
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) 1 else 0
            val current = ThemeManager.instance!!
            val savedNightMode = current.themeMode
            // recreate the theme when the system night mode changed
            if (savedNightMode != -1 && nightMode != savedNightMode) {
                ThemeManager.instance = ThemeManager(this)
            } else if (current.usingFallbackFont) {
                current.regularTypeface = Typeface.DEFAULT
                current.boldTypeface = Typeface.DEFAULT_BOLD
            }
        }
        // The window context takes the manager's theme and colours first, and the activity then
        // gets the fixed full-screen dark theme last.
        val themeManager = ThemeManager.getInstance()
        window.context.setTheme(themeManager.themeStyleRes)
        themeManager.applyColors(window.context)
        setTheme(R.style.Theme_Ahisab_Dark_FS)
    }

    override fun setupActivity(savedInstanceState: Bundle?) {
        (binding as ActivityFSBinding).setViewModel(getViewModel())
        (binding as ActivityFSBinding).setActivity(this)

        // Newer devices use the lock screen helpers plus a keyguard dismiss request and need only
        // keep-screen-on. Older ones get window flags that show the window over the keyguard and
        // wake the screen.
        if (DeviceUtils.supportsShowWhenLocked()) {
            LockScreenHelper.showOverLockScreen(this)
            LockScreenHelper.dismissKeyguard(this)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            KeyguardHelper.requestDismiss(km, this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }

        // Only the default "just_black" style hides the card, and any other stored value shows it.
        val alarmDesign = PreferenceStore.getString("popup_notification_style", "just_black")
        if (alarmDesign == "just_black") {
            (binding as ActivityFSBinding).cardView.visibility = View.GONE
        } else {
            (binding as ActivityFSBinding).cardView.visibility = View.VISIBLE
        }

        fromAlarm = intent.getBooleanExtra(StringConstants.LIT_FROM_ALARM, false)

        // Observed with this activity as owner, so each true value restarts the countdown through
        // startPopupTimer.
        getViewModel().isPopupEnabled.observe(this) { enabled ->
            if (enabled) {
                startPopupTimer()
            } else {
                finish()
            }
        }

        // Is -1 when the extra is missing, and both the formatted time and the dial below use the
        // value as it is.
        val timeMillis = intent.getLongExtra("time_in_millis", -1L)
        getViewModel().time.value = TimeFormatter.formatTime(this, timeMillis)
        getViewModel().title.value = intent.getStringExtra("title")
        initData(savedInstanceState)

        val rootView = (binding as ActivityFSBinding).containerLayout
        rootView.setBackgroundColor(Color.BLACK)

        val radius = resources.getDimensionPixelSize(getCornerRadiusRes()).toFloat()
        (binding as ActivityFSBinding).cardView.radius = radius
        val color = ColorUtils.setAlphaComponent(Color.WHITE, 150)
        (binding as ActivityFSBinding).dateView.setTextColor(color)
        val s = getViewModel().title.value

        // The title decides the spacing of the time text: prayer time screens always get it,
        // others only when the title has five or more characters, so a four-letter title keeps the
        // default.
        if (s != null && ((this is FSPrayerTimesActivity) || s.length >= 5))
            (binding as ActivityFSBinding).timeView.letterSpacing = 0.05f

        // Compat padding is on only while the subclass keeps the default fs_corner_radius, so an
        // override of getCornerRadiusRes turns it off.
        val compat = getCornerRadiusRes() == R.dimen.fs_corner_radius
        (binding as ActivityFSBinding).cardView.setUseCompatPadding(compat)


        val sunRiseAndSet = PreferenceStore.getString(StringConstants.LIT_SUNRISE_SUNSET, "6.0;18.0")
        val parts = sunRiseAndSet.split(";").dropLastWhile { it.isEmpty() }
        val (sunRise, sunSet) = if (parts.size == 2) {
            parts[0].toDouble() to parts[1].toDouble()
        } else {
            6.0 to 18.0
        }
        val curTimer = Calendar.getInstance().apply { timeInMillis = timeMillis }
        // Hour plus minute as a fraction of an hour, on the same scale as sunrise and sunset:
        // 13:45 gives 13 + 45/60 = 13.75.
        val time = curTimer.get(Calendar.HOUR_OF_DAY).toDouble() + (curTimer.get(Calendar.MINUTE) / 60.0)
        val circleFrame = (binding as ActivityFSBinding).circleFrame
        circleFrame.currentTime = time
        circleFrame.sunriseTime = sunRise
        circleFrame.sunsetTime = sunSet
        // night when the time lies outside sunrise..sunset with a small margin
        circleFrame.isNight = time < sunRise - 0.1 || time > sunSet + 0.1
        // Twenty backgrounds, one picked with equal chance on each creation, and a random scaleX
        // of 1 or -1 mirrors it half the time.
        val drawableList = listOf(
            R.drawable.fs_image_1, R.drawable.fs_image_2, R.drawable.fs_image_3, R.drawable.fs_image_4,
            R.drawable.fs_image_5, R.drawable.fs_image_6, R.drawable.fs_image_7, R.drawable.fs_image_8,
            R.drawable.fs_image_9, R.drawable.fs_image_10, R.drawable.fs_image_11, R.drawable.fs_image_12,
            R.drawable.fs_image_13, R.drawable.fs_image_14, R.drawable.fs_image_15, R.drawable.fs_image_16,
            R.drawable.fs_image_17, R.drawable.fs_image_18, R.drawable.fs_image_19, R.drawable.fs_image_20
        )
        val randomDrawable = drawableList[Random.nextInt(drawableList.size)]
        (binding as ActivityFSBinding).imageView.setImageResource(randomDrawable)
        val flipList = listOf(1f, -1f)
        val randomFlip = flipList[Random.nextInt(flipList.size)]
        (binding as ActivityFSBinding).imageView.scaleX = randomFlip
        DeviceUtils.register(this)
        afterViewStubInflated()
    }

    /** The screen's own texts, after the time and title of the intent are in the view model. */
    open fun initData(savedInstanceState: Bundle?) {}

    /** The screen's own styling of the bound views, once they are set up. */
    open fun afterViewStubInflated() {}

    /** A preview from the settings: stop and close only leave the screen. */
    fun isTesting(): Boolean = intent.getBooleanExtra("is_testing", false)


    /**
     * Resumes from a positive countdownMillis left in the view model, and reads a fresh length
     * from popup_timeout only when that value is zero or less. Example: "thirty_seconds" gives
     * 31000 ms, and an unknown key gives 46000 ms. The !! reads throw if countdownMillis holds
     * null.
     */
    fun startPopupTimer() {
        if (getViewModel().countdownMillis.value!! <= 0L) {
            val timeoutKey = PreferenceStore.getString("popup_timeout", "forty_five_seconds")
            // each timeout is one second longer than its name says
            val timeoutMillis = when (timeoutKey) {
                "ninety_seconds" -> 91000L
                "fifteen_seconds" -> 16000L
                "sixty_seconds" -> 61000L
                "thirty_seconds" -> 31000L
                else -> 46000L
            }
            getViewModel().countdownMillis.value = timeoutMillis
        }
        val totalDuration = getViewModel().countdownMillis.value!!
        popupTimer = PopupCountDownTimer(this, totalDuration).start()
    }

    /**
     * Clears keep-screen-on, and on older devices turn-screen-on too, before the base class tears
     * down, and pairs the unregister with the register in setupActivity.
     */
    override fun onDestroy() {
        DeviceUtils.unregister(this)
        popupTimer?.cancel()
        if (DeviceUtils.supportsShowWhenLocked()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            @Suppress("DEPRECATION")
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
        super.onDestroy()
    }

    /**
     * Final and rerun on every resume, so the status and navigation bars are hidden again each
     * time the screen returns, through the insets controller where supported and the deprecated
     * immersive flags otherwise.
     */
    final override fun onResume() {
        super.onResume()

        SystemBarsHelper.setLightForFullScreen(window, false)

        supportActionBar?.hide()
        if (DeviceUtils.supportsInsetsController()) {
            WindowInsetsHelper.prepareWindow(window)

            window.insetsController?.apply {
                hide(WindowInsets.Type.navigationBars())
                hide(WindowInsets.Type.statusBars())

                WindowInsetsHelper.applyInsets(this)
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE
                    )
        }
    }

    open fun getCornerRadiusRes(): Int = R.dimen.fs_corner_radius

    fun getViewModel(): FullscreenViewModel = fullscreenViewModel
}

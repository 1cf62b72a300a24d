/*
 * Adds popup state to the alert's texts and works out every colour on each call from the stored
 * notification style and the current theme. Nothing is cached, so a style or theme change shows on
 * the next query.
 */
package app.ui.view

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import app.theme.ThemeManager
import com.welnetro.ahisab.apps.SessionManager

/**
 * The full-screen alert's texts plus its popup state: [isPopupEnabled] (true while the screen may
 * stay; false closes it) and [countdownMillis], the auto-dismiss time left (0 before the first
 * start), kept across a recreation. The colours follow the chosen style: "just_black" is white on
 * black, "classic" the app theme's background with its accent colour behind the time.
 */
class FullscreenViewModel : FsViewModel() {
    val isPopupEnabled = MutableLiveData(true)

    val countdownMillis = MutableLiveData(0L)

    /** The close button's text on the alarm screen: "Snooze" and its length. */
    val snoozeLabel = MutableLiveData<String>()

    private fun isJustBlack() = SessionManager.getNotificationStyle() == "just_black"

    private fun colors() = ThemeManager.getInstance().colors

    fun getAccentColor(): Int = colors().primaryColor

    fun getBackgroundColor(): Int = if (isJustBlack()) Color.BLACK else colors().onPrimaryColor

    /**
     * Derived from the background, so the text follows it when the style changes.
     */
    fun getTextColor(): Int = ThemeManager.contrastColor(getBackgroundColor())

    /**
     * Behind the time: black in just_black, the accent colour in any other style.
     */
    fun getHoursBackgroundColor(): Int = if (isJustBlack()) Color.BLACK else getAccentColor()

    fun getHoursTextColor(): Int = ThemeManager.contrastColor(getHoursBackgroundColor())

    /** The stop button's text, on the accent (classic) or on its dark button (just_black). */
    fun getPrimaryTextColor(): Int = if (isJustBlack()) Color.WHITE else ThemeManager.contrastColor(getAccentColor())

    /**
     * Alpha 180 of 255 leaves white about 71% opaque on the black screen.
     */
    fun getSecondaryTextColor(): Int =
        if (isJustBlack()) ColorUtils.setAlphaComponent(Color.WHITE, 180) else getAccentColor()
}

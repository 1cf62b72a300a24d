/*
 * Switches the status bar and navigation bar icons together between dark and light through the
 * compat insets controller of a window.
 */
package app.systembars

import android.view.Window
import androidx.core.view.WindowCompat

/** Icon colours of the system bars. */
object SystemBarsHelper {

    /** Dark icons on both bars when [light], else light icons (for a dark full-screen alert). */
    @JvmStatic
    fun setLightForFullScreen(window: Window, light: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }
}

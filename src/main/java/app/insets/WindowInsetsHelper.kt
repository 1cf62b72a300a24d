/*
 * Two settings that together give immersive full screen: prepareWindow acts on the window and
 * applyInsets on its insets controller. Neither one hides the bars itself. @TargetApi only quiets
 * lint, so callers must check for API 30 themselves.
 */
package app.insets

import android.annotation.TargetApi
import android.os.Build
import android.view.Window
import android.view.WindowInsetsController

/** Immersive full screen through the insets controller (API 30+). */
@TargetApi(Build.VERSION_CODES.R)
object WindowInsetsHelper {

    /** Lets the content draw behind the system bars. */
    @JvmStatic
    fun prepareWindow(window: Window) {
        // With false, the window stops fitting its content to the bars, so the layout has to apply
        // insets on its own.
        window.setDecorFitsSystemWindows(false)
    }

    /** Hidden bars come back only for a moment on a swipe from the edge. */
    @JvmStatic
    fun applyInsets(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/*
 * Keeps the edge-to-edge window setup in one place for Java and Kotlin callers.
 */
package app.window2

import android.view.Window
import androidx.core.view.WindowCompat

object WindowStyler {

    /** Lets the content draw behind the system bars; the activity pads it by the insets. */
    @JvmStatic
    fun enableEdgeToEdge(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}

/*
 * Runs a deferred action on MainActivity: type 0 recreates the activity, and any other value
 * reselects its current navigation item.
 */
package app.main.background

import com.welnetro.ahisab.main.MainActivity

class MainActivityAction(private val activity: MainActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                activity.recreate()
            }
            else -> {
                activity.selectCurrentNavItem()
            }
        }
    }
}

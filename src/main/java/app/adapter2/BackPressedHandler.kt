/*
 * Enabled from construction; each back press goes to the activity, whose default chain ends by
 * removing this callback.
 */
package app.adapter2

import androidx.activity.OnBackPressedCallback
import app.adapter2.typed.BaseBindingActivity

/** Routes system back to the activity's own back handling ([BaseBindingActivity.handleBackPress]). */
class BackPressedHandler(private val activity: BaseBindingActivity<*>) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.handleBackPress()
    }
}

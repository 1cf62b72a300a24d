package app.adapter2

import androidx.activity.OnBackPressedCallback

/** Routes system back to the activity's own back handling ([BaseBindingActivity.handleBackPress]). */
class BackPressedHandler(private val activity: BaseBindingActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.handleBackPress()
    }
}

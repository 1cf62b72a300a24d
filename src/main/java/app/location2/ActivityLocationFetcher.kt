/*
 * Gives a location fetcher its permission launcher, registered on a fragment activity, with
 * results delivered to a CallbackAdapter that holds this fetcher and the activity.
 */
package app.location2

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.adapter2.CallbackAdapter

class ActivityLocationFetcher(activity: FragmentActivity) : LocationFetcher() {
    /**
     * This is registered during construction, so the fetcher must be created before the activity
     * reaches STARTED.
     */
    val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            CallbackAdapter(
                1,
                this,
                activity
            )
        )

    override fun getPermissionLauncher(): ActivityResultLauncher<Array<String>> = launcher
}

package app.location2

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.c0_2
import app.adapter2.CallbackAdapter

class ActivityLocationFetcher(activity: FragmentActivity) : LocationFetcher() {
    /**
     * Registered during construction, so the fetcher must be created before the activity reaches
     * STARTED.
     */
    val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult<Array<String>, Map<String?, Boolean?>?>(
            c0_2(1),
            CallbackAdapter(
                1,
                this,
                activity
            )
        )

    override val permissionLauncher: ActivityResultLauncher<Array<String>>
        get() = launcher
}

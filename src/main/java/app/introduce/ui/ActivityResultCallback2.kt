/*
 * Callback that restarts locating whenever the user returns from the system page the location step
 * opened. The result code and mode are not read, so a denied or cancelled page restarts locating
 * just the same.
 */
package app.introduce.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The user is back from a system page the location step opened ([mode] 0 the app's permission
 * page, 1 the location settings, 2 the GPS resolution); locating starts again under request 104.
 */
class ActivityResultCallback2(private val fragment: IntroduceLocationFragment, private val mode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // requireActivity throws if the fragment is no longer attached when the result arrives.
        fragment.locationController.startLocating(fragment.requireActivity(), 104, true, false)
    }
}

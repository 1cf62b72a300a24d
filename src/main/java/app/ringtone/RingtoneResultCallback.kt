/*
 * Activity-result callback whose mode picks the handler. Mode 0 passes the returned data URI and
 * its intent flags to the view model's loadUri. Any other mode reloads the ringtones for the
 * current prayer. Both handlers act only on RESULT_OK, and a missing intent or URI is ignored.
 */
package app.ringtone

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.welnetro.ahisab.ringtone.RingtoneActivity

class RingtoneResultCallback(val activity: RingtoneActivity, val mode: Int): ActivityResultCallback<ActivityResult> {

    private val onParentActivityResult: (ActivityResult) -> Unit = { it ->
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // The result intent's flags are passed to loadUri along with the URI.
                    activity.viewModel.loadUri(uri, data.flags, activity)
                }
            }
        }
    }

    private val onChildActivityResult: (ActivityResult) -> Unit = { it ->
        if (it.resultCode == Activity.RESULT_OK) {
            val viewModel = activity.viewModel
            viewModel.loadRingtones(activity, viewModel.prayerId)
        }
    }

    override fun onActivityResult(p1: ActivityResult) {
        val result = p1 as ActivityResult
        when (mode) {
            0 -> { onParentActivityResult(result) }
            else -> { onChildActivityResult(result) }
        }
    }
}

/*
 * Lives in the dialog's ViewModel scope, so the group choices survive configuration changes.
 */
package dialogs

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/**
 * State of the Hijri notification dialog: the notification of each event group (key 1 the yearly
 * fasts, 2 the monthly fast, 3 the Monday/Thursday fasts, 4 the holidays, 5 the new month) and
 * whether the user changed one.
 */
class NotificationViewModel : ViewModel() {
    val notifications = SparseArray<String>()
    /**
     * Set on any menu pick, even one that chooses the same value again.
     */
    var changed = false
}

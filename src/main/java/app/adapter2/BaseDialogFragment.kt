/*
 * A DialogFragment base whose only addition is showDialog.
 */
package app.adapter2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Base of the app's dialogs; each builds its own dialog and binding in onCreateDialog. */
open class BaseDialogFragment : DialogFragment() {

    /** Shows this dialog over [activity] under [tag]; a null activity shows nothing. */
    fun showDialog(activity: FragmentActivity?, tag: String?) {
        // show commits through the activity's fragment manager, and the tag later finds the dialog
        // with findFragmentByTag.
        activity?.let { show(it.supportFragmentManager, tag) }
    }
}

/*
 * Shows or hides a cancelable progress dialog for the search activity, depending on the boolean it
 * is called with. Showing registers the dialog under the tag "LOADING", and hiding finds it by
 * that same tag, so both branches rely on that string matching.
 */
package app.location3


import com.welnetro.ahisab.R
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.location.search.SearchLocationActivity

class LoadingDialogLambda(private val activity: SearchLocationActivity) : Function1<Boolean,Unit> {
    override fun invoke(loading: Boolean) {
        if (loading) {
            val args = Bundle()
            args.putInt("message", R.string.please_wait)
            args.putInt("button", R.string.cancel)

            val dialog = CoolProgressDialogKtx()
            dialog.setArguments(args)
            dialog.showDialog(activity, "LOADING")
            // Cancel presses on the dialog go to the activity's cancelListener.
            dialog.listener = activity.cancelListener
        } else {
            val fragment: Fragment? = activity.getSupportFragmentManager().findFragmentByTag("LOADING")
            // If no fragment has the tag, or it is another type, hiding does nothing.
            if (fragment is CoolProgressDialogKtx) {
                val coolDialog: CoolProgressDialogKtx = fragment
                coolDialog.dismissDialog()
            }
        }
    }
}

/*
 * Rebuilds the dialog from its arguments on every creation, so the list returns after recreation
 * without saved state.
 */
package upcoming

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.adapter2.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welnetro.ahisab.R

/** Dialog listing a reminder's coming alarms, the [UpcomingItem]s under the argument "data". */
class UpcomingListFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No arguments, or no "data" list, gives an empty list, leaving only the title and the
        // close button.
        val items = arguments?.let { BundleCompat.getParcelableArrayList(it, "data", UpcomingItem::class.java) }.orEmpty()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.upcoming_alarms)
            .setItems(items.map { "${it.title}\n${it.subtitle}" }.toTypedArray(), null)
            .setPositiveButton(R.string.close, null)
            .create()
    }
}

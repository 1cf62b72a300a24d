/*
 * Takes the name entered in the rename dialog and starts renaming the sound whose uri the bundle
 * holds under StringConstants.LIT_ID.
 */
package app.ringtone

import android.os.Bundle
import app.constants.StringConstants
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.dialogs.rename.RenameDialog
import com.welnetro.ahisab.ringtone.RingtoneActivity
import kotlinx.coroutines.launch

class RenameDialogListener(private val activity: RingtoneActivity) : RenameDialog.IRenameDialog {
    override fun onChanged(fileName: String, bundle: Bundle?) {
        if (bundle == null) return

        bundle.getString(StringConstants.LIT_ID)?.let {
            val context = activity
            // Any pending stop runs before the rename is launched; a null bundle or id skips both.
            context.viewModel.pendingStop?.run()
            context.viewModel.viewModelScope.launch {
                context.renameToneAction(it, fileName)
            }
        }

    }


}

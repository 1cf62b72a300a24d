/*
 * Every instance only dismisses its dialog; kind is stored but changes nothing in onClick.
 */
package app.ui.listeners

import android.content.DialogInterface

/** Negative (cancel / ok) button of the app's dialogs: closes the dialog. [kind] tells the callers apart. */
class DuhaNegativeListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

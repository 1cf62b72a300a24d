/*
 * Forwards the dialog's show event to the fragment's applyDialogStyle.
 */
package app.adapter2

import android.content.DialogInterface

class DialogShowListener(val fragment: BaseBindingDialogFragment<*>) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) = fragment.applyDialogStyle()

}

/*
 * Click listener that dismisses the given AlertDialog; both mode branches end in the same dismiss
 * call, so mode does not change the outcome.
 */
package app.dialog2

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(private val dialog: AlertDialog, private val mode: Int): View.OnClickListener {

    private fun onClickInternal1(v: View?) {
        dialog.dismiss()
    }

    private fun onClickInternal2(v: View?) {
        dialog.dismiss()
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> { onClickInternal1(v) }
            else -> { onClickInternal2(v) }
        }
    }
}

/*
 * Looks up a fragment by tag in the activity's fragment manager and, if it is a
 * CoolAlertDialogKtx, sets its listener; hosts call this after recreation so that clicks reach
 * them again.
 */
package com.welnetro.ahisab.dialogs

import androidx.fragment.app.FragmentActivity

/**
 * Gives a [CoolAlertDialogKtx] restored by the fragment manager its listener back; listeners are
 * not saved with the dialog.
 */
object CoolAlertDialogFactory {

    @JvmStatic
    fun attachListener(activity: FragmentActivity, tag: String, listener: CoolAlertDialogKtx.CoolAlertDialogKtxI?) {
        // Another fragment under the tag, or none, is left alone.
        (activity.supportFragmentManager.findFragmentByTag(tag) as? CoolAlertDialogKtx)?.listener = listener
    }

    @JvmStatic
    fun reattachListener(activity: FragmentActivity, tag: String, listener: CoolAlertDialogKtx.CoolAlertDialogKtxI?) =
        attachListener(activity, tag, listener)
}

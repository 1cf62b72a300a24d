/*
 * Inflates dialog_progress_cool through data binding and sets the message from a string resource
 * id in the arguments. When a "button" argument is present, a negative button is added whose
 * DialogButtonListener holds this fragment and 3. Callers close the dialog through any of the
 * dismiss names, and all of them dismiss with state loss allowed.
 */
package com.welnetro.ahisab.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui.listeners.DialogButtonListener
import bindings.DialogProgressCoolBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welnetro.ahisab.R

/**
 * Progress dialog shown while the app waits (locating, loading, saving): an indeterminate
 * indicator with the "message" argument (string resource) and, with a "button" argument, one button
 * whose click goes to [listener]. The user cannot dismiss it otherwise; the caller dismisses it when
 * the work ends. The listener is not saved: hosts attach it again after a restore.
 */
class CoolProgressDialogKtx : AppCompatDialogFragment() {

    interface CoolProgressDialogKtxI {
        fun onButtonClick(which: Int)
    }

    /**
     * The JvmName keeps the property setter from clashing with setListener on the JVM.
     */
    @set:JvmName("assignListener")
    var listener: CoolProgressDialogKtxI? = null

    /** The listener, under the name DialogButtonListener reads. */
    val buttonListener: CoolProgressDialogKtxI?
        get() = listener

    fun setListener(listener: CoolProgressDialogKtxI?) {
        this.listener = listener
    }

    fun show(activity: FragmentActivity?, tag: String?) {
        activity?.let { show(it.supportFragmentManager, tag) }
    }

    fun showDialog(activity: FragmentActivity?, tag: String?) = show(activity, tag)

    /**
     * State loss is allowed, so a dismiss after the host has saved its state does not throw.
     */
    fun dismissDialog() = dismissAllowingStateLoss()

    /** Closes the dialog, under the names the locating and reloading hosts call. */
    fun close() = dismissDialog()

    fun dismissProgress() = dismissDialog()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancelling turned off, back presses and taps outside do nothing, so the dialog
        // closes only through the button or a dismiss in code.
        isCancelable = false
        val args = arguments ?: Bundle()
        val binding = DataBindingUtil.inflate<DialogProgressCoolBinding>(
            layoutInflater, R.layout.dialog_progress_cool, null, false
        )
        // Without a "message" argument, the layout's own text stays.
        if (args.containsKey("message")) binding.message.setText(args.getInt("message"))
        val builder = MaterialAlertDialogBuilder(requireContext()).setView(binding.root)
        if (args.containsKey("button")) {
            builder.setNegativeButton(args.getInt("button"), DialogButtonListener(this, 3))
        }
        return builder.create()
    }
}

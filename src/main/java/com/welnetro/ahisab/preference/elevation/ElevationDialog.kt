/*
 * Dialog fragment for entering an elevation, kept as a string in an ElevationViewModel. onCreate
 * creates the view model, attaches an observer, and fills the value from the "elevation" argument
 * only while it is still empty. onCreateDialog binds the layout to that view model, so onCreate
 * must run first. The Save button is created without a listener, and its real click handler is
 * attached in onStart.
 */
package com.welnetro.ahisab.preference.elevation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.ViewModelProvider
import app.adapter.CallbackLambda
import app.adapter.LiveDataObserver
import app.adapter2.BaseDialogFragment
import bindings.DialogElevationBinding
import com.welnetro.ahisab.R
import app.dialogs.ElevationPositiveListener
import elevationdialog.ElevationViewModel

class ElevationDialog : BaseDialogFragment() {
    var listener: IElevationDialog? = null
    lateinit var viewModel: ElevationViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogElevationBinding>(
            layoutInflater,
            R.layout.dialog_elevation,
            null,
            false)

        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setView(binding.container)
        builder.setTitle(getString(R.string.input_elevation))
        builder.setNegativeButton(getString(R.string.cancel), null)
        // Passing null here means the builder's default dismiss-on-click stays in place until
        // onStart replaces the button's click listener.
        builder.setPositiveButton(getString(R.string.save), null)
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[ElevationViewModel::class.java]
        vm.elevation.observe(this, LiveDataObserver(2, CallbackLambda(vm, 1)))
        viewModel = vm

        // A retained view model already holds a value, so the argument is read only on first
        // creation. A missing argument leaves the value null.
        if (viewModel.elevation.value == null) {
            viewModel.elevation.setValue(arguments?.getString("elevation"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        // The dialog content is built in onCreateDialog; only the title bar is removed here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because onCreateDialog returns an AlertDialog. getButton only returns a
        // button once the dialog is shown, which is why this runs in onStart.
        val d = dialog as AlertDialog
        // The positive button gets its own click handler after the dialog is shown
        d.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(ElevationPositiveListener(0, this, d))
    }

    interface IElevationDialog {
        fun onSave(elevation: Int)
    }
}

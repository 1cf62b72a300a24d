/*
 * Asks for a new file name in a dialog whose input is data-bound to a fragment-scoped
 * RenameViewModel. onCreate creates the ViewModel and seeds fileName from the "file_name"
 * argument, and every fileName change is forwarded to onFileNameChanged. The Change button, wired
 * in onStart, passes the current name together with the fragment's arguments to the listener, then
 * closes the dialog.
 */
package com.welnetro.ahisab.dialogs.rename

import app.adapter2.BaseDialogFragment
import app.databinding.InputBindingBase
import rename.RenameViewModel

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.welnetro.ahisab.R

class RenameDialog : BaseDialogFragment() {
    lateinit var viewModel: RenameViewModel
    var listener: IRenameDialog? = null

    interface IRenameDialog {
        fun onChanged(fileName: String, bundle: Bundle?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<InputBindingBase>(
            layoutInflater,
            R.layout.dialog_rename,
            null,
            false
        )
        binding.lifecycleOwner = this
        // viewModel is lateinit and is set in onCreate, which the fragment runs before
        // onCreateDialog.
        binding.itemModel = this.viewModel
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setView(binding.root)
        builder.setTitle(getString(R.string.rename))
        builder.setNegativeButton(getString(R.string.cancel), null)
        builder.setPositiveButton(getString(R.string.change), null)
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[RenameViewModel::class]
        viewModel.let {
            it.fileName.observe(this) { name ->
                it.onFileNameChanged(name)
            }
            // The name is seeded only while fileName is still null, so a name already held by a
            // retained ViewModel is kept.
            if (it.fileName.value == null) {
                val value = if (arguments == null) null else arguments!!.getString("file_name")
                it.fileName.value = value
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Returning null gives the fragment no content view of its own, so only the dialog's
        // layout is shown.
        return null
    }

    override fun onStart() {
        super.onStart()
        val d = dialog as AlertDialog
        val positive: View? = d.getButton(DialogInterface.BUTTON_POSITIVE)
        if (positive != null) {
            positive.setOnClickListener {
                val fileName = viewModel.fileName.value
                // With no name, the click does nothing and the dialog stays open. The Cancel
                // button keeps the builder's default dismiss behaviour.
                if (fileName != null) {
                    listener?.onChanged(fileName, arguments)
                    d.dismiss()
                }
            }
        }
    }
}

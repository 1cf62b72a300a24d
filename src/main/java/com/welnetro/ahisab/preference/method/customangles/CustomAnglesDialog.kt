package com.welnetro.ahisab.preference.method.customangles

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import angles.AngleTextWatcher
import angles.CustomAnglesViewModel
import app.dialog.listener.DialogButtonClickListener
import app.adapter2.BaseDialogFragment
import bindings.DialogCustomAnglesBinding
import com.welnetro.ahisab.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.listeners.DuhaNegativeListener

class CustomAnglesDialog : BaseDialogFragment() {
    interface ICustomAnglesDialog {
        fun onSave(fajrAngles: Double, ishaAngles: Double)
    }

    var listener: ICustomAnglesDialog? = null
    var binding: DialogCustomAnglesBinding? = null
    lateinit var viewModel: CustomAnglesViewModel

    /**
     * Builds the alert dialog. The positive button's click listener is set in [onStart]
     * instead of here, so that clicking it doesn't close the dialog automatically.
     * */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //Create Binding and assign it to local property so that we can access in `onStart` later
        val dialogBinding: DialogCustomAnglesBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_custom_angles, null, false)
        //Make binding lifecycle aware
        dialogBinding.setLifecycleOwner(this)

        //Fill the angle fields and watch them for changes
        viewModel.apply {
            fajrAngle.value?.let {
                dialogBinding.etFajr.setText(it.toString())
            }
            // The second argument tells the watcher which angle the field feeds: 0 for fajr and 1
            // for isha.
            dialogBinding.etFajr.addTextChangedListener(AngleTextWatcher(this, 0))
            ishaAngle.value?.let {
                dialogBinding.etIsha.setText(it.toString())
            }
            dialogBinding.etIsha.addTextChangedListener(AngleTextWatcher(this, 1))
            dialogBinding.setViewModel(this)
        }

        //Assign to local-field
        binding = dialogBinding
        // The binding was assigned on the previous line, so the non-null assertion cannot fail
        // here.
        return binding!!.let {
            MaterialAlertDialogBuilder(requireContext()).apply {
                setView(it.root)
                setTitle(R.string.set_custom_angles)
                //The positive button's click listener is set in onStart
                setPositiveButton(R.string.save, null)
                setNegativeButton(getString(R.string.cancel), DuhaNegativeListener(2))
            }.create()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created here, before onCreateDialog reads it, so the lateinit property
        // is set in time.
        viewModel = ViewModelProvider(this).get(CustomAnglesViewModel::class)
        // Arguments overwrite the view model on every creation, including after rotation, so edits
        // typed before a restore are replaced by the original values.
        arguments?.let {
            // getDouble returns 0.0 when the key is absent, so a missing argument shows as an
            // angle of zero.
            viewModel.fajrAngle.value = it.getDouble("fajr_angle")
            viewModel.ishaAngle.value = it.getDouble("isha_angle")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requesting the feature has to happen before the window content is set, which is why it
        // is done in onCreateView; returning null keeps the AlertDialog's own view.
        dialog?.let {
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        binding?.let { dialogBinding ->
            (dialog as AlertDialog?)?.let {
                // This replaces the default handler, so a click no longer dismisses the dialog on
                // its own and closing is left to the listener.
                it.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(DialogButtonClickListener(dialogBinding, this, it, 0))
            }
        }
    }

}

package com.welnetro.ahisab.main.home.mute

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.adapter.LiveDataObserver
import app.adapter2.BaseDialogFragment
import app.mute.MuteViewModel
import app.ui.listeners.DialogButtonListener
import app.ui.listeners.ObservedDataHandler
import bindings.DialogMuteBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper

/**
 * Mute dialog (dialog_mute): the length to mute for, stepped through [values] with the decrease
 * and increase buttons, which are disabled at either end of the list; a button opens the system's
 * Do Not Disturb access and the close button hands back to [listener].
 */
class MuteDialog : BaseDialogFragment() {

    interface IMuteDialog {
        fun onClose()
    }

    var listener: IMuteDialog? = null
    lateinit var viewModel: MuteViewModel

    /** The lengths offered, in minutes. */
    val values = listOf(15, 30, 60, 120, 180, 360)

    /** Index of the picked length in [values]. */
    val position = MutableLiveData(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MuteViewModel::class.java]
        position.observe(this, LiveDataObserver(11, ObservedDataHandler(11, viewModel, this)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog content is built in onCreateDialog; only the title bar is removed here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogMuteBinding>(layoutInflater, R.layout.dialog_mute, null, false)
        binding.lifecycleOwner = this
        binding.text1.setText(R.string.mute_title)
        position.observe(this) { index ->
            binding.text4.text = AdhanHelper.formatMinutes(requireContext(), values[index])
        }
        viewModel.decreaseEnabled.observe(this) { binding.button6.isEnabled = it != false }
        viewModel.increaseEnabled.observe(this) { binding.button7.isEnabled = it != false }
        binding.button6.setText(R.string.mute_decrease)
        binding.button7.setText(R.string.mute_increase)
        binding.button6.setOnClickListener { step(-1) }
        binding.button7.setOnClickListener { step(1) }
        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setNeutralButton(R.string.dnd, DialogButtonListener(this, 4))
            .setPositiveButton(R.string.close, DialogButtonListener(this, 6))
            .create()
    }

    private fun step(by: Int) {
        val index = (position.value ?: 0) + by
        if (index in values.indices) position.value = index
    }
}

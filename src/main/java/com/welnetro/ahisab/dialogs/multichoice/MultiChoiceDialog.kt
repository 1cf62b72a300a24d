/*
 * Shows a non-cancelable list dialog where tapping a row toggles its selection and Save reports
 * the values of the selected rows. Items live in a fragment-scoped MultiChoiceViewModel, are
 * seeded from the "items" argument and reach the adapter through a LiveData observer. A row click
 * flips isSelected on the matching item and calls notifyChanged on the LiveData. onStart attaches
 * the button handlers once the dialog exists.
 */
package com.welnetro.ahisab.dialogs.multichoice

import app.adapter.MultiTypeAdapter
import app.adapter2.BaseDialogFragment
import app.adapter2.BaseMenuItem
import app.databinding.MultiChoiceDialogBinding
import app.theme.ThemeManager
import app.util.notifyChanged

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.views.CoolRecyclerView
import com.welnetro.global.NpaLinearLayoutManager

class MultiChoiceDialog : BaseDialogFragment(), MultiChoiceAdapter.MultiChoiceAdapterI {
    lateinit var viewModel: MultiChoiceViewModel
    var titleResId: Int? = null
    var listener: MultiChoiceDialogI? = null
    val adapter = MultiTypeAdapter(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<MultiChoiceDialogBinding>(
            layoutInflater,
            R.layout.dialog_single_choice,
            null, false
        )
        binding.recyclerView.layoutManager = NpaLinearLayoutManager(LinearLayoutManager.VERTICAL)
        binding.recyclerView.prepare()
        binding.recyclerView.adapter = adapter

        val bundle = arguments
        // The title is optional. Without the key, titleResId stays null and the builder gets no
        // title.
        if (bundle != null && bundle.containsKey(CoolAlertDialogKtx.KEY_TITLE)) {
            titleResId = bundle.getInt(CoolAlertDialogKtx.KEY_TITLE)
        }

        val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext())

        alertDialogBuilder.setView(binding.root)
        val resId = titleResId
        if (resId == null) {
            alertDialogBuilder.setCustomTitle(null)
        } else {
            alertDialogBuilder.setTitle(getString(resId))
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.close), null)
        // The null listeners only create the buttons. Their click handlers are attached in
        // onStart, where getButton can return them.
        alertDialogBuilder.setPositiveButton(getString(R.string.save), null)

        return alertDialogBuilder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MultiChoiceViewModel::class]
        isCancelable = false
        viewModel.items.observe(this) {
            adapter.submitItems(ArrayList<Any?>(it))
        }

        // The list is seeded from arguments only while the ViewModel holds nothing, so toggles
        // kept in a retained ViewModel are not overwritten. Otherwise the retained list is kept
        // and notifyChanged is called on it.
        if (viewModel.items.value.isNullOrEmpty()) {
            arguments?.run {
                val newFlavors =
                    BundleCompat.getParcelableArrayList(
                        this,
                        "items",
                        MultiChoiceData::class.java
                    )
                // If the "items" list is missing, the ViewModel stays empty and no rows are shown.
                newFlavors?.run(viewModel.items::setValue)
            }
        } else {
            viewModel.items.notifyChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onItemClick(position: Int) {
        // This matches on the item's stored position field, not its list index. With duplicate
        // positions only the first match toggles, and an unknown position changes nothing.
        viewModel.items.value?.find { it.position == position }?.run {
            isSelected = !isSelected
        }
        // Items are mutated in place without setting a new list. notifyChanged runs whether or not
        // an item matched.
        viewModel.items.notifyChanged()
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog as AlertDialog
        val message = dialog.findViewById<TextView>(R.id.alertTitle)
        message?.run {
            setTextColor(ThemeManager.getInstance().colors.textColors)
            typeface = ThemeManager.getInstance().boldTypeface

        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
            setOnClickListener { dialog.dismiss() }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
            setOnClickListener {
                // Values are sent in list order. With nothing selected, onSave gets an empty list;
                // if the list was never set, no callback fires. In every case the dialog is
                // dismissed.
                viewModel.items.value?.filter { it.isSelected }?.run {
                    listener?.onSave(map { it.value })
                }
                dialog.dismiss()
            }
        }
    }

    interface MultiChoiceDialogI {
        fun onSave(selectedValue: List<String>)
    }
}

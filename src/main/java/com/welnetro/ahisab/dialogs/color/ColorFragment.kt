package com.welnetro.ahisab.dialogs.color

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseFragment
import app.color.dialog.ColorData
import app.color.dialog.ColorDialogCallback
import app.color.dialog.ColorFragmentClickListener
import app.databinding.ButtonRecyclerBinding
import app.ui.listeners.ObservedDataHandler
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.paid.PurchaseActivity

/**
 * A page of the colour dialog (fragment_color): the given colours, or with [isCustomMode] the
 * user's own ones. The left button leads from the given colours to the own ones ("More"), and on
 * the own ones toggles deleting; the right button adds a colour with the picker.
 */
class ColorFragment : BaseFragment<ButtonRecyclerBinding>(), ColorAdapter.IColorAdapter {

    companion object {
        private const val ARG_CUSTOM_MODE = "is_custom_mode"

        fun newInstance(isCustomMode: Boolean) = ColorFragment().apply {
            arguments = bundleOf(ARG_CUSTOM_MODE to isCustomMode)
        }
    }

    val viewModel: ColorViewModel by viewModels(ownerProducer = { requireParentFragment() })

    val isCustomMode: Boolean get() = requireArguments().getBoolean(ARG_CUSTOM_MODE)

    /** True once the views are set up; list updates before that only reach the adapter. */
    var ready = false

    override fun getLayoutId(): Int = R.layout.fragment_color

    override fun initViews() {
        val columns = (parentFragment as ColorDialog).requireArguments().getInt(ColorDialogFactory.ARG_COLUMNS, 4)
        val adapter = MultiTypeAdapter(this as ColorAdapter.IColorAdapter)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            itemAnimator = null
            this.adapter = adapter
        }
        binding.titleView.setText(R.string.color_list_empty)
        binding.buttonLeft.setOnClickListener(ColorFragmentClickListener(this, if (isCustomMode) 0 else 2))
        binding.buttonRight.setText(R.string.color_add)
        binding.buttonRight.setOnClickListener(ColorFragmentClickListener(this, 1))

        val handler = ObservedDataHandler(1, adapter, this)
        (if (isCustomMode) viewModel.customColors else viewModel.defaultColors)
            .observe(viewLifecycleOwner) { handler.invoke(it) }
        val deleteMode = ColorDialogCallback(this, 1)
        viewModel.isDeleteMode.observe(viewLifecycleOwner) { deleteMode(it) }
        val selection = ColorDialogCallback(this, 2)
        viewModel.selectedColors.observe(viewLifecycleOwner) { selection(it) }
        val state = ColorDialogCallback(this, 3)
        viewModel.stateEvent.observe(viewLifecycleOwner) { state(it) }
        ready = true
    }

    override fun onColorSelected(item: ColorData) {
        if (isCustomMode && viewModel.isDeleteMode.value == true) {
            viewModel.removeColor(item)
        } else if (item.isLock) {
            // a premium colour without a purchase: the purchase screen
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        } else {
            (parentFragment as ColorDialog).select(item)
        }
    }
}

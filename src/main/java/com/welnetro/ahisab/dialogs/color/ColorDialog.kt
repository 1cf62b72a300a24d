package com.welnetro.ahisab.dialogs.color

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseBindingDialogFragment
import app.color.dialog.ColorData
import app.color.dialog.ColorListMode
import app.databinding.ButtonRecyclerBinding
import app.dialogs.ElevationPositiveListener
import app.ui.listeners.ObservedDataHandler
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import com.welnetro.ahisab.R
import com.welnetro.ahisab.theme.ColorEntity

/**
 * Lists colours to pick from (fragment_color): the ones given in the arguments, then the user's
 * saved colours. The left button toggles deleting saved colours, the right one opens the picker
 * (content_color_picker) that adds a colour. A picked colour goes to [listener] with the
 * dialog's arguments, which [ColorDialogFactory] fills.
 */
class ColorDialog : BaseBindingDialogFragment<ButtonRecyclerBinding>(), ColorAdapter.IColorAdapter {

    interface IColorDialog {
        fun onColorSelected(color: ColorEntity, bundle: Bundle?)
    }

    val viewModel by viewModels<ColorViewModel>()
    var listener: IColorDialog? = null

    /** True once the views are set up; list updates before that only reach the adapter. */
    var ready = false

    override fun getLayoutId(): Int = R.layout.fragment_color

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val adapter = MultiTypeAdapter(this as ColorAdapter.IColorAdapter)

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), args.getInt(ColorDialogFactory.ARG_COLUMNS, 4))
            itemAnimator = null
            this.adapter = adapter
        }
        binding.titleView.setText(R.string.color_list_empty)
        binding.buttonLeft.setText(R.string.color_edit)
        binding.buttonLeft.setOnClickListener { viewModel.editMode.value = viewModel.editMode.value != true }
        binding.buttonRight.setText(R.string.color_add)
        binding.buttonRight.setOnClickListener {
            viewModel.editMode.value = false
            viewModel.mode.value = ColorListMode.ADD
        }

        val handler = ObservedDataHandler(1, adapter, this)
        viewModel.items.observe(viewLifecycleOwner) { handler.invoke(it) }
        viewModel.editMode.observe(viewLifecycleOwner) { viewModel.setDeleteState(it == true) }
        viewModel.mode.observe(viewLifecycleOwner) { showMode(it) }

        // The view model outlives recreation, so the list is built from the arguments only once.
        if (viewModel.items.value == null) {
            val selected = BundleCompat.getParcelable(args, ColorDialogFactory.ARG_SELECTED, ColorEntity::class.java)
            viewModel.load(args.getStringArray(ColorDialogFactory.ARG_COLORS) ?: emptyArray(), selected?.hex)
            viewModel.initialColor = 0
        }
        ready = true
    }

    override fun onColorSelected(item: ColorData) {
        if (viewModel.editMode.value == true) {
            // While deleting, a tap removes a saved colour; the given colours stay.
            viewModel.savedColorOf(item)?.let { viewModel.removeColor(it) }
            return
        }
        listener?.onColorSelected(ColorEntity(item.id.toIntOrNull() ?: 0, item.hex), arguments)
        dismissDialog()
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    private fun showMode(mode: ColorListMode?) {
        val adding = mode == ColorListMode.ADD
        val listVisibility = if (adding) View.GONE else View.VISIBLE
        binding.recyclerView.visibility = listVisibility
        binding.buttonLeft.visibility = listVisibility
        binding.buttonRight.visibility = listVisibility
        binding.titleView.visibility =
            if (adding || !viewModel.items.value.isNullOrEmpty()) View.GONE else View.VISIBLE

        val stub = binding.root.findViewById<ViewStub?>(R.id.color_picker_stub)
        if (adding) {
            val picker = stub?.inflate() ?: binding.root.findViewById(R.id.color_picker_content)
            picker.visibility = View.VISIBLE
            setupPicker(picker)
        } else {
            binding.root.findViewById<View?>(R.id.color_picker_content)?.visibility = View.GONE
        }
    }

    private fun setupPicker(picker: View) {
        val pickerView = picker.findViewById<ColorPickerView>(R.id.color_picker_view)
        val hexView = picker.findViewById<TextView>(R.id.hex)
        val preview = picker.findViewById<View>(R.id.preview_color_view)

        if (viewModel.initialColor == 0) {
            // The selected colour first, else the given default, else white.
            val selectedHex = viewModel.items.value?.firstOrNull { it.isSelected }?.hex
            val defaultColor = requireArguments().getInt(ColorDialogFactory.ARG_DEFAULT_COLOR)
            viewModel.initialColor = when {
                selectedHex != null -> Color.parseColor(selectedHex)
                defaultColor != 0 -> defaultColor
                else -> Color.WHITE
            }
        }
        pickerView.setInitialColor(viewModel.initialColor)
        picker.findViewById<BrightnessSlideBar?>(R.id.brightness_slide_bar)?.let { pickerView.attachBrightnessSlider(it) }

        // Set while the picker writes the hex field, so the field's watcher does not feed it back.
        var writingHex = false
        pickerView.setColorListener(ColorListener { color, _ ->
            viewModel.initialColor = color
            preview.setBackgroundColor(color)
            writingHex = true
            // The envelope's hex has the alpha pair first; the field shows RRGGBB.
            hexView.text = pickerView.colorEnvelope.hexCode.substring(2, 8)
            writingHex = false
        })
        hexView.doAfterTextChanged { text ->
            if (!writingHex && text != null && text.length == 6) {
                try {
                    pickerView.setInitialColor(Color.parseColor("#$text"))
                } catch (e: IllegalArgumentException) {
                    hexView.error = getString(R.string.color_error_color_code)
                }
            }
        }

        picker.findViewById<View>(R.id.btn_default).setOnClickListener { viewModel.mode.value = ColorListMode.LIST }
        picker.findViewById<View>(R.id.btn_set).setOnClickListener(ElevationPositiveListener(1, pickerView, this))
    }
}

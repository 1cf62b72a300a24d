/*
 * The view model carries the dialog's state across recreation: the colour lists, loaded once from
 * the arguments, the selected colours, and a state event that switches between the lists (LIST,
 * MORE) and the picker (ADD). Page swipes write the state, and the state observer moves the pager
 * and shows or hides the picker stub, so both paths meet in showState. The header circle follows
 * the first selected colour, and a colour tapped on a page reaches select, which reports it and
 * closes the dialog.
 */
package com.welnetro.ahisab.dialogs.color

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.adapter2.BaseBindingDialogFragment
import app.color.dialog.ColorData
import app.color.dialog.ColorDialogInflateListener
import app.color.dialog.ColorDialogState
import app.color.dialog.TabPagerAdapter
import app.databinding.TabsBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.welnetro.ahisab.R
import com.welnetro.ahisab.theme.ColorEntity

/**
 * The colour dialog (dialog_color): the selected colour in its header, then two pages
 * ([ColorFragment]) with the given colours and the user's own ones. Adding a colour shows the
 * picker in place of the pages (content_color_picker, set up by [ColorDialogInflateListener]:
 * colour wheel, brightness bar, hex field, cancel and save). A picked colour goes to [listener]
 * with the dialog's arguments, which [ColorDialogFactory] fills.
 */
class ColorDialog : BaseBindingDialogFragment<TabsBinding>() {

    interface IColorDialog {
        fun onColorSelected(color: ColorEntity, bundle: Bundle?)

        /** A dialog that picks several colours reports them here. */
        fun onMultipleColorSelected(colors: List<ColorEntity>, bundle: Bundle?) {}

        /** A dialog's own button other than a colour (-1: closed). */
        fun onButtonClicked(which: Int, bundle: Bundle?) {}
    }

    /**
     * viewModels scopes the view model to this fragment, so it is created on first access and
     * survives a configuration change.
     */
    val viewModel by viewModels<ColorViewModel>()
    /**
     * The listener is not saved; after a restore the host must set it again, or a picked colour is
     * reported to no one.
     */
    var listener: IColorDialog? = null

    /** [listener] under the name the dialog's buttons use. */
    val callback: IColorDialog? get() = listener

    override fun getLayoutId(): Int = R.layout.dialog_color

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The view model outlives recreation, so the lists are built from the arguments only once.
        if (viewModel.defaultColors.value == null) {
            viewModel.load(
                args.getStringArray(ColorDialogFactory.ARG_COLORS) ?: emptyArray(),
                BundleCompat.getParcelable(args, ColorDialogFactory.ARG_SELECTED, ColorEntity::class.java),
                args.getInt(ColorDialogFactory.ARG_DEFAULT_COLOR),
                args.getStringArray(ColorDialogFactory.ARG_FREE_COLORS)
            )
        }

        binding.titleView.setText(R.string.color_dialog_title)
        binding.iconView.visibility = View.GONE
        // no caller here picks several colours, the one case that needs a save button
        binding.actionButton.visibility = View.GONE
        viewModel.selectedColors.observe(viewLifecycleOwner) { selected ->
            val hex = selected.firstOrNull()?.hex
            // With no selection the circle becomes INVISIBLE rather than GONE, so the header keeps
            // its layout.
            binding.circleView.visibility = if (hex == null) View.INVISIBLE else View.VISIBLE
            // parseColor throws on a string it cannot read, so every stored hex must be in the
            // form #RRGGBB or #AARRGGBB.
            if (hex != null) binding.circleView.color = Color.parseColor(hex)
        }

        binding.viewPager.adapter = TabPagerAdapter(this, 0)
        // Position 0 shows the given colours and position 1 the user's own, matching LIST and MORE
        // below.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.color_page_given else R.string.color_page_own)
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val state = if (position == 0) ColorDialogState.LIST else ColorDialogState.MORE
                // The state is written only when it changes and never while adding, so a page
                // settling behind the picker does not close it; the currentItem set in showState
                // triggers this callback again, which stops here because the state already
                // matches.
                if (viewModel.stateEvent.value != ColorDialogState.ADD && viewModel.stateEvent.value != state)
                    viewModel.stateEvent.value = state
            }
        })
        // The inflate listener is attached before the state observer, so the stub's first
        // inflation always goes through ColorDialogInflateListener.
        binding.tabStubHolder.setOnInflateListener(ColorDialogInflateListener(this))
        // The observer is registered last, so the pager, the tabs and the stub listener are all in
        // place when a restored state is first shown.
        viewModel.stateEvent.observe(viewLifecycleOwner) { showState(it) }
    }

    /** The pages for the lists, the picker for adding. */
    private fun showState(state: ColorDialogState?) {
        val adding = state == ColorDialogState.ADD
        binding.tabLayout.visibility = if (adding) View.GONE else View.VISIBLE
        binding.viewPager.visibility = if (adding) View.GONE else View.VISIBLE
        if (adding) {
            // The stub is inflated only the first time; after that the inflated picker is just
            // shown or hidden.
            if (binding.tabStubHolder.isInflated) binding.tabStubHolder.root.visibility = View.VISIBLE
            else binding.tabStubHolder.viewStub?.inflate()
        } else {
            if (binding.tabStubHolder.isInflated) binding.tabStubHolder.root.visibility = View.GONE
            // Any state other than MORE, null included, shows the page of given colours.
            binding.viewPager.currentItem = if (state == ColorDialogState.MORE) 1 else 0
        }
    }

    /** The picker as it opens: its preview and hex field show the starting colour. */
    fun setupLayout(picker: View) {
        picker.findViewById<View>(R.id.preview_color_view).setBackgroundColor(viewModel.initialColor)
        // The alpha byte is masked off and the rest is printed as six upper-case hex digits; for
        // example, 0xFF1E88E5 gives 1E88E5.
        picker.findViewById<TextView>(R.id.hex).text =
            String.format("%06X", viewModel.initialColor and 0xFFFFFF)
    }

    /** A tapped colour goes to the listener, with the dialog's arguments, and the dialog closes. */
    fun select(item: ColorData) {
        // An id that is not a number is sent as 0, and the dialog closes even when no listener is
        // set.
        listener?.onColorSelected(ColorEntity(item.id.toIntOrNull() ?: 0, item.hex), arguments)
        dismissDialog()
    }

    fun dismissDialog() {
        // Closing allows state loss, so a tap after the host has saved its state does not throw.
        dismissAllowingStateLoss()
    }
}

/*
 * A bottom-sheet dialog fragment that inflates its layout into binding through data binding, then
 * styles itself once shown. onCreateDialog attaches a DialogShowListener, whose onShow calls back
 * into applyDialogStyle to theme the sheet background and expand it, and onViewCreated tints the
 * navigation bar with the same theme color. ThemeManager.instance must be set before the view is
 * created or the dialog is shown.
 */
package app.adapter2

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBindingDialogFragment<DataBinding : ViewDataBinding> : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DataBinding

    abstract fun getLayoutId(): Int

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Styling waits for the show event, because the sheet view and its behavior are looked
            // up through the dialog.
            setOnShowListener(DialogShowListener(this@BaseBindingDialogFragment))
        }

    fun show(activity: FragmentActivity?, tag: String?) {
        // A null activity makes this a no-op.
        activity?.let { show(it.supportFragmentManager, tag) }
    }

    /** Callers name [show] in other ways too. */
    fun showDialog(activity: FragmentActivity?, tag: String?) = show(activity, tag)

    fun present(activity: FragmentActivity?, tag: String?) = show(activity, tag)

    fun applyDialogStyle() {
        // Returns quietly when there is no dialog yet or the bottom-sheet container is not found.
        val dialog = this.dialog as BottomSheetDialog? ?: return
        val sheet  = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return

        val d = ContextCompat.getDrawable(
            requireContext(), R.drawable.rounded_bg_light
        ) as GradientDrawable?

        if (d != null) {
            // mutate keeps the color change from spreading to other drawables loaded from the same
            // resource.
            d.mutate()
            d.setColor(ThemeManager.instance!!.colors.tertiaryColor)
            sheet.background = d
        }

        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // When full_screen_bottom_sheet is true, fit-to-contents is turned off.
            isFitToContents = !resources.getBoolean(R.bool.full_screen_bottom_sheet)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.let {
            val themeManager = ThemeManager.instance!!
            themeManager.applyNavigationBar(it, themeManager.colors.tertiaryColor)
        }
    }
}

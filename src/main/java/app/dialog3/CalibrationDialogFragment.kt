/*
 * Builds a Material alert dialog showing a themed ring, a dot and a tinted calendar icon that
 * plays a looping calibration animation. onCreate obtains the view model and fills its magnetic
 * and accelerometer values from the arguments unless both are already set, so a retained model
 * keeps its values. onCreateDialog binds that model into the layout, so onCreate must run first to
 * initialise the lateinit field. AnimatorRestartListener restarts the animator set each time it
 * ends. onDestroy detaches that listener before ending the set.
 */
package app.dialog3

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseDialogFragment
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import bindings.DialogCalibrationBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import drawables.IconDrawable
import icons.CalendarIcon
import app.ui.listeners.DuhaNegativeListener
import prefs.PreferenceStore
import app.theme.ThemeManager
import tint.DrawableTinter

class CalibrationDialogFragment : BaseDialogFragment() {
    lateinit var viewModel: CalibrationViewModel
    var animatorSet: AnimatorSet? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogCalibrationBinding>(layoutInflater, R.layout.dialog_calibration, null, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        (ContextCompat.getDrawable(requireContext(), R.drawable.app_round_white_gradient) as GradientDrawable?)?.let {
            // Mutated so the color change stays off the shared drawable state; the dot view gets
            // its own copy of this drawable.
            it.mutate()
            it.setColor(ThemeManager.getInstance().colors.surfaceColor)
            binding.ringView.background = it
            // After mutate, the constant state carries the surface colour, so the dot gets its own
            // instance with the same colour.
            binding.dotView.background = it.constantState?.newDrawable()?.mutate()
        }
        val color = if (ThemeManager.getInstance().isNightTheme()) Color.WHITE else Color.BLACK
        val iconDrawable = IconDrawable(requireContext(), if (DeviceUtils.isTablet(requireContext())) CalendarIcon.ico_tablet else CalendarIcon.ico_phone)
        // Invalidation is off while tint and size are applied, then turned back on and invalidated
        // so the icon redraws with both settings.
        iconDrawable.invalidationEnabled = false
        iconDrawable.invalidateSelf()
        DrawableTinter.tint(iconDrawable, color)
        PreferenceStore.applySize(iconDrawable, R.dimen.ico_calibration)
        iconDrawable.invalidationEnabled = true
        iconDrawable.invalidateSelf()
        iconDrawable.invalidateSelf()
        binding.iconView.setImageDrawable(iconDrawable)
        animatorSet = (AnimatorInflater.loadAnimator(context, R.animator.calibrate) as AnimatorSet).apply {
            setTarget(binding.iconView)

            // Delays add up on each run: 2000 ms for the set plus 1000 ms per child, so motion
            // begins about 3000 ms after every start.
            childAnimations?.let { children ->
                for (child in children) {
                    child.startDelay = 1000
                }
            }
            startDelay = 2000
            // Each end restarts the set, and the delays above make the pause between loops.
            addListener(AnimatorRestartListener(this@CalibrationDialogFragment))
        }
        animatorSet?.start()

        return MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.calibration)
            setView(binding.root)
            setNegativeButton(getString(R.string.ok),
                DuhaNegativeListener(8))
        }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is scoped to this fragment's store, so it outlives configuration changes and
        // the null check below can see earlier values.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[CalibrationViewModel::class]
        if (viewModel.magnetic.value != null && viewModel.accelerometer.value != null) {
            return
        }
        arguments?.run {
            viewModel.magnetic.value = getInt("magnetic")
            viewModel.accelerometer.value = getInt("accelerometer")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature must run before the window content is set. Returning null leaves the
        // dialog's own view from onCreateDialog as the content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onDestroy() {
        // Listeners are removed first because end() fires onAnimationEnd, which would otherwise
        // start the set again.
        animatorSet?.removeAllListeners()
        animatorSet?.end()
        super.onDestroy()
    }
}

/*
 * Shows a settings dialog where each of five keyed entries (keys 1 to 5) gets one of three
 * notification modes: "none", "notification_1" or "notification_2". The key-to-mode values live in
 * a SparseArray in NotificationViewModel. onViewCreated loads them from the argument lists only
 * while that array is empty, so values already in the view model are kept. Each dropdown menu
 * shows the mode for its key through notificationToIndex and reports picks to a
 * NotificationMenuListener. The four buttons share NotificationButtonListener, told apart by a
 * code. A Balloon.Builder is prepared once for showBalloon tooltips, and the host hears onDismiss
 * only when the view model's changed flag is set.
 */
package com.welnetro.ahisab.main.hijridialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseBindingDialogFragment
import com.welnetro.ahisab.R
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.databinding.PrayerSettingsBinding
import dialogs.NotificationButtonListener
import dialogs.NotificationMenuListener
import dialogs.NotificationViewModel
import tint.DrawableTinter
import prefs.PreferenceStore
import app.theme.ThemeManager
import util.Utils

class HijriNotificationDialog : BaseBindingDialogFragment<PrayerSettingsBinding>() {

    /**
     * Assigned in onViewCreated and read by onDismiss, so the view must have been created before
     * the dialog is dismissed.
     */
    lateinit var viewModel: NotificationViewModel
    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit setListener
     * method, which has the same signature.
     */
    @set:JvmName("setListenerField")
    var listener: IHijriNotificationDialog? = null
    /**
     * Holds the builder rather than a built Balloon, so each showBalloon call can set new text and
     * build a fresh tooltip; null until onViewCreated runs.
     */
    var balloon: Balloon.Builder? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_hijri_notification
    }

    fun setListener(listener: IHijriNotificationDialog?) {
        this.listener = listener
    }

    /**
     * The host's onDismiss is called from this class's onDismiss, and only after the view model
     * reports a change.
     */
    interface IHijriNotificationDialog {
        fun onSave(eventNotifications: SparseArray<String>)
        fun onDismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (viewModel.changed) {
            this.listener?.onDismiss()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        viewModel = ViewModelProvider(this)[NotificationViewModel::class.java]
        // Fill the view model from the arguments only while it holds no entries yet
        if (viewModel.notifications.size() == 0) {
            arguments?.let {
                val keys = it.getIntegerArrayList("data_keys")
                val items = it.getStringArrayList("data_values")
                // Keys and values are paired by position, so both lists must be non-empty and the
                // same length or nothing is loaded and every menu shows the disable entry; e.g.
                // keys [1, 3] with values ["notification_1", "none"] gives key 1 → notification_1
                // and key 3 → none.
                if (!keys.isNullOrEmpty() && !items.isNullOrEmpty() && keys.size == items.size) {
                    keys.forEachIndexed { index, key ->
                        viewModel.notifications.put(key, items[index])
                    }
                }
            }
        }
        val context = requireContext()

        this.balloon = Balloon.Builder(context).apply {
            setTextColor(ThemeManager.contrastColor(ThemeManager.getInstance().colors.primaryColor))
            // getDimension returns pixels, and dividing by scaledDensity turns that back into a
            // scaled-pixel text size.
            setTextSize(context.resources.getDimension(R.dimen.fontMedium) / context.resources
                .displayMetrics.scaledDensity)
            setPaddingLeft(context.resources.getDimensionPixelSize(R.dimen.padding_12))
            setPaddingRight(context.resources.getDimensionPixelSize(R.dimen.padding_12))
            setPaddingTop(context.resources.getDimensionPixelSize(R.dimen.padding_12))
            setPaddingBottom(context.resources.getDimensionPixelSize(R.dimen.padding_12))
            setTextGravity(Gravity.START)
            setArrowSize(context.resources.getDimensionPixelSize(R.dimen.arrowSize))
            setCornerRadius(context.resources.getDimension(R.dimen.cornerRadius))
            setBackgroundDrawable(DrawableTinter.tintDrawable(requireContext()))
            setBalloonAnimation(BalloonAnimation.FADE)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setDismissWhenTouchOutside(true)
            // Ties the balloons to this fragment's lifecycle, so the Balloon library can dismiss a
            // shown balloon when the fragment is destroyed.
            setLifecycleOwner(this@HijriNotificationDialog)
        }
        // The secondary text shows only when the stored source equals "ummalqura", and that is
        // also the default when nothing is stored.
        val hijriSource = PreferenceStore.getString("hijri_source_v2", "ummalqura")
        if ("ummalqura" == hijriSource) {
            binding.secondaryText.visibility = View.VISIBLE
        } else {
            binding.secondaryText.visibility = View.GONE
        }
        // The codes 0 to 3 tell the shared listener class which button it handles: apply 0, end 1,
        // reset 2, start 3.
        val listener = NotificationButtonListener(this, 0)
        binding.applyButton.setOnClickListener(listener)

        val listener2 = NotificationButtonListener(this, 1)
        binding.endButton.setOnClickListener(listener2)

        val listener5 = NotificationButtonListener(this, 2)
        binding.resetButton.setOnClickListener(listener5)

        val listener6 = NotificationButtonListener(this, 3)
        binding.startButton.setOnClickListener(listener6)

        // Array positions match notificationToIndex/indexToNotification: 0 disable/"none", 1 on
        // time only/"notification_1", 2 timely repetition/"notification_2".
        val values = arrayOf(getString(R.string.disable), getString(R.string.on_time_only), getString(R.string.timely_repetition))
        // One adapter is shared by all five menus, since they offer the same three choices.
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, android.R.id.text1, values)

        binding.methodMenu.setTypeface(ThemeManager.getInstance().regularTypeface)
        // E.g. notifications[1] = "notification_2" maps to index 2, so the menu shows the timely
        // repetition text.
        binding.methodMenu.setText(values[notificationToIndex(viewModel.notifications[1])])
        // An absent key (null) is passed on as "none", so the disable entry is drawn greyed out.
        setMenuTextColor(binding.methodMenu, viewModel.notifications[1] ?: "none")
        binding.methodMenu.setAdapter(adapter)
        // The menu position passed on is zero-based (0 to 4) while the view model keys are 1 to 5,
        // so position n belongs to key n + 1.
        binding.methodMenu.setOnItemClickListener(
            NotificationMenuListener(this, binding.methodMenu, 0)
        )

        binding.calcMenu.setTypeface(ThemeManager.getInstance().regularTypeface)
        binding.calcMenu.setText(values[notificationToIndex(viewModel.notifications[2])])
        setMenuTextColor(binding.calcMenu, viewModel.notifications[2] ?: "none")
        binding.calcMenu.setAdapter(adapter)
        binding.calcMenu.setOnItemClickListener(
            NotificationMenuListener(this, binding.calcMenu, 1)
        )

        binding.madhabMenu.setTypeface(ThemeManager.getInstance().regularTypeface)
        binding.madhabMenu.setText(values[notificationToIndex(viewModel.notifications[3])])
        setMenuTextColor(binding.madhabMenu, viewModel.notifications[3] ?: "none")
        binding.madhabMenu.setAdapter(adapter)
        binding.madhabMenu.setOnItemClickListener(
            NotificationMenuListener(this, binding.madhabMenu, 2)
        )

        binding.ishaMenu.setTypeface(ThemeManager.getInstance().regularTypeface)
        binding.ishaMenu.setText(values[notificationToIndex(viewModel.notifications[4])])
        setMenuTextColor(binding.ishaMenu, viewModel.notifications[4] ?: "none")
        binding.ishaMenu.setAdapter(adapter)
        binding.ishaMenu.setOnItemClickListener(
            NotificationMenuListener(this, binding.ishaMenu, 3)
        )

        binding.fajrMenu.setTypeface(ThemeManager.getInstance().regularTypeface)
        binding.fajrMenu.setText(values[notificationToIndex(viewModel.notifications[5])])
        setMenuTextColor(binding.fajrMenu, viewModel.notifications[5] ?: "none")
        binding.fajrMenu.setAdapter(adapter)
        binding.fajrMenu.setOnItemClickListener(
            NotificationMenuListener(this, binding.fajrMenu, 4)
        )
    }

    /**
     * Does nothing before onViewCreated has set the builder or once the fragment has no context;
     * each call builds a new balloon with its arrow at END.
     */
    fun showBalloon(anchor: View, message: String) {
        balloon?.let {
            if (context == null) return
            it.setText(message)
            it.setArrowOrientation(ArrowOrientation.END)
            Utils.showBalloon(anchor, it.build())
        }
    }

    companion object {
        /**
         * Null and any unknown string fall back to 0, the disable entry; e.g. "notification_3"
         * gives 0.
         */
        fun notificationToIndex(value: String?): Int {
            return when (value) {
                "none" -> 0
                "notification_1" -> 1
                "notification_2" -> 2
                else -> 0
            }
        }

        /**
         * Inverse of notificationToIndex for 0 to 2; any other index gives "none".
         */
        fun indexToNotification(index: Int): String {
            return when (index) {
                0 -> "none"
                1 -> "notification_1"
                2 -> "notification_2"
                else -> "none"
            }
        }

        /**
         * "none" takes the colour for the disabled state (0 if the colour list has no such state),
         * and any other value takes the default text colour.
         */
        fun setMenuTextColor(menu: ExposedDropDownMenu, value: String) {
            if (value == "none") {
                menu.setTextColor(ThemeManager.getInstance().colors.textColors
                    .getColorForState(intArrayOf(-android.R.attr.state_enabled), //disabled
                        0)
                )
            } else {
                menu.setTextColor(ThemeManager.getInstance().colors.textColors.defaultColor)
            }
        }
    }

}

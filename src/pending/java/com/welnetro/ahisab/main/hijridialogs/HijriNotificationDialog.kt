/*
 * Shows a dialog where the user picks, for five event menus, one of three notification choices
 * listed in a shared adapter. Choices live in a SparseArray held by HijriNotificationViewModel,
 * keyed 1 to 5, with the codes "none", "notification_1" and "notification_2". newInstance passes
 * the starting array through arguments as two parallel lists, and onViewCreated rebuilds the array
 * only when the view model holds nothing yet. Each dropdown pick maps its position to a code,
 * recolors the menu, stores the code and sends the whole array to the listener through onSave.
 * Closing the dialog calls the listener's onDismiss once a pick has set isChanged, and four info
 * buttons show tooltips from one reused Balloon builder.
 */
package com.welnetro.ahisab.main.hijridialogs

import a7.b_2
import a7.n_2

import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.skydoves.balloon.Balloon

import base.BaseDialogFragment

import databinding.DialogHijriNotificationBinding

import info.HijriInfoTexts

import theme.AppTheme
import theme.ThemeColors

import viewmodel.HijriNotificationViewModel

class HijriNotificationDialog : BaseDialogFragment<DialogHijriNotificationBinding>() {

    /**
     * Callbacks for the host: onSave after every dropdown pick, receiving the view model's own
     * array instance, and onDismiss on close when isChanged is set.
     */
    interface IHijriNotificationDialog {
        fun onDismiss()
        fun onSave(data: SparseArray<String>)
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so picks and isChanged outlive a
     * configuration change; assigned in onViewCreated before any handler reads it.
     */
    private lateinit var viewModel: HijriNotificationViewModel
    /**
     * Null until setListener is called; every use goes through ?. so callbacks are skipped while
     * it is unset.
     */
    private var listener: IHijriNotificationDialog? = null
    /**
     * Built once in onViewCreated and reused for every tooltip; showTooltip does nothing while it
     * is null.
     */
    private var tooltip: Balloon.Builder? = null

    /**
     * Handles a pick in the every-year menu, stored under key 1. Example: position 1 becomes
     * "notification_1", the text switches to the primary color, and onSave receives the array with
     * 1 -> "notification_1".
     */
    private fun onYearSelected(
        dialog: HijriNotificationDialog,
        anchor: ExposedDropDownMenu,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Set on any pick and not reset here, so onDismiss notifies the listener even if the user
        // later picks the original value again.
        dialog.viewModel.isChanged = true
        val key = dialog.getNotificationKey(position)
        dialog.applyNotificationColor(anchor, key)
        dialog.viewModel.eventNotifications.put(1, key)
        // Sends the whole array, so the listener sees all five choices, not just this one.
        dialog.listener?.onSave(dialog.viewModel.eventNotifications)
    }

    /**
     * Same steps as onYearSelected, for the every-month menu under key 2.
     */
    private fun onMonthSelected(
        dialog: HijriNotificationDialog,
        anchor: ExposedDropDownMenu,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        dialog.viewModel.isChanged = true
        val key = dialog.getNotificationKey(position)
        dialog.applyNotificationColor(anchor, key)
        dialog.viewModel.eventNotifications.put(2, key)
        dialog.listener?.onSave(dialog.viewModel.eventNotifications)
    }

    /**
     * Same steps as onYearSelected, for the every-week menu under key 3.
     */
    private fun onWeekSelected(
        dialog: HijriNotificationDialog,
        anchor: ExposedDropDownMenu,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        dialog.viewModel.isChanged = true
        val key = dialog.getNotificationKey(position)
        dialog.applyNotificationColor(anchor, key)
        dialog.viewModel.eventNotifications.put(3, key)
        dialog.listener?.onSave(dialog.viewModel.eventNotifications)
    }

    /**
     * Same steps as onYearSelected, for the Islamic days menu under key 4.
     */
    private fun onDaysSelected(
        dialog: HijriNotificationDialog,
        anchor: ExposedDropDownMenu,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        dialog.viewModel.isChanged = true
        val key = dialog.getNotificationKey(position)
        dialog.applyNotificationColor(anchor, key)
        dialog.viewModel.eventNotifications.put(4, key)
        dialog.listener?.onSave(dialog.viewModel.eventNotifications)
    }

    /**
     * Same steps as onYearSelected, for the early Qomariyah menu under key 5.
     */
    private fun onQomariyahSelected(
        dialog: HijriNotificationDialog,
        anchor: ExposedDropDownMenu,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        dialog.viewModel.isChanged = true
        val key = dialog.getNotificationKey(position)
        dialog.applyNotificationColor(anchor, key)
        dialog.viewModel.eventNotifications.put(5, key)
        dialog.listener?.onSave(dialog.viewModel.eventNotifications)
    }

    /**
     * Each info handler anchors the tooltip on the clicked button and takes its text from
     * HijriInfoTexts; requireContext throws if the fragment is no longer attached.
     */
    private fun onFirstInfoClicked(dialog: HijriNotificationDialog, view: View) {
        dialog.showTooltip(view, HijriInfoTexts.firstInfo(dialog.requireContext()))
    }

    private fun onSecondInfoClicked(dialog: HijriNotificationDialog, view: View) {
        dialog.showTooltip(view, HijriInfoTexts.secondInfo(dialog.requireContext()))
    }

    private fun onThirdInfoClicked(dialog: HijriNotificationDialog, view: View) {
        dialog.showTooltip(view, HijriInfoTexts.thirdInfo(dialog.requireContext()))
    }

    private fun onFourthInfoClicked(dialog: HijriNotificationDialog, view: View) {
        dialog.showTooltip(view, HijriInfoTexts.fourthInfo(dialog.requireContext()))
    }

    /**
     * Reuses the single builder, so each call overwrites the previous message and placement before
     * building a new Balloon.
     */
    private fun showTooltip(view: View, message: String) {
        // Skipped before onViewCreated creates the builder, or once the fragment has no context.
        if (tooltip != null && context != null) {
            tooltip!!.h1(message)
            // The is_rtl resource chooses the branch: TOP with one display call for right-to-left
            // layouts, END with another otherwise.
            if (context!!.resources.getBoolean(R.bool.is_rtl)) {
                tooltip!!.T0(com.skydoves.balloon.a_2.TOP)
                n_2.d(view, tooltip!!.build())
            } else {
                tooltip!!.T0(com.skydoves.balloon.a_2.END)
                n_2.b(view, tooltip!!.build())
            }
        }
    }

    /**
     * Dims the "none" choice with the secondary text color and shows a real notification in the
     * primary color; returns the same menu.
     */
    private fun applyNotificationColor(exposedDropDownMenu: ExposedDropDownMenu, notification: String): ExposedDropDownMenu {
        if ("none" == notification) exposedDropDownMenu.setTextColor(AppTheme.palette.secondaryTextColor())
        else exposedDropDownMenu.setTextColor(AppTheme.palette.primaryTextColor())
        return exposedDropDownMenu
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (viewModel.isChanged) listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(HijriNotificationViewModel::class.java)
        // Only an empty array is filled from arguments, so a view model kept across recreation
        // keeps the user's newer picks instead of the starting values.
        if (viewModel.eventNotifications.size() == 0) {
            val data = arguments
            if (data != null) {
                val keyId = data.getIntegerArrayList("data_keys")
                val vals = data.getStringArrayList("data_values")
                // Both lists must be present, non-empty and equal in length; otherwise nothing is
                // loaded and every menu falls back to index 0, "none".
                if (!keyId.isNullOrEmpty() && !vals.isNullOrEmpty()) {
                    if (keyId.size == vals.size) {
                        // Pairs by position: keys [1, 3] with values ["none", "notification_2"]
                        // put 1 -> "none" and 3 -> "notification_2".
                        for ((i, key) in keyId.withIndex()) {
                            viewModel.eventNotifications.put(key, vals[i])
                        }
                    }
                }
            }
        }
        // Styling is configured once here and shared by every tooltip; setLifecycleOwner ties the
        // built balloons to this fragment's lifecycle.
        tooltip = Balloon.Builder(requireContext())
            .i1(AppTheme.palette.tooltipTextColor())
            .k1(R.dimen.text_subtitle)
            .f1(R.dimen.layout_margin_view)
            .j1(Gravity.START)
            .W0(R.dimen.hijri_calendar_tooltip_arrow_size)
            .Z0(R.dimen.home_indicator_radius)
            .X0(ThemeColors.tooltipBackground(requireContext()))
            .Y0(a7.m_2.FADE)
            .U0(b_2.ALIGN_ANCHOR)
            .a1(true)
            .setLifecycleOwner(this)
        binding.apply {
            // The Umm al-Qura note is visible only when the session's Hijri source is "ummalqura".
            if (SessionGlobal.hijriSource == "ummalqura") {
                ummalquraNote.visibility = View.VISIBLE
            } else ummalquraNote.visibility = View.GONE
            firstInfoButton.setOnClickListener { v -> onFirstInfoClicked(this@HijriNotificationDialog, v) }
            secondInfoButton.setOnClickListener { v -> onSecondInfoClicked(this@HijriNotificationDialog, v) }
            thirdInfoButton.setOnClickListener { v -> onThirdInfoClicked(this@HijriNotificationDialog, v) }
            fourthInfoButton.setOnClickListener { v -> onFourthInfoClicked(this@HijriNotificationDialog, v) }

            // Order matters: positions 0, 1 and 2 here must line up with getNotificationKey and
            // getNotificationIndex.
            val notifications = arrayOf(
                getString(R.string.none),
                getString(R.string.one_day_before),
                getString(R.string.two_days_before)
            )
            // One adapter serves all five menus, since they offer the same three choices.
            val adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, notifications
            )

            fastingEveryYearMenu.apply {
                setTypeface(AppTheme.fonts().textTypeface())
                // Shows the stored choice for key 1; a missing or unknown code maps to index 0.
                setText(notifications[getNotificationIndex(viewModel.eventNotifications.get(1))])
                applyNotificationColor(this, viewModel.eventNotifications.get(1))
                setAdapter(adapter)
                setOnItemClickListener { adapterView, view, i, l ->
                    onYearSelected(this@HijriNotificationDialog, this, adapterView, view, i, l)
                }
            }

            // Same setup as the every-year menu, bound to key 2 and onMonthSelected.
            fastingEveryMonthMenu.apply {
                setTypeface(AppTheme.fonts().textTypeface())
                setText(notifications[getNotificationIndex(viewModel.eventNotifications.get(2))])
                applyNotificationColor(this, viewModel.eventNotifications.get(2))
                setAdapter(adapter)
                setOnItemClickListener { adapterView, view, i, l ->
                    onMonthSelected(this@HijriNotificationDialog, this, adapterView, view, i, l)
                }
            }

            // Bound to key 3 and onWeekSelected.
            fastingEveryWeekMenu.apply {
                setTypeface(AppTheme.fonts().textTypeface())
                setText(notifications[getNotificationIndex(viewModel.eventNotifications.get(3))])
                applyNotificationColor(this, viewModel.eventNotifications.get(3))
                setAdapter(adapter)
                setOnItemClickListener { adapterView, view, i, l ->
                    onWeekSelected(this@HijriNotificationDialog, this, adapterView, view, i, l)
                }
            }

            // Bound to key 4 and onDaysSelected.
            islamicDaysMenu.apply {
                setTypeface(AppTheme.fonts().textTypeface())
                setText(notifications[getNotificationIndex(viewModel.eventNotifications.get(4))])
                applyNotificationColor(this, viewModel.eventNotifications.get(4))
                setAdapter(adapter)
                setOnItemClickListener { adapterView, view, i, l ->
                    onDaysSelected(this@HijriNotificationDialog, this, adapterView, view, i, l)
                }
            }

            // Bound to key 5 and onQomariyahSelected.
            earlyQomariyahMenu.apply {
                setTypeface(AppTheme.fonts().textTypeface())
                setText(notifications[getNotificationIndex(viewModel.eventNotifications.get(5))])
                applyNotificationColor(this, viewModel.eventNotifications.get(5))
                setAdapter(adapter)
                setOnItemClickListener { adapterView, view, i, l ->
                    onQomariyahSelected(this@HijriNotificationDialog, this, adapterView, view, i, l)
                }
            }
        }
    }

    /**
     * Turns a stored code into a dropdown position; null and unknown codes fall to 0, so an unset
     * event shows "none".
     */
    private fun getNotificationIndex(notification: String?): Int {
        return when (notification) {
            "none" -> {
                0
            }
            "notification_1" -> {
                1
            }
            "notification_2" -> {
                2
            }
            else -> 0
        }
    }

    /**
     * Inverse of getNotificationIndex for positions 0 to 2; any other position is stored as
     * "none".
     */
    private fun getNotificationKey(position: Int): String {
        return when (position) {
            0 -> {
                "none"
            }
            1 -> {
                "notification_1"
            }
            2 -> {
                "notification_2"
            }
            else -> "none"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_hijri_notification
    }

    fun setListener(listener: IHijriNotificationDialog) {
        this.listener = listener
    }

    companion object Factory {
        // Re-attaches the listener to a dialog already added under the given tag.
        fun show(activity: FragmentActivity?, tag: String?, listener: IHijriNotificationDialog) {
            // Does nothing when the activity is null or no fragment has this tag; it does not add
            // or show a dialog itself.
            val fragment = if (activity != null && activity.supportFragmentManager != null) {
                activity.supportFragmentManager.findFragmentByTag(tag)
            } else null
            val dialog = (fragment as HijriNotificationDialog?)
            dialog?.setListener(listener)
        }

        /**
         * Stores the array as two parallel lists in keyAt order, which onViewCreated zips back by
         * index; an empty array yields empty lists, which onViewCreated ignores.
         */
        fun newInstance(eventNotifications: SparseArray<String>): HijriNotificationDialog {
            val dialog = HijriNotificationDialog()
            val data = Bundle()
            val dataKeys = mutableListOf<Int>()
            val dataValues = mutableListOf<String>()
            for (i in 0 until eventNotifications.size()) {
                val key = eventNotifications.keyAt(i)
                val value = eventNotifications.valueAt(i)
                dataKeys.add(key)
                dataValues.add(value)
            }
            // The casts hold because mutableListOf returns an ArrayList.
            data.putIntegerArrayList("data_keys", dataKeys as ArrayList<Int>)
            data.putStringArrayList("data_values", dataValues as ArrayList<String>)
            dialog.arguments = data
            return dialog
        }
    }
}

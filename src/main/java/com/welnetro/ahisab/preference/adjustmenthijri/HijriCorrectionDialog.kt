/*
 * Lets the user pick the Hijri correction from OFFSETS. Each choice is labelled with its sign and
 * the date it would give today. The chosen value goes to the listener and the dialog closes;
 * nothing is stored here.
 */
package com.welnetro.ahisab.preference.adjustmenthijri

import android.app.Dialog
import android.os.Bundle
import app.adapter2.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import hijridate.HijriDateUtils
import java.util.Calendar

/**
 * The days added to the Umm al-Qura Hijri date: each choice shows today's Hijri date with that
 * correction.
 */
class HijriCorrectionDialog : BaseDialogFragment() {

    interface HijriCorrectionI {
        fun onCorrectionSelected(days: Int)
    }

    private var listener: HijriCorrectionI? = null

    fun setCorrectionListener(listener: HijriCorrectionI?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val current = SessionManager.getHijriAdjustment()
        // Example: with a stored correction of 1, the choice -1 shifts today by -2 days before
        // conversion, so its label shows the date a correction of -1 would give.
        val labels = OFFSETS.map { days ->
            // today's date already carries the current correction
            val date = HijriDateUtils.toHijriFromGregorian(Calendar.getInstance().apply { add(Calendar.DATE, days - current) })
            (if (days > 0) "+$days" else days.toString()) + "   " +
                HijriDateUtils.formatDateWithFormat(context, "default", date.dayOfMonth, date.monthOfYear, date.year)
        }.toTypedArray()
        // The stored correction is preselected; a value outside OFFSETS gives index -1, which
        // leaves no item checked.
        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.hijri_adjustment)
            .setSingleChoiceItems(labels, OFFSETS.indexOf(current)) { dialog, which ->
                listener?.onCorrectionSelected(OFFSETS[which])
                dialog.dismiss()
            }
            .setNegativeButton(R.string.close, null)
            .create()
    }

    companion object {
        val OFFSETS = listOf(-2, -1, 0, 1, 2)
    }
}

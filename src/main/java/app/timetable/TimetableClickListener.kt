/*
 * Routes clicks by [kind]. For kinds 0 to 3, [target] must be an EditStaticTimetableDialog and
 * [value] is a year. For any other kind, [target] must be an AbstractPowerMenu and [value] is an
 * item index; a different target type makes the cast throw. Picking a file stores the year in the
 * dialog arguments before the picker opens, so TimetableResultCallback can read it when the result
 * comes back.
 */
package app.timetable

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import com.welnetro.ahisab.texthtml.TextHtmlActivity
import java.io.File

/**
 * Unified click-listener for EditStaticTimetableDialog views.
 * kind 0, kind 1 = pick a file for the year, kind 2 = preview,
 * kind 3 = delete year, other kinds = PowerMenu item click
 */
class TimetableClickListener(
    private val value: Int,
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    // Secondary constructor for the delete-year action
    constructor(value: Int, target: EditStaticTimetableDialog) : this(value, 3, target)

    override fun onClick(view: View) {
        when (kind) {
            // Asks for confirmation first. The year travels in the bundle under year_selected,
            // which is the key TimetableDialogCallback reads.
            3 -> {
                val activity = target as EditStaticTimetableDialog
                val bundle = Bundle()
                bundle.putInt("year_selected", value)
                val dialog: CoolAlertDialogKtx = CoolAlertDialogKtx.create(
                    R.string.file_removal,
                    R.string.remove_android,
                    R.string.yes,
                    R.string.cancel,
                    bundle
                )
                dialog.setListener(activity.deleteListener)
                dialog.show(activity.activity, "DELETE")
            }
            0, 1, 2 -> {
                val activity = target as EditStaticTimetableDialog
                when (kind) {
                    0 -> {
                        // This must be stored before the picker opens; the result callback reads
                        // it and then resets it to 0.
                        activity.arguments?.putInt("year_selected", value)
                        activity.openCsvPicker()
                    }
                    1 -> {
                        activity.arguments?.putInt("year_selected", value)
                        activity.openCsvPicker()
                    }
                    2 -> {
                        val item = activity.viewModel.item ?: return
                        // For item abc and year 2024, this builds abc/2024 on systems whose
                        // separator is '/'.
                        val id = "${item.id}${File.separatorChar}$value"
                        activity.startActivity(Intent(activity.requireContext(), TextHtmlActivity::class.java).apply {
                            putExtra("title_res_id", R.string.input_file)
                            putExtra("static_timetable_preview", id)
                        })
                    }
                }
            }
            else -> {
                val menu = target as com.skydoves.powermenu.AbstractPowerMenu<*, *>
                val onItemClickListener = menu.listView.onItemClickListener
                val listView: ListView = menu.listView
                // Forwards the click as if that row had been tapped. The position is shifted past
                // the header views, so index 2 with one header becomes position 3, while the id
                // stays 2.
                onItemClickListener.onItemClick(listView, view, listView.headerViewsCount + value, value.toLong())
            }
        }
    }
}

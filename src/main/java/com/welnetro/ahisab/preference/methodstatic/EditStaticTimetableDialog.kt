/*
 * Shows one static timetable item and lists its years as rows of buttons. onCreate loads the item
 * into a StaticTimetableViewModel. onViewCreated then binds the title and coordinates and calls
 * populateYearButtons, which rebuilds layoutYears from the item's years. Every year and add button
 * passes a year and a numeric mode to TimetableClickListener along with this fragment. The CSV
 * picker and the second launcher report back through TimetableResultCallback.
 */
package com.welnetro.ahisab.preference.methodstatic

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseBindingDialogFragment
import bindings.DialogTimetableStaticEditBinding
import app.databinding.ThreeButtonsBinding
import bindings.ItemStaticTimetableAddYearBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.helpers.AdhanHelper
import androidx.core.os.BundleCompat
import java.util.Calendar
import app.timetable.StaticTimetableViewModel
import app.timetable.TimetableClickListener
import app.timetable.TimetableDialogCallback
import app.timetable.TimetableResultCallback

class EditStaticTimetableDialog : BaseBindingDialogFragment<DialogTimetableStaticEditBinding>() {

    interface EditStaticTimetableDialogI {
        fun onNewDataAdded(id: String, name: String?)
    }

    var listener: EditStaticTimetableDialogI? = null

    /**
     * Both launchers are registered while the fragment is being constructed, which
     * registerForActivityResult requires. Each passes its result to TimetableResultCallback with
     * its own index: 0 for the CSV picker and 1 for resultLauncher.
     */
    private val openDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), TimetableResultCallback(0, this)
    )
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), TimetableResultCallback(1, this)
    )
    /**
     * This is kept as a field so the same callback can be attached to the delete dialog again in
     * onViewStateRestored.
     */
    val deleteListener = TimetableDialogCallback(this)
    lateinit var viewModel: StaticTimetableViewModel

    override fun getLayoutId(): Int = R.layout.dialog_timetable_static_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(StaticTimetableViewModel::class)
        // The view model outlives configuration changes, so the argument is read only the first
        // time and a recreated fragment keeps the item it already holds.
        if (viewModel.item == null) {
            viewModel.item = arguments?.let {
                BundleCompat.getParcelable(it, "item", StaticTimeTableItemViewModel::class.java)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no item, the header stays unbound and no year buttons are built.
        viewModel.item?.let {
            binding.title.text = it.title
            binding.subtitle.text = it.getLatLngText()
            binding.addYearButton.setOnClickListener {
                openCsvPicker()
            }
            populateYearButtons()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // After recreation, a dialog still shown under the tag "DELETE" gets this fragment's
        // deleteListener again; if none is found, nothing changes.
        val deleteDialog: CoolAlertDialogKtx? = activity?.supportFragmentManager?.findFragmentByTag("DELETE") as CoolAlertDialogKtx?
        deleteDialog?.callback = deleteListener
    }

    //Update/create buttons
    fun populateYearButtons() {
        viewModel.item?.let { data ->
            val historyYear = Calendar.getInstance()[Calendar.YEAR]
            var currYearRangeStart = historyYear
            var foundWhereCurrentYearMightBeAdded = false
            var firstYearExistsItemAlreadyDisplay = false
            // Each call clears the list and rebuilds it, so it can run again after the years
            // change.
            binding.layoutYears.removeAllViews()
            val years = data.years.toList()
            years.forEach { year ->
                if (!foundWhereCurrentYearMightBeAdded &&  historyYear < year) {
                    DataBindingUtil.inflate<ItemStaticTimetableAddYearBinding>(LayoutInflater.from(context), R.layout.item_static_timetable_add_year, null, false).also {
                        it.addYearButton.run {
                            val prevYear = year - 1
                            text = getString(R.string.add_) + " " + prevYear
                            setOnClickListener(TimetableClickListener(prevYear, 0, this@EditStaticTimetableDialog))
                        }
                        binding.layoutYears.addView(it.root)
                    }
                }
                foundWhereCurrentYearMightBeAdded = true
                val yearItemBinding = DataBindingUtil.inflate<ThreeButtonsBinding>(LayoutInflater.from(context),
                    R.layout.item_static_timetable_year, binding.layoutYears, false)

                yearItemBinding.titleView.text = AdhanHelper.formatYear(context, year)
                val editListener = TimetableClickListener(year, 1, this)
                yearItemBinding.buttonSecond.setOnClickListener(editListener)
                val deleteListener = TimetableClickListener(year, 2, this)
                yearItemBinding.buttonThird.setOnClickListener(deleteListener)
                yearItemBinding.buttonFirst.run {
                    // This button needs at least two years. It shows on the last year unless that
                    // is the current year, or on the first year when it lies before the current
                    // year. For example, with current year 2024 and years [2022, 2023, 2024], only
                    // 2022 shows it.
                    visibility = if ((years.size > 1 && historyYear != year) && years.indexOf(year) == years.size - 1 ||
                        (years.size > 1 && !firstYearExistsItemAlreadyDisplay && years.indexOf(year) == 0 && historyYear > year)){
                        firstYearExistsItemAlreadyDisplay = true
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    setOnClickListener(TimetableClickListener(year, this@EditStaticTimetableDialog))
                }

                val rootView = yearItemBinding.root
                // Only rows after the first child get the spacing margin. The cast holds because
                // the row was inflated against layoutYears, and assigning layoutParams back
                // applies the changed margin.
                if (binding.layoutYears.childCount > 0) {
                    (rootView.layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.create_edit_timetable_spacing)
                    rootView.layoutParams = rootView.layoutParams
                }
                binding.layoutYears.addView(rootView)
                // After the loop, this is the last listed year plus one, which the trailing add
                // button offers.
                currYearRangeStart = year + 1
            }

            // The trailing add button appears only while the item has five years or fewer; for
            // example, years [2024, 2025] give "add 2026".
            if (data.years.size <= 5) {
                DataBindingUtil.inflate<ItemStaticTimetableAddYearBinding>(LayoutInflater.from(context), R.layout.item_static_timetable_add_year, binding.layoutYears, false).also {
                    it.addYearButton.run {
                        text = getString(R.string.add_) + " " + AdhanHelper.formatYear(context, currYearRangeStart)
                        setOnClickListener(TimetableClickListener(currYearRangeStart, 0, this@EditStaticTimetableDialog))
                    }
                    if (binding.layoutYears.childCount > 0) {
                        (it.root.layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.create_edit_timetable_spacing)
                        it.root.layoutParams = it.root.layoutParams
                    }
                    binding.layoutYears.addView(it.root)
                }
            }
        }
    }

    fun openCsvPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        try {
            // The broad type plus EXTRA_MIME_TYPES limits the picker to the two CSV MIME types. If
            // no activity handles ACTION_OPEN_DOCUMENT, launch throws and a short toast is shown
            // instead.
            intent.type = "*/*"
            var mimeTypes = arrayOf("text/comma-separated-values", "text/csv")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            openDocumentLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.feature_not_supported_by_your_device, Toast.LENGTH_SHORT).show()
        }
    }

}

/*
 * Handles a dialog button click; kind 0 validates two custom angles and any other kind gathers
 * selected multi-choice values. Each path calls its listener's onSave and dismisses the
 * AlertDialog only when its checks pass, otherwise the dialog stays open.
 */
package app.dialog.listener

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import bindings.DialogCustomAnglesBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.preference.method.customangles.CustomAnglesDialog

/**
 * binding and dialog are typed Any and cast inside onClick, so objects that don't match the kind
 * throw ClassCastException.
 */
class DialogButtonClickListener(
    val binding: Any,
    val dialog: Any,
    val activity: AlertDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            // Validates both custom angles before saving them.
            0 -> {
                binding as DialogCustomAnglesBinding
                dialog as CustomAnglesDialog
                // Each failed check sets one error and returns at once, so a Fajr error is shown
                // before any Isha check runs.
                if(TextUtils.isEmpty(binding.etFajr.text.toString()))
                    return dialog.viewModel.fajrError.setValue(R.string.error_field_required)

                if(TextUtils.isEmpty(binding.etIsha.text.toString()))
                    return dialog.viewModel.ishaError.setValue(R.string.error_field_required)

                // A null angle becomes 0.0 and fails the range check; bounds are inclusive, so 10
                // and 21 pass while 9.5 or 21.5 fail.
                val firstAngle = dialog.viewModel.fajrAngle.value ?: 0.0
                if(firstAngle < 10 || firstAngle > 21)
                    return dialog.viewModel.fajrError.setValue(R.string.text_between_10_21)

                val secondAngle = dialog.viewModel.ishaAngle.value ?: 0.0
                if(secondAngle < 10 || secondAngle > 21)
                    return dialog.viewModel.ishaError.setValue(R.string.text_between_10_21)

                dialog.listener?.onSave(firstAngle, secondAngle)
                activity.dismiss()
            }
            // Saves the selected multi-choice values, requiring at least one.
            else -> {
                binding as MultiChoiceDialog
                dialog as Button
                // Values keep the items list order; a null list leaves this empty and leads to the
                // toast.
                val selectedItems = arrayListOf<String>()
                binding.viewModel.items.value?.let {
                    for (item in it) {
                        if (item.isSelected)
                            selectedItems.add(item.value)
                    }
                }
                if (selectedItems.isEmpty())
                    Toast.makeText(
                        dialog.context,
                        binding.getString(R.string.text_select_at_least_one),
                        Toast.LENGTH_SHORT
                    ).show()
                else {
                    binding.listener?.onSave(selectedItems)
                    activity.dismiss()
                }
            }
        }
    }
}

/*
 * Handles a click on a row of a SingleChoiceDialog. It moves the selection for selectable rows and
 * forwards the click to the dialog's listener unless it repeats the stored position. It dismisses
 * the dialog when autoDismiss is set.
 */
package com.welnetro.ahisab.dialogs.singlechoice

import utils.LiveDataUtils
import app.strings2.StringConstants

class SingleChoiceItemClickListener(val dialog: SingleChoiceDialog) : SingleChoiceDialog.SingleChoiceItemI {
    override fun onItemClick(position: Int) {
        // only items of view type 0 keep a selection
        val isSelectionItemClick: Boolean = (dialog.viewModel.items.value
            ?.firstOrNull { itemData -> itemData.position == position }
            ?.let { it.viewType == 0 } ?: false)
        if (isSelectionItemClick) {
            // Selection is matched by list index here, while the lookup above matches on the
            // position field.
            dialog.viewModel.items.value?.forEachIndexed { index, singleChoiceItemData ->
                singleChoiceItemData.isSelected = index == position
            }
            // Tells the LiveData's observers that the list changed in place.
            LiveDataUtils.notifyChanged(dialog.viewModel.items)
        }
        val positionAlreadySet: Boolean =
            dialog.arguments?.getInt(StringConstants.positionKey, -1)?.let { return@let position == it } ?: false
        if (!positionAlreadySet) {
            dialog.listener?.onItemClick(position, dialog.arguments?.getBundle("extra_data"))
            if (isSelectionItemClick) {
                // Only selectable rows update the stored position, so other rows notify the
                // listener on every click.
                dialog.arguments?.putInt(StringConstants.positionKey, position)
            }
        }
        // Dismissal happens even when the listener was skipped.
        if (dialog.autoDismiss) {
            dialog.dismiss()
        }
    }
}

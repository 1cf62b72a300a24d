/*
 * Acts as a function object that a ColorFragment invokes with one untyped parameter, whose meaning
 * depends on the kind code given at construction: 0 sets the recycler view's height, 1 applies
 * delete mode, 2 marks selected colors, and any other kind reacts to a dialog state. Each branch
 * casts params to the type it expects and the fragment's binding to ButtonRecyclerBinding, so a
 * kind paired with the wrong parameter type fails with a cast exception.
 */
package app.color.dialog

import android.view.View
import com.welnetro.ahisab.R
import app.databinding.ButtonRecyclerBinding
import com.welnetro.ahisab.dialogs.color.ColorFragment
import com.welnetro.ahisab.theme.ColorEntity
import app.util.refresh

class ColorDialogCallback(private val owner: ColorFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        when (kind) {

            0 -> {
                // The params object is changed and then assigned back to
                // recyclerView.layoutParams, which makes the view lay itself out again with the
                // new height.
                val page = params as Int
                (owner.binding as ButtonRecyclerBinding).recyclerView.layoutParams.apply {
                    height = page
                }.let {
                    (owner.binding as ButtonRecyclerBinding).recyclerView.layoutParams = it
                }
            }

            1 -> {
                val isDeleteMode = params as Boolean
                owner.viewModel.customColors.value?.onEach { colorTheme ->
                    colorTheme.isDeleteState = isDeleteMode
                }

                owner.viewModel.customColors.refresh()

                // In delete mode the left button reads as cancel and the right button is removed
                // from layout; leaving it restores the more label and the right button.
                if (isDeleteMode) {
                    val label = owner.getString(R.string.common_cancel)
                    with(owner.binding as ButtonRecyclerBinding) {
                        buttonLeft.text = label
                        buttonRight.visibility = View.GONE
                    }
                } else {
                    val orientation = owner.getString(R.string.common_more)
                    with(owner.binding as ButtonRecyclerBinding) {
                        buttonLeft.text = orientation
                        buttonRight.visibility = View.VISIBLE
                    }
                }
            }

            2 -> {
                val colors = params as ArrayList<ColorEntity>
                val themes = if (owner.isCustomMode) owner.viewModel.customColors else owner.viewModel.defaultColors

                // An entry is selected when some reported color has the same id, compared as a
                // string, and the same hex. For example, id 3 with hex "#FFFFFF" matches an entry
                // with id "3" and that hex, and every other entry is deselected.
                themes.value?.forEach { type ->
                    type.isSelected = colors.find {
                        it.id.toString() == type.id &&
                                it.hex == type.hex
                    } != null
                }

                owner.viewModel.defaultColors.refresh()
                owner.viewModel.customColors.refresh()
            }

            else -> {
                val event = params as ColorDialogState

                with(owner.binding as ButtonRecyclerBinding) {
                    // The right button is hidden only in the LIST state and shown in every other
                    // state.
                    if (event == ColorDialogState.LIST) {
                        buttonRight.visibility = View.GONE
                    } else {
                        buttonRight.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}

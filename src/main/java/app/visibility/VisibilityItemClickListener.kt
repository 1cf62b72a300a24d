/*
 * Item-click listener that writes the clicked position into a LiveData, with mode choosing the
 * target and the field. The target's type must match the mode, or the cast throws.
 */
package app.visibility

import android.view.View
import android.widget.AdapterView
import com.welnetro.ahisab.preference.visibility.VisibilityActivity
import app.jumpto.JumpToViewModel

class VisibilityItemClickListener(private val target: Any, private val mode: Int): AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val activity = target as VisibilityActivity
                // Position 0 maps to 5, and every other position maps to 6.
                activity.viewModel.maxLive.value = if (position == 0) 5 else 6
            }
            else -> {
                val jumpTo = target as JumpToViewModel
                jumpTo.dateFormat.value = position
            }
        }
    }
}

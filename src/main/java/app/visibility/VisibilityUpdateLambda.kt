/*
 * Single-argument function whose mode fixes the argument type. Mode 0 takes an Int and shows it in
 * the drop-down text. Other modes take a list and reset maxLive to 5 when it has fewer than 6
 * items.
 */
package app.visibility

import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.visibility.VisibilityActivity
import app.databinding.DropDownBindingBase

class VisibilityUpdateLambda(val activity: VisibilityActivity, val mode: Int): Function1<Any?, Unit> {

    private val invoke1: Function1<Int?, Unit> = { value ->
        val correct = (activity.binding() as DropDownBindingBase)
        correct.mDropDownMenu.setText(activity.getString(R.string.text_max_prayer, value!!), false)
        activity.viewModel.description.value = activity.getString(R.string.text_description_max_prayer, activity.viewModel.maxLive.value)
    }

    private val invoke2: Function1<ArrayList<*>, Unit> = { it ->
        if (it.size < 6) {
            activity.viewModel.maxLive.value = 5
        }
    }

    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> { invoke1(p1 as Int?) }
            else -> { invoke2(p1 as ArrayList<*>) }
        }
    }
}

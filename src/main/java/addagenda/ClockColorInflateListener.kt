/*
 * When its ViewStub inflates, passes the inflated view, together with the state arrays, colour
 * arrays and colour state lists it was built with, to BearingFormatter.applyClockColors. The
 * colours are therefore applied only once the stub's layout exists.
 */
package addagenda

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewStub
import app.util.BearingFormatter

class ClockColorInflateListener(
    val statesSelected: Array<IntArray>,
    val clockNumberBackgroundColors: IntArray,
    val clockNumberStrokeColors: IntArray,
    val toggleBackgroundColors: ColorStateList,
    val toggleTextColors: ColorStateList
) : ViewStub.OnInflateListener {
    override fun onInflate(viewStub: ViewStub, inflated: View) {
        BearingFormatter.applyClockColors(
            inflated,
            statesSelected,
            clockNumberBackgroundColors,
            clockNumberStrokeColors,
            toggleBackgroundColors,
            toggleTextColors
        )
    }
}

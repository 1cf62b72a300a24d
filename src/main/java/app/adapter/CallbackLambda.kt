/*
 * A function object used in place of an observer lambda; a kind other than 1, 7 or 22 does
 * nothing, and a target of another type throws ClassCastException.
 */
package app.adapter

import com.welnetro.ahisab.location.manual.LocationManualActivity
import elevationdialog.ElevationViewModel

/**
 * Observer body shared by several screens: [kind] picks what [target] does with each new value,
 * and target is cast to the type that kind expects.
 */
class CallbackLambda(val target: Any, val kind: Int) : (Any?) -> Unit {
    /**
     * Only kind 7 reads value, and a null list submits an empty copy; kinds 1 and 22 ignore it.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // Elevation dialog: a new entry clears the error shown under the field.
            1 -> (target as ElevationViewModel).error.value = null
            // Visibility screen: the prayer rows go to the list.
            7 -> (target as MultiTypeAdapter).submitItems(ArrayList<Any?>((value as List<*>?).orEmpty()))
            // Manual location screen: the chosen region names the title, which the options menu
            // sets.
            22 -> (target as LocationManualActivity).invalidateOptionsMenu()
        }
    }
}

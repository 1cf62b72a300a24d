/*
 * Orders values of many unrelated types through one Comparator, with the constructor's sort number
 * choosing which type both arguments are cast to and which fields decide the order. A sort that
 * does not match the elements raises ClassCastException at the first cast, so callers pair each
 * sort with one element type. Titles go through LocaleCollator, numeric fields are compared by
 * difference or by explicit tests, and views by their top edge or Z. The refresher in this package
 * sorts its timetable items with sort 0.
 */
package app.timetable

import android.view.View

import androidx.constraintlayout.core.SolverVariable
import androidx.core.view.ViewCompat

import mathutils.LocaleCollator

import com.welnetro.ahisab.location.manual.LocationManualData
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import com.welnetro.ahisab.ringtone.RingtoneData
import com.google.android.gms.location.ActivityTransition

import java.util.Comparator

import kotlin.math.min

/**
 * sort is fixed per instance, and any value outside 0 to 13 falls to the last branch, which orders
 * views by Z.
 */
class ItemComparator(val sort: Int) : Comparator<Any> {
    override fun compare(obj1: Any, obj2: Any): Int {
        // Each sort value selects a different kind of item and ordering.
        when (sort) {
            0 -> {
                obj1 as StaticTimeTableItemViewModel
                obj2 as StaticTimeTableItemViewModel
                return LocaleCollator.compare(obj1.title, obj2.title)
            }

            1 -> {
                obj1 as RingtoneData
                obj2 as RingtoneData
                return LocaleCollator.compare(
                    obj1.title,
                    obj2.title
                )
            }

            2 -> {
                obj1 as ActivityTransition
                obj2 as ActivityTransition
                // Orders by activity type first, then by transition type; both are compared
                // directly, so no subtraction can overflow.
                if (obj1.activityType != obj2.activityType) return (if (obj1.activityType < obj2.activityType) -1 else 1)
                if (obj1.transitionType == obj2.transitionType) return 0
                return if (obj1.transitionType < obj2.transitionType) -1 else 1
            }

            3 -> {
                obj1 as LocationManualData
                obj2 as LocationManualData
                return LocaleCollator.compare(obj1.title, obj2.title)
            }

            4 -> {
                obj1 as LocationManualData
                obj2 as LocationManualData
                return LocaleCollator.compare(obj1.title, obj2.title)
            }

            5 -> {
                obj1 as SolverVariable
                obj2 as SolverVariable
                // Ascending by id: ids 3 and 7 give -4, so id 3 sorts first.
                return obj1.id - obj2.id
            }

            6 -> {
                obj1 as DiffDiagonal
                obj2 as DiffDiagonal
                return obj1.x - obj2.x
            }

            7 -> {
                obj1 as PrefetchTask
                obj2 as PrefetchTask

                var scaleDiff: Int
                // Tasks that have a view sort before tasks whose view is null, whatever their
                // urgency; if obj1 alone has no view the result is 1.
                return when {
                    (obj1.view == null) != (obj2.view == null) -> if ((obj1.view == null)) 1 else -1
                    // Equal urgency orders by velocity descending (obj2 minus obj1), then by
                    // distance ascending.
                    obj1.neededNextFrame == obj2.neededNextFrame -> {
                        scaleDiff = obj2.viewVelocity - obj1.viewVelocity
                        if (scaleDiff == 0) {
                            // Distances 10 and 4 give 6, so the nearer task comes first.
                            obj1.distanceToItem - obj2.distanceToItem
                        } else {
                            scaleDiff
                        }
                    }

                    // When urgency differs, the task needed next frame sorts first.
                    obj1.neededNextFrame -> -1
                    else -> 1
                }
            }

            8 -> {
                // Shorter arrays sort first.
                return (obj1 as ByteArray).size - (obj2 as ByteArray).size
            }

            9 -> {
                obj1 as ColorResourceEntry
                obj2 as ColorResourceEntry
                return obj1.entryId - obj2.entryId
            }

            10 -> {
                obj1 as View
                obj2 as View
                // A smaller top sorts first, so views higher in their parent come earlier.
                return obj1.top - obj2.top
            }

            11 -> {
                // Relies on obj1's own compareTo, so obj1 must implement Comparable.
                return (obj1 as Comparable<Any>).compareTo(obj2)
            }

            12 -> {
                obj1 as String
                obj2 as String
                val length1 = obj1.length
                val length2 = obj2.length
                // The first four characters are not compared.
                for (i in 4 until min(length1, length2)) {
                    val char1 = obj1[i]
                    val char2 = obj2[i]
                    if (char1 != char2) {
                        return if (char1 < char2) -1 else 1
                    }
                }
                // When all compared characters match, the shorter string sorts first.
                return if (length1 == length2) 0 else if (length1 < length2) -1 else 1
            }

            13 -> {
                obj1 as IntArray
                obj2 as IntArray
                // Only element 0 decides the order, so each array needs at least one element.
                return obj1[0] - obj2[0]
            }

            else -> {
                obj1 as View
                obj2 as View
                // Higher value first.
                val value1 = ViewCompat.getZ(obj1)
                val value2 = ViewCompat.getZ(obj2)
                // A Z of 4.0 against 2.0 returns -1, putting the raised view first; equal Z gives
                // 0.
                return if (value1 > value2) -1 else if (value1 < value2) 1 else 0
            }
        }
    }
}

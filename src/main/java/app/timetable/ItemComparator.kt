package app.timetable

import android.view.View

import androidx.constraintlayout.core.g_2
import androidx.core.view.H_2
import androidx.recyclerview.widget.C_2
import androidx.recyclerview.widget.r_2

import mathutils.LocaleCollator

import com.welnetro.ahisab.location.manual.LocationManualData
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import com.welnetro.ahisab.ringtone.RingtoneData
import com.google.android.gms.location.ActivityTransition
import com.google.android.material.color.b_2

import java.util.Comparator

import kotlin.math.min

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
                // Orders by a first, then by b; both are compared directly, so no subtraction can
                // overflow.
                if (obj1.a != obj2.a) return (if (obj1.a < obj2.a) -1 else 1)
                if (obj1.b == obj2.b) return 0
                return if (obj1.b < obj2.b) -1 else 1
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
                obj1 as g_2
                obj2 as g_2
                return obj1.b - obj2.b
            }

            6 -> {
                obj1 as r_2
                obj2 as r_2
                return obj1.a - obj2.a
            }

            7 -> {
                obj1 as C_2
                obj2 as C_2

                var scaleDiff: Int
                return when {
                    (obj1.d == null) != (obj2.d == null) -> if ((obj1.d == null)) 1 else -1
                    // Equal a orders by b descending (obj2 minus obj1), then by c ascending.
                    obj1.a == obj2.a -> {
                        scaleDiff = obj2.b - obj1.b
                        if (scaleDiff == 0) {
                            obj1.c - obj2.c
                        } else {
                            scaleDiff
                        }
                    }

                    // When a differs, the item with a true sorts first.
                    obj1.a -> -1
                    else -> 1
                }
            }

            8 -> {
                // Shorter arrays sort first.
                return (obj1 as ByteArray).size - (obj2 as ByteArray).size
            }

            9 -> {
                obj1 as b_2
                obj2 as b_2
                return obj1.c - obj2.c
            }

            10 -> {
                obj1 as View
                obj2 as View
                return obj1.top - obj2.top
            }

            11 -> {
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
                // With a common tail, the shorter string sorts first.
                return if (length1 == length2) 0 else if (length1 < length2) -1 else 1
            }

            13 -> {
                obj1 as IntArray
                obj2 as IntArray
                // Only the first element is compared; an empty array throws
                // IndexOutOfBoundsException.
                return obj1[0] - obj2[0]
            }

            else -> {
                obj1 as View
                obj2 as View
                // Higher value first.
                val value1 = H_2.m(obj1)
                val value2 = H_2.m(obj2)
                // Compared directly rather than subtracted, so equal values give 0 and large
                // values cannot overflow.
                return if (value1 > value2) -1 else if (value1 < value2) 1 else 0
            }
        }
    }
}

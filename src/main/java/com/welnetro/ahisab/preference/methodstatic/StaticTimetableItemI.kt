/*
 * Lets a list row ask its host to edit an entry by id.
 */
package com.welnetro.ahisab.preference.methodstatic

/** Host of the static timetable list: opens the editor of one timetable. */
interface StaticTimetableItemI {
    fun onItemEdit(id: String)
}

/*
 * Holds one row of the time-zone picker and gives rows a natural order for sorting.
 */
package com.welnetro.ahisab.timezone

import app.adapter2.BaseMenuItem

/**
 * A row of the time-zone picker: the zone id (also its title), its current offset as text
 * ([summary], "GMT+07:00") and as whole [hour]s and [minute]s; [isSelected] marks the zone chosen
 * before. Rows sort by offset, then by id.
 */
data class TimezoneData(
    val id: String,
    val title: String,
    val summary: String,
    val hour: Int,
    val minute: Int,
    val isSelected: Boolean = false,
) : BaseMenuItem(), Comparable<TimezoneData> {

    /**
     * compareValuesBy checks hour, then minute, then id. Zones that share an offset therefore fall
     * into alphabetical order by id.
     */
    override fun compareTo(other: TimezoneData): Int =
        compareValuesBy(this, other, { it.hour }, { it.minute }, { it.id })
}

/*
 * Describes one menu row: a title given as a resource id or a string, a summary resource id, an
 * optional icon and a position. It is Parcelable so that the dialog can receive a list of rows in
 * its arguments. In both secondary constructors, position is -1 and an id of 0 means "not given".
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.welnetro.ahisab.dialogs.menubottom

import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem
import icons.CalendarIcon

data class MenuBottomItemData(
    var position: Int,
    var titleResId: Int,
    var title: String?,
    var summaryResId: Int,
    var icon: CalendarIcon? = null,
) : BaseMenuItem(), Parcelable {
    /**
     * For a title taken from a resource, with no summary.
     */
    constructor(
        titleResId: Int,
        icon: CalendarIcon? = null,
    ) : this(
        position = -1,
        titleResId = titleResId,
        title = null,
        summaryResId = 0,
        icon = icon,
    )

    /**
     * For a plain string title. titleResId is 0, so the adapter shows the string.
     */
    constructor(
        title: String,
        summaryResId: Int,
        icon: CalendarIcon? = null,
    ) : this(
        position = -1,
        titleResId = 0,
        title = title,
        summaryResId = summaryResId,
        icon = icon,
    )

    /**
     * Reads fields in the order writeToParcel writes them. An icon value of -1 comes back as null,
     * and any other value indexes CalendarIcon.entries, so an out-of-range value throws.
     */
    constructor(parcel: Parcel) : this(
        position = parcel.readInt(),
        titleResId = parcel.readInt(),
        title = parcel.readString(),
        summaryResId = parcel.readInt(),
        icon = parcel.readInt().let { if (it < 0) null else CalendarIcon.entries[it] }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(titleResId)
        parcel.writeString(title)
        parcel.writeInt(summaryResId)
        // Null is stored as -1, which no entry ordinal can take.
        parcel.writeInt(icon?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable mechanism looks up this object under the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<MenuBottomItemData> {
        override fun createFromParcel(parcel: Parcel): MenuBottomItemData = MenuBottomItemData(parcel)

        override fun newArray(size: Int): Array<MenuBottomItemData?> = arrayOfNulls(size)
    }
}

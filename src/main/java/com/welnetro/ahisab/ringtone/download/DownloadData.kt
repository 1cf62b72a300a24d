/*
 * Describes one downloadable item and makes it Parcelable by writing id, title, summary, extension
 * and url in that order.
 */
package com.welnetro.ahisab.ringtone.download

import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem

data class DownloadData(
    val id: String,
    val title: String,
    val summary: String? = null,
    val extension: String? = null,
    val url: String? = null,
): BaseMenuItem(), Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null id or title fails
     * the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(extension)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, so Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<DownloadData> {
        override fun createFromParcel(parcel: Parcel): DownloadData = DownloadData(parcel)
        override fun newArray(size: Int): Array<DownloadData?> = arrayOfNulls(size)
    }
}

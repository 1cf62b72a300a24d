/*
 * Parcelable so that a list of items can travel in a Bundle, as UpcomingListFragment reads it
 * back; a null string read from the parcel becomes empty.
 */
package upcoming

import android.os.Parcel
import android.os.Parcelable

/** One coming alarm of a reminder in the preview list: its date ([title]) and time ([subtitle]). */
class UpcomingItem(val id: String, val title: String, val subtitle: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order, id then title then subtitle, must match the reads in createFromParcel.
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object CREATOR : Parcelable.Creator<UpcomingItem> {
        override fun createFromParcel(source: Parcel): UpcomingItem =
            UpcomingItem(source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty())

        override fun newArray(size: Int): Array<UpcomingItem?> = arrayOfNulls(size)
    }
}

/*
 * Holds one color entry (an id, an optional hex string and selection, delete-state and lock flags)
 * and lets it pass through an Android Parcel. writeToParcel and the private Parcel constructor
 * must handle the five fields in the same order: id, hex, then the three flags as ints. equals,
 * hashCode and copy cover all five fields, so two entries are equal only when every flag matches
 * too.
 */
package app.color.dialog

import android.os.Parcel
import android.os.Parcelable

class ColorData(
        val id: String,
        val hex: String?,
        var isSelected: Boolean,
        var isDeleteState: Boolean = false,
        var isLock: Boolean = false
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Returns a new instance with the same field values, so flags such as isSelected can be
     * changed on the copy without touching the original.
     */
    fun copy(): ColorData = ColorData(id, hex, isSelected, isDeleteState, isLock)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ColorData> {
            override fun createFromParcel(parcel: Parcel): ColorData = ColorData(parcel)
            override fun newArray(size: Int): Array<ColorData?> = arrayOfNulls(size)
        }
    }


    /**
     * Reads fields in the order writeToParcel wrote them: id is asserted non-null, hex may be
     * null, and each flag is true only when it was stored as 1.
     */
    private constructor(parcel: Parcel): this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(hex)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isDeleteState) 1 else 0)
        parcel.writeInt(if (isLock) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorData) return false
        return id == other.id &&
                hex == other.hex &&
                isSelected == other.isSelected &&
                isDeleteState == other.isDeleteState &&
                isLock == other.isLock
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null hex contributes 0 through Kotlin's nullable hashCode; since the flags are var,
        // flipping one changes the hash of the same instance.
        result = 31 * result + hex.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (isDeleteState) 1 else 0)
        result = 31 * result + (if (isLock) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ColorData(id=$id, hex=$hex, isSelected=$isSelected, " +
                "isDeleteState=$isDeleteState, isLock=$isLock)"
    }
}

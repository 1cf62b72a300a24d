/*
 * Describes one row of the single-choice list and lets it travel inside a Bundle as a Parcelable,
 * which is how SingleChoiceDialog receives its items argument. Rows are told apart by viewType
 * using the companion's constants, and either a string resource or plain text can supply the
 * title. The secondary constructor and writeToParcel must handle the fields in the same order. The
 * companion also serves as the CREATOR that the Parcelable contract requires and offers factory
 * helpers for common row kinds.
 */
package com.welnetro.ahisab.dialogs.singlechoice

import android.os.Parcel
import android.os.Parcelable
import app.adapter2.BaseMenuItem

data class SingleChoiceItemData(
    var position: Int = 0,
    var viewType: Int = 0,
    val titleResId: Int? = null,
    var summaryResId: Int? = null,
    var summary2: String? = null,

    var isSelected: Boolean = false,
    var hideIndicator: Boolean = false,
    val titleText: String? = null,
    val titleEndText: String? = null,
    val summaryText: String? = null,
    val drawableResId: Int? = null,
    val isLock: Boolean = false,
) : BaseMenuItem(), Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; nullable Ints use readValue so
     * a written null comes back as null, and a boolean is true only when the stored int is 1.
     */
    constructor(parcel: Parcel) : this(
        position = parcel.readInt(),
        viewType = parcel.readInt(),
        titleResId = parcel.readValue(Int::class.java.classLoader) as? Int,
        summaryResId = parcel.readValue(Int::class.java.classLoader) as? Int,
        summary2 = parcel.readString(),

        isSelected = parcel.readInt() == 1,
        hideIndicator = parcel.readInt() == 1,
        titleText = parcel.readString(),
        titleEndText = parcel.readString(),
        summaryText = parcel.readString(),
        drawableResId = parcel.readValue(Int::class.java.classLoader) as? Int,
        isLock = parcel.readInt() == 1
    )

    /**
     * No file descriptors are written, so no contents flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field must go at the same position here and in the Parcel constructor, or every later
     * field is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(viewType)
        parcel.writeValue(titleResId)
        parcel.writeValue(summaryResId)
        parcel.writeString(summary2)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (hideIndicator) 1 else 0)
        parcel.writeString(titleText)
        parcel.writeString(titleEndText)
        parcel.writeString(summaryText)
        parcel.writeValue(drawableResId)
        parcel.writeInt(if (isLock) 1 else 0)
    }

    /**
     * View type codes stored in viewType; TYPE_MESSAGE is private, so outside code can only get it
     * through createMessageItem.
     */
    companion object CREATOR : Parcelable.Creator<SingleChoiceItemData> {
        const val TYPE_ITEM: Int = 0
        const val TYPE_TITLE: Int = 2
        const val TYPE_BUTTON: Int = 4
        private const val TYPE_MESSAGE: Int = 3
        const val TYPE_DRAWABLE: Int = 1

        override fun createFromParcel(parcel: Parcel): SingleChoiceItemData {
            return SingleChoiceItemData(parcel)
        }

        override fun newArray(size: Int): Array<SingleChoiceItemData?> {
            return arrayOfNulls(size)
        }

        fun createDrawableItem(drawableId: Int, isLock: Boolean = false): SingleChoiceItemData {
            return SingleChoiceItemData(viewType = TYPE_DRAWABLE, drawableResId = drawableId, isLock = isLock)
        }

        /**
         * The title comes from titleText, so titleResId stays null and the row uses the TYPE_ITEM
         * view type.
         */
        fun createTitleItem(titleText: String, isLock: Boolean = false): SingleChoiceItemData {
            return SingleChoiceItemData(titleText = titleText, viewType = TYPE_ITEM, isLock = isLock)
        }

        /**
         * The defaults leave the summary null and the row unlocked, and position and isSelected
         * keep their defaults of 0 and false.
         */
        fun createItem(
            title: Int, summary: Int? = null,
            isLock: Boolean = false,
        ): SingleChoiceItemData {
            return SingleChoiceItemData(
                titleResId = title,
                summaryResId = summary,
                viewType = TYPE_ITEM,
                isLock = isLock,
            )
        }

        fun createMessageItem(titleResId: Int): SingleChoiceItemData {
            return SingleChoiceItemData(titleResId = titleResId, viewType = TYPE_MESSAGE)
        }
    }
}

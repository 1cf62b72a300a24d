/*
 * Builds SingleChoiceDialog instances from several kinds of input and attaches listeners to
 * dialogs found by tag. Each create method turns its input into SingleChoiceItemData items. It
 * stamps each item with its index as position and marks only the item at the given position as
 * selected. It then stores the list under "items" and the position under "position" in the
 * fragment's arguments. A position that matches no index, such as -1, leaves every item
 * unselected. setListenerForTag sets a listener on a dialog that the activity's FragmentManager
 * already holds under a tag.
 */
package com.welnetro.ahisab.dialogs.singlechoice

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

object SingleChoiceDialogFactory {

    @JvmStatic
    fun setListenerForTag(
        activity: FragmentActivity?, tag: String?,
        listener: SingleChoiceDialog.SingleChoiceDialogI
    ) {
        // A null activity or an empty tag slot does nothing; a fragment of another class under
        // that tag makes the cast throw.
        var fragment: SingleChoiceDialog? =
            activity?.supportFragmentManager?.findFragmentByTag(tag) as SingleChoiceDialog?
        fragment?.setListener(listener)
    }

    @JvmStatic
    fun createWithItems(position: Int, items: List<SingleChoiceItemData>): SingleChoiceDialog {
        val itemList: ArrayList<SingleChoiceItemData> = ArrayList()
        // The given items are changed in place, not copied, so the caller's objects end up with
        // these position and isSelected values.
        items.forEachIndexed { i: Int, itemData: SingleChoiceItemData ->
            itemData.position = i
            itemData.isSelected = i == position
            itemList.add(itemData)
        }

        var bundle: Bundle = Bundle()
        bundle.putParcelableArrayList("items", itemList)
        bundle.putInt("position", position)

        val fragment: SingleChoiceDialog = SingleChoiceDialog()
        fragment.setArguments(bundle)
        return fragment
    }

    @JvmStatic
    fun createWithTitleResIds(titleResIds: Array<Int>, summaryResIds: Array<Int?>?, position: Int): SingleChoiceDialog {
        val itemList: ArrayList<SingleChoiceItemData> = ArrayList()
        var index: Int = 0
        for (titleResId: Int in titleResIds) {
            val index2: Int = index++
            val itemData: SingleChoiceItemData = if(summaryResIds != null) {
                SingleChoiceItemData.createItem(titleResId, summaryResIds.get(index2))
            } else {
                SingleChoiceItemData.createItem(titleResId)
            }
            itemData.position = index2
            itemData.isSelected = index2 == position
            itemList.add(itemData)
        }

        var bundle: Bundle = Bundle()
        bundle.putParcelableArrayList("items", itemList)
        bundle.putInt("position", position)

        val fragment: SingleChoiceDialog = SingleChoiceDialog()
        fragment.setArguments(bundle)
        return fragment
    }

    @JvmStatic
    fun createWithSummaries(
        titleResIds: Array<Int>, summaryResIds: Array<Int?>,
        texts: Array<String?>, position: Int
    ): SingleChoiceDialog {
        val itemList: ArrayList<SingleChoiceItemData> = ArrayList()
        var index: Int = 0
        for (titleResId: Int in titleResIds) {
            val index2: Int = index++
            val itemData: SingleChoiceItemData = SingleChoiceItemData.createItem(titleResId, summaryResIds[index2])
            itemData.summary2 = texts[index2]
            itemData.position = index2
            itemData.isSelected = index2 == position
            itemList.add(itemData)
        }

        var bundle: Bundle = Bundle()
        bundle.putParcelableArrayList("items", itemList)
        bundle.putInt("position", position)

        val fragment: SingleChoiceDialog = SingleChoiceDialog()
        fragment.setArguments(bundle)
        return fragment
    }

    @JvmStatic
    fun createWithTexts(texts: Array<String>, drawableResIds: Array<Int?>?, position: Int): SingleChoiceDialog {
        val itemList: ArrayList<SingleChoiceItemData> = ArrayList()
        var index: Int = 0
        for (text: String in texts) {
            val index2: Int = index++
            val itemData: SingleChoiceItemData = if (drawableResIds != null) {
                val drawableResId: Int? = drawableResIds.get(index2)
                SingleChoiceItemData(viewType = 0, drawableResId = drawableResId, titleText = text)
            } else {
                SingleChoiceItemData(viewType = 0, drawableResId = null, titleText = text)
            }
            itemData.position = index2
            itemData.isSelected = index2 == position
            itemList.add(itemData)
        }

        var bundle: Bundle = Bundle()
        bundle.putParcelableArrayList("items", itemList)
        bundle.putInt("position", position)

        val fragment: SingleChoiceDialog = SingleChoiceDialog()
        fragment.setArguments(bundle)
        return fragment
    }
}

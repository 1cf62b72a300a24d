package com.welnetro.ahisab.dialogs.color

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.color.dialog.ColorData
import app.color.dialog.ColorListMode
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.theme.ColorEntity

/**
 * State of the colour dialog: the listed colours (the given ones, then the user's saved ones),
 * whether the list or the picker shows, and whether saved colours are being deleted.
 */
class ColorViewModel : ViewModel() {

    val items = MutableLiveData<ArrayList<ColorData>>()
    val mode = MutableLiveData(ColorListMode.LIST)
    val editMode = MutableLiveData(false)

    /** The user's own colours, as stored under "key_saved_color_v2". */
    val savedColors = ArrayList<ColorEntity>()

    /** The picker's colour; 0 until the picker is first shown. */
    var initialColor = 0

    /** Lists [colors] (ids are their positions) and the saved colours, marking the one matching [selectedHex]. */
    fun load(colors: Array<String>, selectedHex: String?) {
        savedColors.clear()
        savedColors.addAll(SessionManager.getSavedColors())
        val list = ArrayList<ColorData>()
        colors.forEachIndexed { i, hex -> list.add(ColorData(i.toString(), hex, hex.equals(selectedHex, true))) }
        savedColors.forEach { list.add(ColorData(it.id.toString(), it.hex, it.hex.equals(selectedHex, true))) }
        items.value = list
    }

    /** Saves [color] among the user's colours and lists it last. */
    fun addColor(color: ColorEntity, isSelected: Boolean) {
        savedColors.add(color)
        SessionManager.setSavedColors(savedColors)
        val list = items.value ?: ArrayList()
        list.add(ColorData(color.id.toString(), color.hex, isSelected, editMode.value == true))
        items.value = list
    }

    /** The saved colour shown by [item], or null for one of the given colours. */
    fun savedColorOf(item: ColorData): ColorEntity? =
        savedColors.firstOrNull { it.id.toString() == item.id && it.hex == item.hex }

    fun removeColor(color: ColorEntity) {
        savedColors.remove(color)
        SessionManager.setSavedColors(savedColors)
        val list = items.value ?: return
        list.removeAll { it.id == color.id.toString() && it.hex == color.hex }
        items.value = list
    }

    /** Marks the saved colours for deletion while [editing]; the given colours cannot be deleted. */
    fun setDeleteState(editing: Boolean) {
        val list = items.value ?: return
        items.value = ArrayList(list.map {
            ColorData(it.id, it.hex, it.isSelected, editing && savedColorOf(it) != null, it.isLock)
        })
    }
}

package com.welnetro.ahisab.dialogs.color

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.color.dialog.ColorData
import app.color.dialog.ColorDialogState
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.theme.ColorEntity

/**
 * State of the colour dialog, shared by its pages ([ColorFragment]): the given colours, the
 * user's own ones (stored under "key_saved_color_v2"), the selected colours, what the dialog
 * shows ([stateEvent]) and whether own colours are being deleted.
 */
class ColorViewModel : ViewModel() {

    val defaultColors = MutableLiveData<ArrayList<ColorData>>()
    val customColors = MutableLiveData<ArrayList<ColorData>>()
    val selectedColors = MutableLiveData<ArrayList<ColorEntity>>(ArrayList())
    val stateEvent = MutableLiveData(ColorDialogState.LIST)
    val isDeleteMode = MutableLiveData(false)

    /** [isDeleteMode] under the name the list's data handler reads. */
    val editMode: MutableLiveData<Boolean> get() = isDeleteMode

    /** The picker's colour; 0 until the picker is first shown. */
    var initialColor = 0

    /** The picker's starting colour when nothing is selected (0: white). */
    var defaultColor = 0

    /** A dialog of one page that closes from its left button; this dialog has both pages. */
    val isStandalone = false

    private val savedColors = ArrayList<ColorEntity>()

    /**
     * Lists [colors] (ids are their positions) and the saved colours, with [selected] marked; with
     * [freeColors] given, every other colour is locked.
     */
    fun load(colors: Array<String>, selected: ColorEntity?, defaultColor: Int, freeColors: Array<String>?) {
        this.defaultColor = defaultColor
        selectedColors.value = if (selected?.hex != null) arrayListOf(selected) else ArrayList()
        fun locked(hex: String?) = freeColors != null && freeColors.none { it.equals(hex, true) }
        defaultColors.value = colors.mapIndexedTo(ArrayList()) { i, hex -> ColorData(i.toString(), hex, false, false, locked(hex)) }
        savedColors.clear()
        savedColors.addAll(SessionManager.getSavedColors())
        customColors.value = savedColors.mapTo(ArrayList()) { ColorData(it.id.toString(), it.hex, false, false, locked(it.hex)) }
    }

    /** Saves [color] among the user's colours and lists it last. */
    fun addColor(color: ColorEntity, isSelected: Boolean) {
        savedColors.add(color)
        SessionManager.setSavedColors(savedColors)
        val list = customColors.value ?: ArrayList()
        list.add(ColorData(color.id.toString(), color.hex, isSelected, isDeleteMode.value == true))
        customColors.value = list
    }

    /** Deletes the user's colour shown by [item]. */
    fun removeColor(item: ColorData) {
        savedColors.removeAll { it.id.toString() == item.id && it.hex == item.hex }
        SessionManager.setSavedColors(savedColors)
        val list = customColors.value ?: return
        list.removeAll { it.id == item.id && it.hex == item.hex }
        customColors.value = list
    }
}

package com.welnetro.ahisab.dialogs.color

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.welnetro.ahisab.theme.ColorEntity

/** Builds ColorDialog instances and gives a recreated one its listener back. */
object ColorDialogFactory {

    const val ARG_COLORS = "colors"
    const val ARG_SELECTED = "selected_color"
    const val ARG_DEFAULT_COLOR = "default_color"
    const val ARG_COLUMNS = "columns"

    /** Given by a caller whose colours are premium: only these stay open, the others are locked. */
    const val ARG_FREE_COLORS = "free_colors"

    /** After recreation the dialog has lost its listener; it is set again by fragment tag. */
    @JvmStatic
    fun restoreListener(activity: FragmentActivity?, tag: String?, listener: ColorDialog.IColorDialog) {
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(tag) as ColorDialog?
        fragment?.listener = listener
    }

    /**
     * A dialog listing [colors] (hex strings) in [columns] columns with [selectedColor] marked;
     * [defaultColor] (0 for none) starts the picker when nothing is selected. [bundle] becomes the
     * arguments, so its values come back with the picked colour.
     */
    @JvmStatic
    fun createColorDialog(
        colors: Array<String>,
        selectedColor: ColorEntity?,
        defaultColor: Int,
        columns: Int,
        bundle: Bundle
    ): ColorDialog {
        bundle.putStringArray(ARG_COLORS, colors)
        bundle.putParcelable(ARG_SELECTED, selectedColor)
        bundle.putInt(ARG_DEFAULT_COLOR, defaultColor)
        bundle.putInt(ARG_COLUMNS, columns)
        return ColorDialog().apply { arguments = bundle }
    }
}

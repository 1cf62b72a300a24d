package com.welnetro.ahisab.widget.editor.utils

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.adapter2.BaseDialogFragment
import app.dialogs.ElevationPositiveListener
import com.welnetro.ahisab.R
import resources.ResourceLabels

/**
 * Picks the two digit backgrounds of a mixed inner shape: one row of shapes for the first part,
 * one for the second. Save reports "mixed_<first>_<second>" to [listener].
 */
class MixedClockComboDialog : BaseDialogFragment() {

    interface MixedClockComboDialogI {
        fun onSave(shape: String)
    }

    var listener: MixedClockComboDialogI? = null
    var firstClock = WidgetEntity.CIRCLE
    var secondClock = WidgetEntity.SQUIRCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state wins over the arguments, so a recreated dialog keeps the user's picks.
        val source = savedInstanceState ?: arguments
        firstClock = source?.getString(FIRST_CLOCK) ?: firstClock
        secondClock = source?.getString(SECOND_CLOCK) ?: secondClock
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(FIRST_CLOCK, firstClock)
        outState.putString(SECOND_CLOCK, secondClock)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(shapeRow(true))
            addView(shapeRow(false))
        }
        return AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(R.string.label_save, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Set here rather than in the builder, so the listener gets the dialog to close.
        val d = dialog as AlertDialog? ?: return
        d.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(ElevationPositiveListener(7, this, d))
    }

    private fun shapeRow(first: Boolean): LinearLayout {
        val context = requireContext()
        val size = (48 * resources.displayMetrics.density).toInt()
        val row = LinearLayout(context)
        val views = ArrayList<ImageView>()
        for (shape in SHAPES) {
            val view = ImageView(context).apply {
                setImageResource(ResourceLabels.drawableFor(shape))
                setPadding(size / 8, size / 8, size / 8, size / 8)
                tag = shape
            }
            view.setOnClickListener {
                if (first) firstClock = shape else secondClock = shape
                markSelected(views, shape)
            }
            views.add(view)
            row.addView(view, LinearLayout.LayoutParams(size, size))
        }
        markSelected(views, if (first) firstClock else secondClock)
        return row
    }

    /** The picked shape is shown opaque, the others faded. */
    private fun markSelected(views: List<View>, shape: String) {
        for (view in views) view.alpha = if (view.tag == shape) 1f else 0.35f
    }

    companion object {
        const val FIRST_CLOCK = "first_clock"
        const val SECOND_CLOCK = "second_clock"
        private val SHAPES = listOf(WidgetEntity.CIRCLE, WidgetEntity.SQUIRCLE, WidgetEntity.CLOVER, WidgetEntity.SCALLOP)
    }
}

/*
 * Keeps the two picked part shapes in firstClock and secondClock, read from the saved state or
 * else the arguments, and shows each on its toggle image. A toggle opens the shared PowerMenu,
 * whose header is the InnerShapePopup; a pick from that popup comes back through onClick, which
 * stores it and redraws the toggles. The save button's listener is attached in onStart, once the
 * dialog exists.
 */
package com.welnetro.ahisab.widget.editor.utils

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.adapter2.BaseDialogFragment
import app.dialogs.ElevationPositiveListener
import app.theme.ThemeManager
import app.widget.popup.DialogToggleClickListener
import com.skydoves.powermenu.PowerMenu
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import resources.ResourceLabels

/**
 * Picks the two digit backgrounds of a mixed inner shape: each of the two toggles (the first part,
 * the second part) opens the shape popup for its side. Save reports "mixed_<first>_<second>" to
 * [listener].
 */
class MixedClockComboDialog : BaseDialogFragment(), InnerShapePopup.IInnerShapePopup {

    interface MixedClockComboDialogI {
        fun onSave(shape: String)
    }

    /**
     * The editor sets this after creating the dialog and again after a recreation, since it is not
     * kept in the saved state.
     */
    var listener: MixedClockComboDialogI? = null
    /**
     * These defaults hold when neither the saved state nor the arguments name a shape.
     */
    var firstClock = WidgetEntity.CIRCLE
    var secondClock = WidgetEntity.SQUIRCLE
    /** The popup of shapes that both toggles open, and the menu that shows it at a toggle. */
    var shapePopup: InnerShapePopup? = null
    var powerMenu: PowerMenu? = null
    private var toggles: LinearLayout? = null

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
        // Sizes below are dp times density; with density 2 the toggles are 112 px and the menu
        // radius 16 px.
        val density = resources.displayMetrics.density
        val popup = InnerShapePopup(context).also { it.listener = this }
        shapePopup = popup
        powerMenu = PowerMenu.Builder(context)
            .setHeaderView(popup)
            .setLifecycleOwner(this)
            .setMenuRadius(8 * density)
            .setMenuShadow(8 * density)
            .setMenuColor(ThemeManager.getInstance().colors.tertiaryColor)
            .setAutoDismiss(true)
            .build()
        // The toggles are 56 dp squares with a padding of one eighth, 7 dp, on each side.
        val size = (56 * density).toInt()
        val row = LinearLayout(context)
        // withIndex gives kind 0 for the square-id toggle and 1 for the circle-id one, and that
        // number goes to DialogToggleClickListener together with the row.
        for ((kind, id) in listOf(R.id.action_shape_square, R.id.action_shape_circle).withIndex()) {
            val toggle = ImageView(context).apply {
                this.id = id
                setPadding(size / 8, size / 8, size / 8, size / 8)
            }
            row.addView(toggle, LinearLayout.LayoutParams(size, size))
            toggle.setOnClickListener(DialogToggleClickListener(this, row, kind))
        }
        toggles = row
        // Called after toggles is set, since showShapes returns early without it.
        showShapes()
        return AlertDialog.Builder(context)
            .setView(row)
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

    /** A shape of the popup for one side: the first two are open to all, the others need premium. */
    override fun onClick(alignRight: Boolean, shape: Int) {
        // The menu is closed first, so it also closes when the purchase screen opens instead.
        powerMenu?.dismiss()
        // Shape indexes 0 and 1 are free; from 2 up, a non-premium user is sent to
        // PurchaseActivity and both picks stay as they were.
        if (shape >= FREE_SHAPES && !SessionManager.isPremium()) {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
            return
        }
        // alignRight true sets firstClock and false sets secondClock; shape must be 0 to 7 to
        // index SHAPES.
        if (alignRight) firstClock = SHAPES[shape] else secondClock = SHAPES[shape]
        showShapes()
    }

    private fun showShapes() {
        // There is nothing to draw before onCreateDialog has built the row.
        val row = toggles ?: return
        // The square-id toggle shows the first shape and the circle-id one the second, whatever
        // the shapes are.
        row.findViewById<ImageView>(R.id.action_shape_square).setImageResource(ResourceLabels.drawableFor(firstClock))
        row.findViewById<ImageView>(R.id.action_shape_circle).setImageResource(ResourceLabels.drawableFor(secondClock))
    }

    companion object {
        const val FIRST_CLOCK = "first_clock"
        const val SECOND_CLOCK = "second_clock"
        private const val FREE_SHAPES = 2
        /** In the order of the popup's shapes (InnerShapePopup, 0 to 7). */
        private val SHAPES = listOf(WidgetEntity.CIRCLE, WidgetEntity.SQUIRCLE, WidgetEntity.CLOVER, WidgetEntity.SCALLOP,
            WidgetEntity.CIRCLE_STROKE, WidgetEntity.SQUIRCLE_STROKE, WidgetEntity.CLOVER_STROKE, WidgetEntity.SCALLOP_STROKE)
    }
}

/*
 * Edits one home-screen widget's style on a working copy. initViews loads the copy from the saved
 * state after a recreation, or else from SessionManager by the intent's widget id. Every dialog,
 * dropdown, slider or colour callback then changes that copy through apply, setShape or
 * WidgetUtils.setColor and calls refresh or showPreview. Choice dialogs carry their row key in a
 * bundle, so onItemClick and onColorSelected know which field to change. values, position and
 * label must list the same entries in the same order, and only saveClicked writes the copy back
 * and redraws the real widgets.
 */
package com.welnetro.ahisab.widget.editor

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.privacysandbox.ads.adservices.java.Qhp.Fztl
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.adapter2.typed.BaseBindingActivity
import bindings.ActivityWidgetEditorBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.color.ColorDialogFactory
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialogFactory
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.welnetro.ahisab.widget.WidgetRenderer
import com.welnetro.ahisab.widget.WidgetViewBuilder
import com.welnetro.ahisab.widget.editor.utils.MixedClockComboDialog
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity.Companion as W
import com.welnetro.ahisab.widget.editor.utils.background
import com.welnetro.ahisab.widget.editor.utils.backgroundTransparencyInner
import com.welnetro.ahisab.widget.editor.utils.backgroundTransparencyOuter
import com.welnetro.ahisab.widget.editor.utils.highlights
import com.welnetro.ahisab.widget.editor.utils.highlightsStyle
import com.welnetro.ahisab.widget.editor.utils.location
import com.welnetro.ahisab.widget.editor.utils.shapeInner
import com.welnetro.ahisab.widget.editor.utils.shapeOuter
import com.welnetro.ahisab.widget.editor.utils.textStyleDate
import com.welnetro.ahisab.widget.editor.utils.textStylePrayer
import resources.ResourceLabels
import utils.WidgetUtils
import widget.editor.ui.EditorItemsLoader
import widget.editor.ui.EditorState
import java.util.Calendar

/**
 * The widget editor, opened for "appWidgetId" by the settings' widget rows: the widget drawn from
 * the style being edited, and under it the rows of its type (EditorItemsLoader). Each choice
 * changes a copy of the stored style and redraws the preview; save stores the copy and redraws the
 * widgets on the home screen, back leaves the stored style as it was.
 */
class WidgetEditorActivity : BaseBindingActivity<ActivityWidgetEditorBinding>(), IWidgetEditorActivity,
    WidgetEditorAdapter.IWidgetEditorAdapter, SingleChoiceDialog.SingleChoiceDialogI, ColorDialog.IColorDialog,
    MixedClockComboDialog.MixedClockComboDialogI {

    /**
     * Set in initViews before anything reads it; every handler below changes this copy, and
     * nothing is stored until saveClicked.
     */
    lateinit var widget: WidgetEntity
    private lateinit var state: EditorState
    /** The row ("OUTER" or "INNER") whose mixed shape is being picked. */
    private var shapeRow = "INNER"

    override fun getLayoutId(): Int = R.layout.activity_widget_editor

    override fun initViews(savedInstanceState: Bundle?) {
        // After a recreation the unsaved edits come back from the JSON written in
        // onSaveInstanceState; otherwise the stored style of the intent's widget id is read, with
        // 0 when the extra is missing.
        val stored = savedInstanceState?.getString(STATE_WIDGET)?.let { Gson().fromJson(it, WidgetEntity::class.java) }
            ?: SessionManager.getWidgetStyle(intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // With no style for that id the screen closes before widget and state are set, which is
        // why onSaveInstanceState checks isInitialized.
        if (stored == null) {
            finish()
            return
        }
        widget = stored
        // Keeps the row that a pending mixed-shape dialog belongs to, so its onSave after a
        // recreation still changes the right shape.
        shapeRow = savedInstanceState?.getString(STATE_SHAPE_ROW) ?: shapeRow
        val adapter = MultiTypeAdapter(this as WidgetEditorAdapter.IWidgetEditorAdapter)
        // state wraps the adapter, and EditorItemsLoader fills it again on every refresh.
        state = EditorState(adapter)
        binding.list4.layoutManager = LinearLayoutManager(this)
        binding.list4.prepare()
        binding.list4.adapter = adapter
        // Dialogs shown before a recreation come back without their listener.
        supportFragmentManager.fragments.forEach { attachListener(it) }
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guarded because initViews may finish before widget is assigned.
        if (::widget.isInitialized) outState.putString(STATE_WIDGET, Gson().toJson(widget))
        outState.putString(STATE_SHAPE_ROW, shapeRow)
    }

    private fun attachListener(fragment: Fragment) {
        when (fragment) {
            is SingleChoiceDialog -> fragment.setListener(this)
            is ColorDialog -> fragment.listener = this
            is MixedClockComboDialog -> fragment.listener = this
        }
    }

    override fun getInsetPaddingView(): ViewGroup = binding.list4

    override fun setActionBarTitle() {
        supportActionBar?.run {
            setTitle(R.string.widget)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save item is always shown in the bar; its id MENU_SAVE is matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.label_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up acts as back, so the edits are dropped.
            android.R.id.home -> backClicked()
            MENU_SAVE -> saveClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items return true; anything else goes to the base class.
        return true
    }

    override fun onBackClicked() = backClicked()

    /** Rebuilds the rows from the edited style and redraws the preview. */
    private fun refresh() {
        // The rows are rebuilt in full after each change, so each row's shown name follows the new
        // value; onSliderChanged skips this and only redraws the preview.
        EditorItemsLoader(widget, this, state).invoke()
        showPreview()
    }

    /** Draws the widget in preview mode from the edited style, by the builder of its type. */
    private fun showPreview() {
        // The preview uses today's prayer items and date, and the builders get true for preview
        // mode.
        val items = WidgetRenderer.buildPrayerItems(this)
        val date = WidgetRenderer.buildWidgetDateEntity(this, Calendar.getInstance())
        // providerId picks the layout: 2 vertical, 3 minimalist, 4 the mini builder, 5 digital
        // clock, and any other value, 1 included, the default one.
        val views = when (widget.providerId) {
            2 -> WidgetRenderer.buildVerticalViews(this, items, widget, date, null, true)
            3 -> WidgetRenderer.buildMinimalistViews(this, items, widget, date, null, true)
            4 -> WidgetViewBuilder.buildViews(this, items, widget, false)
            5 -> WidgetRenderer.buildDigitalClockViews(this, items, widget, date, true)
            else -> WidgetRenderer.buildDefaultLayoutViews(this, items, widget, date, null, true)
        }
        // Cleared first, so each redraw replaces the old preview instead of stacking under it.
        binding.frame3.removeAllViews()
        // Inflated as a home screen does: the activity's inflater would make AppCompat views,
        // whose overridden setters RemoteViews refuses to call.
        binding.frame3.addView(views.apply(applicationContext, binding.frame3))
    }

    override fun getContext(): Context = this

    override fun saveClicked() {
        // Stored first, so updateAllWidgets draws the home-screen widgets from the new style.
        SessionManager.setWidgetStyle(widget)
        WidgetRenderer.updateAllWidgets(this)
        // The result carries the widget id back to the caller.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.id))
        finish()
    }

    override fun backClicked() {
        // The edited copy is never stored, so the saved style stays as it was.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun labelClicked() {
        val input = EditText(this).apply {
            setSingleLine()
            setText(widget.label)
        }
        // Cancel leaves the label unchanged; save stores the text as typed, an empty one included,
        // and rebuilds the rows.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.widget_label)
            .setView(input)
            .setPositiveButton(R.string.label_save) { _, _ ->
                widget.label = input.text.toString()
                refresh()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun locationClicked() = showChoices("LOCATION")

    /** The part above the split (the outer background) or below it (the inner one): its shapes. */
    override fun separatorClicked(isTop: Boolean) {
        // isTop true picks the outer background's shapes, false the inner one's.
        val key = if (isTop) "OUTER" else "INNER"
        // The mini widget's inner row has its own names, which match the four entries that shapes
        // returns for it.
        val names = if (key == "INNER" && widget.providerId == 4) ResourceLabels.shapeLabelsProvider4(this)
            else ResourceLabels.shapeLabels(this)
        // The checked item is where the current shape stands in shapes; a mixed shape counts as
        // the MIXED entry, and a shape not in the list gives -1.
        SingleChoiceDialogFactory.createWithTexts(names, null, shapes(key).indexOf(currentShape(key)))
            .also { showChoiceDialog(it, key, if (isTop) R.string.outer_background else R.string.inner_background) }
    }

    override fun dateClicked() = showChoices("DATE")

    override fun highlightsClicked() = showChoices("HIGHLIGHTS")

    override fun fontClicked() = showChoices("FONT_SIZE")

    override fun backgroundClicked() = showChoices("BACKGROUND_SHAPE")

    /** [id] is the colour's index in COLOR_KEYS. */
    override fun backgroundColorClicked(id: Int) {
        // For example id 2 gives "INNER_BACKGROUND_COLOR", whose suffix picks the background
        // palette and 3 as the fourth argument; id 4, "HIGHLIGHTS_CURRENT_COLOR", picks the
        // highlights palette and 4.
        val key = COLOR_KEYS[id]
        val background = key.endsWith("BACKGROUND_COLOR")
        val colors = resources.getStringArray(
            when {
                background -> R.array.default_widget_bg_colors
                key.startsWith("HIGHLIGHTS") -> R.array.default_widget_highlights_colors
                else -> R.array.text_colors
            }
        )
        // The key travels in the bundle so onColorSelected knows which colour to set, and it is
        // also the dialog's tag.
        val bundle = Bundle().apply { putString(ARG_KEY, key) }
        ColorDialogFactory.createColorDialog(colors, WidgetUtils.getColorEntity(widget, this, key), 0,
            if (background) 3 else 4, bundle).also { it.listener = this }.show(this, key)
    }

    override fun onColorSelected(color: ColorEntity, bundle: Bundle?) {
        // A callback without the key returns before anything changes.
        WidgetUtils.setColor(widget, bundle?.getString(ARG_KEY) ?: return, color)
        refresh()
    }

    override fun onItemClicked(key: String) {
        // Keys that open no dialog of their own are taken as colour rows by their index in
        // COLOR_KEYS; a key found in neither is ignored.
        when (key) {
            // The key held by Fztl.fmvPaBQdm opens the label dialog.
            Fztl.fmvPaBQdm -> labelClicked()
            "LOCATION" -> locationClicked()
            "DATE" -> dateClicked()
            "HIGHLIGHTS" -> highlightsClicked()
            "FONT_SIZE" -> fontClicked()
            "BACKGROUND_SHAPE" -> backgroundClicked()
            "COUNTDOWN", "HIGHLIGHTS_STYLE", "OUTER_TEXT_STYLE", "INNER_TEXT_STYLE" -> showChoices(key)
            else -> COLOR_KEYS.indexOf(key).takeIf { it >= 0 }?.let { backgroundColorClicked(it) }
        }
    }

    override fun onSliderChanged(key: String, value: Int) {
        // Any key other than "OUTER" sets the inner transparency; only the preview is redrawn and
        // the rows are not rebuilt.
        if (key == "OUTER") widget.backgroundTransparencyOuter = value else widget.backgroundTransparencyInner = value
        showPreview()
    }

    override fun onDropdownItemClicked(view: ExposedDropDownMenu?, key: String, value: Int) {
        // Dropdown and dialog picks take the same route: the two shape rows go to chooseShape, all
        // others to choose, with the picked position.
        if (key == "OUTER" || key == "INNER") chooseShape(key, value) else choose(key, value)
    }

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // A pick from a dialog without the key bundle is ignored.
        val key = bundle?.getString(ARG_KEY) ?: return
        if (key == "OUTER" || key == "INNER") chooseShape(key, position) else choose(key, position)
    }

    /**
     * Dialog buttons change nothing; picks arrive through onItemClick.
     */
    override fun onButtonClick(which: Int, bundle: Bundle?) {}

    /** A choice dialog for [key]: each value under the name the row shows once it is chosen. */
    private fun showChoices(key: String) {
        // Each name comes from label, which works on a copy, so listing the choices leaves the
        // edited style as it is.
        val names = values(key).map { label(key, it) }
        // The checked item comes from position(key), which must agree with the order of values.
        SingleChoiceDialogFactory.createWithTexts(names.toTypedArray(), null, position(key))
            .also { showChoiceDialog(it, key, 0) }
    }

    private fun showChoiceDialog(dialog: SingleChoiceDialog, key: String, title: Int) {
        // The key goes in the dialog's extra data, so onItemClick gets it back in its bundle.
        dialog.setExtraData(Bundle().apply { putString(ARG_KEY, key) })
        // 0 means no title of its own; showChoices always passes 0.
        if (title != 0) dialog.setTitleResId(title)
        dialog.setListener(this)
        // The key is also the fragment tag.
        dialog.showDialog(this, key)
    }

    private fun choose(key: String, position: Int) {
        // A position outside values, such as -1, changes nothing and skips the refresh.
        apply(widget, key, values(key).getOrNull(position) ?: return)
        refresh()
    }

    /** The stored values offered for [key], in the order of the entity's positions. */
    private fun values(key: String): List<String> {
        val provider = widget.providerId
        // FONT_SIZE values are the indices of the font-size names as text: a three-name array
        // gives "0", "1", "2", which apply turns back into the stored int.
        return when (key) {
            "DATE" -> when (provider) {
                // The DATE row depends on the type: for the mini widget (4) it offers four prayer
                // choices, which apply stores in location; type 3 gets the eight digital-clock
                // styles, and 5 the same eight plus NONE.
                1, 2 -> listOf(W.DATE_G_H_DEFAULT, W.DATE_G_H_DEFAULT_FULL, W.DATE_G_H_NUMBER_FULL, W.DATE_G_FULL,
                    W.DATE_H_G_DEFAULT, W.DATE_H_G_DEFAULT_FULL, W.DATE_H_G_NUMBER_FULL, W.DATE_H_FULL, W.NONE)
                4 -> listOf(W.PRAYER_CURRENT, W.PRAYER_CURRENT_NEXT, W.PRAYER_NEXT, W.PRAYER_2_NEXT)
                else -> listOf(W.DATE_DC_G_H_DEFAULT, W.DATE_DC_G_H_NUMBER, W.DATE_DC_G_DEFAULT, W.DATE_DC_G_FULL,
                    W.DATE_DC_H_G_DEFAULT, W.DATE_DC_H_G_NUMBER, W.DATE_DC_H_DEFAULT, W.DATE_DC_H_FULL) +
                        (if (provider == 5) listOf(W.NONE) else emptyList())
            }
            "LOCATION" -> when {
                // In right-to-left layouts the horizontal widget offers seven entries, the _CD_
                // ones included; otherwise it offers three.
                provider == 1 && DeviceUtils.isRtl() -> listOf(W.HORIZONTAL_LOC_CD_TOP, W.HORIZONTAL_LOC_TOP,
                    W.HORIZONTAL_CD_TOP, W.HORIZONTAL_LOC_CD_BOTTOM, W.HORIZONTAL_LOC_BOTTOM, W.HORIZONTAL_CD_BOTTOM, W.NONE)
                provider == 1 -> listOf(W.HORIZONTAL_LOC_TOP, W.HORIZONTAL_LOC_BOTTOM, W.NONE)
                provider == 2 -> listOf(W.VERTICAL_LOC_TOP, W.VERTICAL_LOC_BOTTOM, W.NONE)
                else -> listOf(W.TEXT_ALIGNMENT_LEFT, W.TEXT_ALIGNMENT_CENTER, W.TEXT_ALIGNMENT_RIGHT)
            }
            "COUNTDOWN" -> when {
                // Only the digital clock has several countdown modes, and right-to-left adds two
                // more in front of the three; every other type gets on and off.
                provider != 5 -> listOf(W.ON, W.OFF)
                DeviceUtils.isRtl() -> listOf(W.PRAYER_CURRENT_ELAPSED, W.PRAYER_NEXT_COUNTDOWN,
                    W.PRAYER_CURRENT_NEXT, W.PRAYER_CURRENT, W.PRAYER_NEXT)
                else -> listOf(W.PRAYER_CURRENT_NEXT, W.PRAYER_CURRENT, W.PRAYER_NEXT)
            }
            "BACKGROUND_SHAPE" -> listOf(W.BACKGROUND_ROUNDED, W.BACKGROUND_RECTANGLE)
            "FONT_SIZE" -> resources.getStringArray(
                if (provider == 4) R.array.provider_4_font_size else R.array.font_size
            ).indices.map { it.toString() }
            "HIGHLIGHTS_STYLE" -> listOf(W.HIGHLIGHTS_STYLE_FILL_ROUNDED, W.HIGHLIGHTS_STYLE_STROKE_ROUNDED,
                W.HIGHLIGHTS_STYLE_FILL, W.HIGHLIGHTS_STYLE_SEMI_TRANSPARENT)
            // The mini widget's highlights row turns its countdown on and off.
            "HIGHLIGHTS" -> if (provider == 4) listOf(W.ON, W.OFF)
                else listOf(W.HIGHLIGHTS_BEFORE, W.HIGHLIGHTS_AFTER, W.HIGHLIGHTS_AFTER_BEFORE, W.HIGHLIGHTS_NONE)
            else -> listOf(W.TEXT_STYLE_NORMAL, W.TEXT_STYLE_BOLD)
        }
    }

    private fun apply(entity: WidgetEntity, key: String, value: String) {
        // For the mini widget two rows write other fields: DATE goes to location and HIGHLIGHTS to
        // countDown, matching what position and label read for it; any key not listed, such as
        // INNER_TEXT_STYLE, sets the prayer text style.
        when (key) {
            "DATE" -> if (entity.providerId == 4) entity.location = value else entity.date = value
            "LOCATION" -> entity.location = value
            "COUNTDOWN" -> entity.countDown = value
            "BACKGROUND_SHAPE" -> entity.background = value
            "FONT_SIZE" -> entity.fontSize = value.toInt()
            "HIGHLIGHTS_STYLE" -> entity.highlightsStyle = value
            "HIGHLIGHTS" -> if (entity.providerId == 4) entity.countDown = value else entity.highlights = value
            "OUTER_TEXT_STYLE" -> entity.textStyleDate = value
            else -> entity.textStylePrayer = value
        }
    }

    /** Where the stored value of [key] stands in [values]; -1 when it is none of them. */
    private fun position(key: String): Int = when (key) {
        "DATE" -> widget.getDatePosition()
        "LOCATION" -> widget.getLocationPosition()
        "COUNTDOWN" -> widget.getCountdownPosition()
        "BACKGROUND_SHAPE" -> widget.getBackgroundPosition()
        "FONT_SIZE" -> widget.fontSize
        "HIGHLIGHTS_STYLE" -> values(key).indexOf(widget.highlightsStyle)
        "HIGHLIGHTS" -> if (widget.providerId == 4) widget.getCountdownPosition() else values(key).indexOf(widget.highlights ?: "")
        "OUTER_TEXT_STYLE" -> values(key).indexOf(widget.textStyleDate)
        else -> values(key).indexOf(widget.textStylePrayer)
    }

    /** The name the row shows once [value] is chosen for [key]; a date by today's date in that style. */
    private fun label(key: String, value: String): String {
        // The Gson round trip gives a separate object, so apply on the probe leaves widget
        // unchanged while the name is worked out.
        val probe = Gson().fromJson(Gson().toJson(widget), WidgetEntity::class.java)
        apply(probe, key, value)
        return when (key) {
            "DATE" -> if (probe.providerId == 4) probe.getDateName(this) else {
                // Today's date is drawn in the style being offered.
                val today = WidgetRenderer.buildWidgetDateEntity(this, Calendar.getInstance())
                // Horizontal and vertical widgets (1 and 2) join the non-null parts with " - ",
                // with the horizontal one passing true; the others use the digital-clock date
                // text, and an empty result gets the "none" name.
                val text = if (probe.providerId <= 2) today.getDate(this, value, probe.providerId == 1).filterNotNull().joinToString(" - ")
                    else today.getDateDigitalClock(this, value).orEmpty()
                text.ifEmpty { getString(R.string.date_style_none) }
            }
            "LOCATION" -> probe.getLocationName(this)
            "COUNTDOWN" -> probe.getCountdownName(this)
            "BACKGROUND_SHAPE" -> probe.getBackgroundName(this)
            "FONT_SIZE" -> probe.getFontSizeName(this)
            "HIGHLIGHTS_STYLE" -> probe.getHighlightsStyleName(this)
            "HIGHLIGHTS" -> if (probe.providerId == 4) probe.getCountdownName(this) else probe.getHighlightsName(this)
            "OUTER_TEXT_STYLE" -> probe.getTextStyleName(this, probe.textStyleDate)
            else -> probe.getTextStyleName(this, probe.textStylePrayer)
        }
    }

    /** The shapes of the outer or inner row's choices, in the order of their names (WidgetEntity.getShapePosition). */
    private fun shapes(key: String): List<String> =
        if (key == "INNER" && widget.providerId == 4) listOf(W.SOLID, W.STROKE, W.NONE, W.MIXED)
        else listOf(W.SOLID, W.STROKE, W.NONE, W.RETRO, W.MIXED)

    private fun currentShape(key: String): String {
        val shape = if (key == "OUTER") widget.shapeOuter else widget.shapeInner
        // Stored mixed shapes carry their two parts after the MIXED prefix; they are reduced to
        // MIXED so that indexOf in shapes finds the entry.
        return if (shape.startsWith(W.MIXED)) W.MIXED else shape
    }

    /** A mixed shape is made of two parts, which the mixed-shape dialog picks. */
    private fun chooseShape(key: String, position: Int) {
        // This is the same list the dialog showed, so the position picks the shown shape: index 3
        // is MIXED for the mini widget's inner row but RETRO elsewhere. An out-of-range position
        // changes nothing.
        val shape = shapes(key).getOrNull(position) ?: return
        if (shape == W.MIXED) {
            // Remembered for onSave, which the dialog calls later without the row.
            shapeRow = key
            val current = (if (key == "OUTER") widget.shapeOuter else widget.shapeInner).split("_")
            MixedClockComboDialog().apply {
                arguments = Bundle().apply {
                    // The dialog's two parts are preselected only from a stored value of three or
                    // more parts whose first part plus "_" equals W.MIXED; otherwise the dialog
                    // keeps its own defaults.
                    if (current.size > 2 && current[0] + "_" == W.MIXED) {
                        putString(MixedClockComboDialog.FIRST_CLOCK, current[1])
                        putString(MixedClockComboDialog.SECOND_CLOCK, current[2])
                    }
                }
                listener = this@WidgetEditorActivity
                // Nothing changes yet; the shape is set when the dialog reports back through
                // onSave.
                showDialog(this@WidgetEditorActivity, "MIXED_SHAPE")
            }
        } else {
            setShape(key, shape)
        }
    }

    /**
     * Applies the mixed shape to the row remembered in chooseShape.
     */
    override fun onSave(shape: String) = setShape(shapeRow, shape)

    private fun setShape(key: String, shape: String) {
        if (key == "OUTER") widget.shapeOuter = shape else widget.shapeInner = shape
        refresh()
    }

    companion object {
        /** The colour keys of the rows, by the id that backgroundColorClicked takes. */
        val COLOR_KEYS = listOf("OUTER_BACKGROUND_COLOR", "OUTER_TEXT_COLOR", "INNER_BACKGROUND_COLOR",
            "INNER_TEXT_COLOR", "HIGHLIGHTS_CURRENT_COLOR", "HIGHLIGHTS_UPCOMING_COLOR")
        private const val ARG_KEY = "key"
        private const val STATE_WIDGET = "widget"
        private const val STATE_SHAPE_ROW = "shape_row"
        private const val MENU_SAVE = 1
    }
}

package com.welnetro.ahisab.widget.editor

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import app.adapter2.typed.BaseBindingActivity
import bindings.ActivityWidgetEditorBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.widget.WidgetRenderer
import com.welnetro.ahisab.widget.WidgetViewBuilder
import java.util.Calendar

/**
 * The widget editor of the settings' widget rows: opens for "appWidgetId" and shows that widget
 * drawn in preview mode from its saved style, by the builder of its type (as the widget renderer
 * does). The editor's rows (EditorItemsLoader) wait in src/pending, so nothing is edited yet and
 * leaving returns no result.
 */
class WidgetEditorActivity : BaseBindingActivity<ActivityWidgetEditorBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_widget_editor

    override fun initViews(savedInstanceState: Bundle?) {
        val widget = SessionManager.getWidgetStyle(intent.getIntExtra("appWidgetId", 0))
        if (widget == null) {
            finish()
            return
        }
        val items = WidgetRenderer.buildPrayerItems(this)
        val date = WidgetRenderer.buildWidgetDateEntity(this, Calendar.getInstance())
        val views = when (widget.providerId) {
            2 -> WidgetRenderer.buildVerticalViews(this, items, widget, date, null, true)
            3 -> WidgetRenderer.buildMinimalistViews(this, items, widget, date, null, true)
            4 -> WidgetViewBuilder.buildViews(this, items, widget, false)
            5 -> WidgetRenderer.buildDigitalClockViews(this, items, widget, date, true)
            else -> WidgetRenderer.buildDefaultLayoutViews(this, items, widget, date, null, true)
        }
        binding.frame3.addView(views.apply(this, binding.frame3))
    }

    override fun getInsetPaddingView(): ViewGroup = binding.frame3

    override fun setActionBarTitle() {
        supportActionBar?.run {
            setTitle(R.string.widget)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows HTML text in a monospace text view whose contents are kept in a PreviewViewModel.
 * setupViews starts PreviewLoadCoroutine only while the view model has no content; otherwise it
 * shows the kept text at once. onContentLoaded ends the loading state and shows the text. The
 * action bar title comes from an intent extra when that extra is non-zero.
 */
package com.welnetro.ahisab.texthtml

import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.adapter2.BaseBindingActivity
import app.databinding.LoadingBinding
import app.texthtml.preview.PreviewLoadCoroutine
import com.welnetro.ahisab.R
import kotlinx.coroutines.launch
import preview.PreviewViewModel

/**
 * Shows an HTML text its caller names: the title from the "title_res_id" extra and, for
 * "static_timetable_preview" (a static timetable id and year, e.g. abc/2024), that year's file as
 * one line per day, read by [PreviewLoadCoroutine].
 */
class TextHtmlActivity : BaseBindingActivity() {

    /**
     * viewModels() keeps this across configuration changes, so loaded text survives a rotation.
     */
    val viewModel: PreviewViewModel by viewModels()

    /** The text view the HTML goes into. */
    var previewTextView: TextView? = null

    override fun getLayoutResId(): Int = R.layout.activity_text_html

    override fun setupViews(bundle: Bundle?) {
        (binding() as LoadingBinding).setLifecycleOwner(this)
        (binding() as LoadingBinding).setItemModel(viewModel)
        // the day lines are padded with spaces into columns, which needs equal-width digits
        previewTextView = findViewById<TextView>(R.id.text_html_preview)?.apply { typeface = Typeface.MONOSPACE }
        // Null content means nothing has been loaded into this view model yet, so the load runs
        // once per view model rather than once per activity instance.
        if (viewModel.content == null) {
            // Launched in lifecycleScope, so the load is cancelled when the activity is destroyed.
            lifecycleScope.launch { PreviewLoadCoroutine(this@TextHtmlActivity, intent.extras)() }
        } else {
            refreshPreview()
        }
    }

    /** The text is read: loading ends and the text is shown. */
    fun onContentLoaded() {
        viewModel.loading.set(false)
        refreshPreview()
    }

    /** Shows the loaded text again (after a typeface change, for instance). */
    fun refreshPreview() {
        // Null content shows as empty; legacy mode puts blank lines between block elements.
        previewTextView?.text = HtmlCompat.fromHtml(viewModel.content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            val titleRes = intent.getIntExtra("title_res_id", 0)
            // Zero, the default when the extra is absent, keeps the action bar's existing title.
            if (titleRes != 0) title = getString(titleRes)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home tap still goes on to super, and its result is returned.
        if (item.itemId == android.R.id.home) navigateUp()
        return super.onOptionsItemSelected(item)
    }

    override fun getScrollContainer(): ViewGroup = (binding() as LoadingBinding).scrollView
}

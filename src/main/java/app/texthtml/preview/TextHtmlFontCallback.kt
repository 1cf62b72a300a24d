/*
 * A font request callback that sends the fetched typeface to one of two receivers, chosen by the
 * constructor used. Mode 0 updates a TextHtmlActivity. Mode 1 forwards to a PreviewListener placed
 * in target afterwards.
 */
package app.texthtml.preview

import android.graphics.Typeface

import androidx.core.provider.FontsContractCompat

import app.theme.ThemeManager

import com.welnetro.ahisab.texthtml.TextHtmlActivity

import fonts.PreviewListener

class TextHtmlFontCallback : FontsContractCompat.FontRequestCallback {

    val mode: Int
    /**
     * In mode 1 this must hold a PreviewListener before a result arrives. Otherwise the call is
     * skipped.
     */
    var target: Any? = null

    // For TextHtmlActivity (Mode 0)
    constructor(activity: TextHtmlActivity) : super() {
        this.mode = 0
        this.target = activity
    }

    // For PreviewListener (Mode 1)
    constructor() : super() {
        this.mode = 1
    }

    override fun onTypefaceRetrieved(typeface: Typeface) {
        when (mode) {
            0 -> {
                // The typeface is stored in ThemeManager before the preview text view is updated
                // and refreshed.
                ThemeManager.getInstance().typeface = typeface
                val activity = target as TextHtmlActivity
                activity.previewTextView?.typeface = typeface
                activity.refreshPreview()
            }

            1 -> {
                (target as PreviewListener?)?.onFontRetrieved(typeface)
            }
        }
    }

    override fun onTypefaceRequestFailed(reason: Int) {
        when (mode) {
            // On failure, mode 0 still refreshes the preview without changing its typeface.
            0 -> (target as TextHtmlActivity).refreshPreview()
            1 -> (target as PreviewListener?)?.onFontRetrievalFailed(reason)
        }
    }
}

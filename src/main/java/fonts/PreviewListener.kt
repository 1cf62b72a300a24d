/*
 * Callbacks of a font preview: either the loaded typeface or an integer failure reason.
 */
package fonts

import android.graphics.Typeface

/** Receives the outcome of a downloadable-font request made for a preview. */
interface PreviewListener {
    fun onFontRetrieved(typeface: Typeface)
    fun onFontRetrievalFailed(reason: Int)
}

/*
 * loading is observable for data binding; content is a plain field, null until set, and notifies
 * no one.
 */
package preview

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

/** State of the text/HTML preview screen (activity_text_html): loading, and the text loaded. */
class PreviewViewModel : ViewModel() {
    @JvmField
    val loading = ObservableBoolean()

    var content: String? = null
}

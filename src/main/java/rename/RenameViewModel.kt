/*
 * Keeps the dialog state in LiveData; text returns the fileName object itself, so observers and
 * writers of either see the same value.
 */
package rename

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the rename dialog: the file name being typed and the error shown under it. */
class RenameViewModel : ViewModel() {
    val fileName = MutableLiveData<String?>()

    /** Error message (string resource) under the field; null shows none. */
    val error = MutableLiveData<Int?>()

    /** The typed name, under the name the positive-button listener reads. */
    val text: MutableLiveData<String?> get() = fileName

    /**
     * Sets error.value directly, so it must be called on the main thread.
     */
    fun onFileNameChanged(name: String?) {
        // Typing clears an error shown for the previous text.
        if (error.value != null) error.value = null
    }
}

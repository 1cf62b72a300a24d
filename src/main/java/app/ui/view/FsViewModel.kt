/*
 * Three live texts of the full-screen alert; @JvmField exposes each as a plain public field to
 * Java.
 */
package app.ui.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Texts of the full-screen alert (activity_fs): the date, the time and the title shown. */
open class FsViewModel : ViewModel() {
    @JvmField
    val date = MutableLiveData<String>()

    @JvmField
    val time = MutableLiveData<String>()

    @JvmField
    val title = MutableLiveData<String>()
}

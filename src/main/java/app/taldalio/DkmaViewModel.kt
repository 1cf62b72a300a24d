/*
 * Keeps the page state across recreation and ties the request address to the device key. Setting
 * deviceKey first updates urlData, and a null key clears it.
 */
package app.taldalio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the "don't kill my app" page: the maker key shown, loading, and whether the answer was unusable. */
class DkmaViewModel : ViewModel() {
    /** Address of the maker's page on dontkillmyapp.com; follows [deviceKey]. */
    val urlData = MutableLiveData<String>()
    val deviceKey: MutableLiveData<String> = object : MutableLiveData<String>() {
        override fun setValue(value: String?) {
            // set before the key so that the key's observers read the new address
            urlData.value = value?.let { "https://dontkillmyapp.com/api/v2/$it.json" }
            super.setValue(value)
        }
    }
    val isLoading = MutableLiveData<Boolean>()
    val errorJson = MutableLiveData<Boolean>()

    /** The page request running, if any. */
    var loader: DkmaLoader? = null

    /**
     * Cancels any running request so that its answer is not posted once the screen's model is
     * gone.
     */
    override fun onCleared() {
        loader?.cancel()
    }
}

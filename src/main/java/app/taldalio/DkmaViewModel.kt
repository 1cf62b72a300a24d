package app.taldalio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the "don't kill my app" page: the maker key shown, loading, and whether the answer was unusable. */
class DkmaViewModel : ViewModel() {
    val deviceKey = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val errorJson = MutableLiveData<Boolean>()
}

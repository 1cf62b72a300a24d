package location.manual

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.welnetro.ahisab.location.manual.LocationManualData

class LocationManualViewModel : ViewModel() {
    var loadJob: Job? = null

    private val reloadMutex = Mutex()

    var loading: Boolean = false

    var selectedIndex: Int = 0

    // === LiveData ===
    val regionLiveData: MutableLiveData<String?> = MutableLiveData()

    val cityLiveData: MutableLiveData<ArrayList<LocationManualData>> = MutableLiveData()

    val searchLiveData: MutableLiveData<String> = MutableLiveData()

    // === Data lists ===
    val regions: ArrayList<LocationManualData> = ArrayList()

    val cities: ArrayList<LocationManualData> = ArrayList()

    // === First load flag ===
    var firstLoad = true

    fun reload(context: Context) {
        // The previous job is cancelled, and the lock keeps two reloads from filling regions and
        // cities at the same time.
        this.loadJob?.cancel(null)
        // The job is launched in the ViewModel's scope, so it is cancelled when the ViewModel is
        // cleared.
        val coroutineService = viewModelScope.launch {
            reloadMutex.withLock { ReloadCoroutine(this@LocationManualViewModel, context).run() }
        }
        this.loadJob = coroutineService
    }

    /** Cities whose name matches [query], from every region. */
    suspend fun showRegions(query: String) = ShowRegionsCoroutine(this, query).run()
}

package location.manual

import android.content.Context
import androidx.lifecycle.B_2
import androidx.lifecycle.L_2
import androidx.lifecycle.ViewModel
import c5.A
import c5.q0_2
import com.welnetro.ahisab.location.manual.LocationManualData

class LocationManualViewModel : ViewModel() {
    var loadJob: q0_2? = null

    var loading: Boolean = false

    var selectedIndex: Int = 0

    // === LiveData ===
    val regionLiveData: B_2<String?> = B_2()

    val cityLiveData: B_2<ArrayList<LocationManualData>> = B_2()

    val searchLiveData: B_2<String> = B_2()

    // === Data lists ===
    val regions: ArrayList<LocationManualData> = ArrayList()

    val cities: ArrayList<LocationManualData> = ArrayList()

    // === First load flag ===
    var firstLoad = true

    fun reload(context: Context) {
        // Cancelling the previous job keeps two reloads from filling regions and cities at the
        // same time.
        this.loadJob?.cancel(null)
        // The job is launched in the ViewModel's scope, so it is cancelled when the ViewModel is
        // cleared.
        val coroutineService = A.j(L_2.g(this), null, { ReloadCoroutine(this@LocationManualViewModel, context).run() }, 3)
        this.loadJob = coroutineService
    }
}

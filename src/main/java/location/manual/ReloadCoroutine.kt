package location.manual

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReloadCoroutine(
    val owner: LocationManualViewModel,
    val context: Context
) {

    suspend fun run() {
        // Parsing runs on the IO dispatcher. The results are published only after it returns.
        withContext(Dispatchers.IO) { LoadCitiesCoroutine(owner, context).run() }
        // A null region means the region list is shown, so the scroll listener resumes tracking.
        owner.regionLiveData.value = null
        owner.loading = false
        owner.firstLoad = false
        owner.cityLiveData.value = owner.regions
    }
}

package location.manual

import android.content.Context
import c5.A
import c5.I_2

class ReloadCoroutine(
    val owner: LocationManualViewModel,
    val context: Context
) {

    suspend fun run() {
        // Parsing runs inside A.m on I_2.b. The results are published only after it returns.
        A.m(I_2.b) { LoadCitiesCoroutine(owner, context).run() }
        // A null region means the region list is shown, so the scroll listener resumes tracking.
        owner.regionLiveData.j(null)
        owner.loading = false
        owner.firstLoad = false
        owner.cityLiveData.j(owner.regions)
    }
}

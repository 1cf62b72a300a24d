/*
 * Feeds DataLayerListenerService two messages, one on an unrelated path and one on VERIFY_PATH,
 * and judges its reaction only by the w_l_s and w_l_c longs in PreferenceStore.
 */
package wear

import com.google.android.gms.wearable.MessageEvent
import com.welnetro.ahisab.wear.DataLayerListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class DataLayerListenerServiceTest {

    /**
     * A bare MessageEvent with an empty body, so the two messages differ only in path.
     */
    private fun message(path: String) = object : MessageEvent {
        override fun getData() = ByteArray(0)
        override fun getPath() = path
        override fun getRequestId() = 1
        override fun getSourceNodeId() = "watch"
    }

    /**
     * The watch app's request on its capability path starts a forced sync to the watch
     * (WearDataSync.syncData: the last-sync time is cleared and the change time set); any other
     * path is left alone.
     */
    @Test
    fun watchRequestStartsAForcedSync() {
        PreferenceStore.putBoolean("i_w_a", true) // a watch with the app was found
        // Seeding w_l_s with 5 lets the test tell a cleared value from one never written.
        PreferenceStore.putLong(5L, "w_l_s")
        val controller = Robolectric.buildService(DataLayerListenerService::class.java).create()
        val service = controller.get()

        service.onMessageReceived(message("/other"))
        // Runs whatever the service posted to the main looper before the store is read.
        ShadowLooper.idleMainLooper()
        assertEquals(5L, PreferenceStore.getLong(0, "w_l_s"))
        assertEquals(0L, PreferenceStore.getLong(0, "w_l_c"))

        service.onMessageReceived(message(DataLayerListenerService.VERIFY_PATH))
        ShadowLooper.idleMainLooper()
        assertEquals(0L, PreferenceStore.getLong(0, "w_l_s"))
        assertTrue(PreferenceStore.getLong(0, "w_l_c") > 0)
        // Ends the service lifecycle that create() began.
        controller.destroy()
    }
}

/*
 * Drives EditLocationActivity with an intent built by AppDatabaseCompanion.createIntent from a
 * saved place. The first test inserts a record, edits its name and coordinates, and clicks save.
 * It hands the activity's result to LocationActivityResultCallback on a real LocationActivity and
 * polls the DAO until the edited row appears. The second test checks only that the adjustment
 * row's dialog depends on a typed latitude, and closeDatabase drops the shared instance after each
 * test.
 */
package locations

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResult
import editor.AppDatabaseCompanion
import app.databinding.FormBindingBase2
import app.location.LocationActivityResultCallback
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.edit.EditLocationActivity
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditLocationSaveTest {

    /** The database instance is shared; the next test's application gets its own. */
    @After
    fun closeDatabase() {
        // Closed and cleared under the class lock, so a later getInstance finds no old instance
        // for the new application.
        synchronized(LocationDatabase::class.java) {
            LocationDatabase.instance?.close()
            LocationDatabase.instance = null
        }
    }

    /**
     * A saved location opened in the edit screen, renamed and moved there and saved with the
     * screen's own button, is stored so: the location list's save of the result writes the new
     * name and coordinates into the location database, where its prayer times are computed from.
     */
    @Test
    fun editedLocationIsWhatTheLocationStoreHolds() {
        val context = RuntimeEnvironment.getApplication()
        val dao = LocationDatabase.getInstance(context).locationDao()
        // Room refuses the main thread, so the insert runs on the IO dispatcher. The returned row
        // id is what the intent carries, as a string.
        val id = runBlocking(Dispatchers.IO) { dao.insert(LocationRecord().apply {
            name = "Home"; latitude = 21.42; longitude = 39.83; elevation = 300.0
            timezoneId = "Asia/Riyadh"; calcMethod = "auto_2"; adjustments = "[]"
            timestamp = 1L
        }) }
        val intent = AppDatabaseCompanion.createIntent(
            context, "Home", 21.42, 39.83, 300.0, "Asia/Riyadh", "auto_2", "[]", id.toString()
        )
        val editor = Robolectric.buildActivity(EditLocationActivity::class.java, intent).setup().get()
        val form = editor.binding as FormBindingBase2
        form.firstEditText.setText("Office")
        form.secondEditText.setText("24.47")
        form.thirdEditText.setText("39.61")
        // Clicks the screen's own save button. The result code and intent are then read from the
        // shadow.
        form.actionButton.performClick()
        val shadow = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)

        val list = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        // Calls the list's result callback directly with the editor's result, as its launcher
        // would.
        LocationActivityResultCallback(list, 2).onActivityResult(ActivityResult(shadow.resultCode, shadow.resultIntent))
        var stored: LocationRecord? = null
        // The write is awaited by polling: up to 50 rounds of idling the main looper and waiting
        // 100 ms, about five seconds in all. Only a row with the new name matches, so the original
        // Home row doesn't end the wait.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            stored = runBlocking(Dispatchers.IO) { dao.getAll() }.firstOrNull { it.id == id && it.name == "Office" }
            if (stored != null) break
            Thread.sleep(100)
        }
        assertEquals("Office", stored?.name)
        assertEquals(24.47, stored!!.latitude, 1e-9)
        assertEquals(39.61, stored.longitude, 1e-9)
        // Fields left untouched in the form keep their saved values.
        assertEquals(300.0, stored.elevation, 1e-9)
        assertEquals("Asia/Riyadh", stored.timezoneId)
    }

    /** The adjustment row opens its dialog for the typed place, and with the latitude cleared it stays closed. */
    @Test
    fun adjustmentRowWithAClearedLatitudeKeepsTheScreenOpen() {
        val context = RuntimeEnvironment.getApplication()
        val intent = AppDatabaseCompanion.createIntent(
            context, "Home", 21.42, 39.83, 300.0, "Asia/Riyadh", "auto_2", "[]", "1"
        )
        val editor = Robolectric.buildActivity(EditLocationActivity::class.java, intent).setup().get()
        val form = editor.binding as FormBindingBase2
        // With the latitude empty, clicking the row shows nothing.
        form.secondEditText.setText("")
        form.sixthEditText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(editor.supportFragmentManager.findFragmentByTag("ADJUSTMENT"))

        form.secondEditText.setText("24.47")
        form.sixthEditText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(editor.supportFragmentManager.findFragmentByTag("ADJUSTMENT"))
    }
}

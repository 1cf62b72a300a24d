package ringtone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ringtone.RingtoneViewModel
import app.ringtone.grantUriPermission
import app.ringtone.revokeUriPermission
import com.welnetro.ahisab.room.audio.AudioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sound list of the ringtone picker: its rows, the kept selection, the fallback result, and sound folders. */
@RunWith(RobolectricTestRunner::class)
class RingtoneListTest {

    @After
    fun closeDatabase() {
        AudioDatabase.instance?.close()
        AudioDatabase.instance = null
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        return controller.setup().get()
    }

    /** Runs the main looper until the view model's load (main + IO parts) has finished. */
    private fun awaitLoaded(viewModel: RingtoneViewModel) {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 500) {
            looper.idle()
            if (viewModel.loadingState.value == false) return
            Thread.sleep(10)
        }
        throw AssertionError("the ringtone list did not finish loading")
    }

    @Test
    fun alarmListKeepsTheSavedChoice() {
        val activity = activity()
        val viewModel = RingtoneViewModel()
        viewModel.selectedId = "silent"
        viewModel.loadRingtones(activity, "alarm")
        awaitLoaded(viewModel)

        val rows = viewModel.ringtoneList.value!!
        val ids = rows.map { it.id }
        assertEquals("default", ids[0])
        assertTrue(ids.contains("android.resource://${activity.packageName}/raw/beep3x"))
        // silent is offered for the alarm, random adhan is not
        assertTrue(ids.contains("silent"))
        assertFalse(ids.contains("random"))
        assertEquals(listOf("silent"), rows.filter { it.isSelected }.map { it.id })
        // the saved choice is valid: no result is set
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun lostChoiceFallsBackToTheFirstSoundAndReturnsIt() {
        val activity = activity()
        val viewModel = RingtoneViewModel()
        viewModel.selectedId = "content://media/external/audio/media/404"
        viewModel.loadRingtones(activity, "fajr")
        awaitLoaded(viewModel)

        val rows = viewModel.ringtoneList.value!!
        // fajr is an adhan prayer: its own adhan and the random choice are offered
        assertTrue(rows.any { it.id == "random" })
        assertTrue(rows.any { it.id == "android.resource://${activity.packageName}/raw/azan_fajr" })
        assertEquals("default", viewModel.selectedId)
        assertEquals(listOf("default"), rows.filter { it.isSelected }.map { it.id })
        // the picker answers with the prayer and the sound now chosen, as the settings screen reads them
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result: Intent = shadowOf(activity).resultIntent
        assertEquals("fajr", result.getStringExtra("ID"))
        assertEquals("default", result.getStringExtra("SELECTED_URI"))
    }

    @Test
    fun soundFolderIsStoredOnceAndForgottenOnRevoke() = runBlocking {
        val activity = activity()
        val viewModel = RingtoneViewModel()
        viewModel.selectedId = "default"
        viewModel.loadRingtones(activity, "notification")
        awaitLoaded(viewModel)

        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMusic")
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        grantUriPermission(flags, folder, viewModel, activity)
        // a second pick of the same folder only warns
        grantUriPermission(flags, folder, viewModel, activity)
        val dao = AudioDatabase.getInstance(activity).ringtoneDirDao()
        val stored = withContext(Dispatchers.IO) { dao.getAllRingtoneDir() }
        assertEquals(1, stored.size)
        assertEquals(folder.toString(), stored[0].uri)
        // only the read/write grant bits are kept
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, stored[0].flags)

        revokeUriPermission(activity, stored[0], viewModel)
        assertTrue(withContext(Dispatchers.IO) { dao.getAllRingtoneDir() }.isEmpty())
        awaitLoaded(viewModel)
    }
}

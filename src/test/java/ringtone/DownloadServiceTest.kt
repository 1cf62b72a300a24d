package ringtone

import android.content.Intent
import android.os.Looper
import com.welnetro.ahisab.ringtone.download.DownloadEntity
import com.welnetro.ahisab.ringtone.download.DownloadService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The download of a sound file into a folder of the sound list (source: a local file:// url, no network). */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    @get:Rule
    val tmp = TemporaryFolder()

    class Finished {
        val entities = ArrayList<DownloadEntity>()

        @Subscribe
        fun onEvent(entity: DownloadEntity) {
            entities.add(entity)
        }
    }

    private val finished = Finished()

    @After
    fun unregister() {
        EventBus.getDefault().unregister(finished)
    }

    @Test
    fun savesTheFileBesideOneOfTheSameNameAndAnnouncesIt() {
        EventBus.getDefault().register(finished)
        val source = tmp.newFile("source.mp3").apply { writeBytes(ByteArray(20000) { (it % 251).toByte() }) }
        val folder = tmp.newFolder("sounds")
        File(folder, "azan.mp3").writeText("older sound")

        val intent = Intent()
            .putExtra(DownloadService.EXTRA_URL, source.toURI().toURL().toString())
            .putExtra(DownloadService.EXTRA_NAME, "azan.mp3")
            .putExtra(DownloadService.EXTRA_FOLDER, folder.path)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)

        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 500) {
            looper.idle()
            if (!DownloadService.isRunning) break
            Thread.sleep(10)
        }
        assertFalse(DownloadService.isRunning)

        val saved = File(folder, "azan (1).mp3")
        assertEquals(source.readBytes().toList(), saved.readBytes().toList())
        assertEquals("older sound", File(folder, "azan.mp3").readText())
        assertEquals(1, finished.entities.size)
        assertEquals(saved.toURI().path, java.net.URI(finished.entities[0].path.get()).path)
    }

    @Test
    fun aMissingSourceSavesNothingAndStopsTheService() {
        EventBus.getDefault().register(finished)
        val folder = tmp.newFolder("sounds")
        val intent = Intent()
            .putExtra(DownloadService.EXTRA_URL, File(tmp.root, "absent.mp3").toURI().toURL().toString())
            .putExtra(DownloadService.EXTRA_NAME, "azan.mp3")
            .putExtra(DownloadService.EXTRA_FOLDER, folder.path)
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()

        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 500) {
            looper.idle()
            if (!DownloadService.isRunning) break
            Thread.sleep(10)
        }
        assertFalse(DownloadService.isRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, folder.listFiles()!!.size)
        assertEquals(0, finished.entities.size)
    }
}

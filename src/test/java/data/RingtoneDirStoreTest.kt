/*
 * Checks the ringtone-folder store against the real AudioDatabase. A folder URI starts absent. It
 * is found after insertRingtoneDir stores a DownloadRecord for it, and it is gone after
 * deleteRingtoneDir removes that record.
 */
package data

import android.net.Uri
import app.ringtone.containsPathCheck
import app.ringtone.deleteRingtoneDir
import app.ringtone.insertRingtoneDir
import com.welnetro.ahisab.room.audio.AudioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import records.DownloadRecord

/** The tone-folder store behind the ringtone list's "add folder" and "remove folder". */
@RunWith(RobolectricTestRunner::class)
class RingtoneDirStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs the suspend block on the IO dispatcher and blocks the test thread until it returns, so
     * each result is in before the next assertion.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun closeDatabase() {
        // The database is a shared singleton; closing and clearing it keeps the next test from
        // reusing this test's instance.
        AudioDatabase.instance?.close()
        AudioDatabase.instance = null
    }

    @Test
    fun addedFolderIsFoundByUriUntilRemoved() {
        val folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAdhan")
        // The !! fails the test if the lookup returns null instead of a list.
        assertTrue(io { containsPathCheck(context, folder) }!!.isEmpty())

        val record = DownloadRecord().apply {
            uri = folder.toString()
            timestamp = 5L
            flags = 3
        }
        val id = io { insertRingtoneDir(context, record) }
        assertTrue(id > 0)
        val found = io { containsPathCheck(context, folder) }!!
        assertEquals(1, found.size)
        assertEquals(3, (found[0] as DownloadRecord).flags)
        // Only the exact folder URI matches; an unrelated tree URI finds nothing.
        assertTrue(io { containsPathCheck(context, Uri.parse("content://other/tree/x")) }!!.isEmpty())

        assertTrue(io { deleteRingtoneDir(context, found[0] as DownloadRecord) })
        assertTrue(io { containsPathCheck(context, folder) }!!.isEmpty())
    }
}

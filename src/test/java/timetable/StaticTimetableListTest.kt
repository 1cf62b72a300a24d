/*
 * One test that builds a static timetable tree under filesDir/static and checks what
 * StaticTimetableLoader makes of it.
 */
package timetable

import app.timetable.StaticTimetableLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StaticTimetableListTest {

    /**
     * The static timetable screen lists every folder under filesDir/static that has an info file:
     * its title and coordinates from the info file, its years from the year files (other names
     * skipped) and the year range as summary; a folder without an info file is removed from disk.
     */
    @Test
    fun storedTimetablesAreListedWithTheirYears() {
        val context = RuntimeEnvironment.getApplication()
        val root = File(context.filesDir, "static")
        // abc has an info file, two year files and a non-year file that must be skipped.
        File(root, "abc").mkdirs()
        File(root, "abc/info").writeText("Town;1;ID;-6.2;106.8;0.0;Asia/Jakarta")
        File(root, "abc/2026").writeText("")
        File(root, "abc/2025").writeText("")
        File(root, "abc/notes").writeText("")
        // one uses null as its zone field and has a single year.
        File(root, "one").mkdirs()
        File(root, "one/info").writeText("Village;2;MY;3.1;101.7;0.0;null")
        File(root, "one/2027").writeText("")
        // broken has a year file but no info, so the loader must delete the whole folder.
        File(root, "broken/2025").also { it.parentFile!!.mkdirs() }.writeText("")

        // Sorted by id, so the test does not depend on the loader's order.
        val items = StaticTimetableLoader(context).load().sortedBy { it.id }

        assertEquals(listOf("abc", "one"), items.map { it.id })
        assertEquals(listOf("Town", "Village"), items.map { it.title })
        assertEquals(listOf(-6.2, 106.8), listOf(items[0].latitude, items[0].longitude))
        // Years come back in ascending order, though 2026 was written before 2025.
        assertEquals(listOf(listOf(2025, 2026), listOf(2027)), items.map { it.years })
        // The summary spans from first to last year, or is a single year when there is only one.
        assertEquals(listOf("2025-2026", "2027"), items.map { it.summary })
        // The folder without an info file is gone from disk.
        assertFalse(File(root, "broken").exists())
    }
}

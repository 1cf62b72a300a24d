/*
 * Opens TextHtmlActivity with the extra that asks it to preview a static-timetable year file. The
 * activity reads the file in the background and builds HTML that its view model holds. The test
 * polls the view model, driving the main looper, until the content arrives, then checks both the
 * HTML lines and the text shown in the TextView.
 */
package misc

import android.content.Intent
import com.welnetro.ahisab.R
import com.welnetro.ahisab.texthtml.TextHtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TextHtmlPreviewTest {

    /**
     * The preview of one year of a static timetable shows one line per row of the year file, each
     * starting with the date counted from 1 January of that year.
     */
    @Test
    fun yearFileIsShownOneLinePerDay() {
        val context = RuntimeEnvironment.getApplication()
        File(context.filesDir, "static/abc").mkdirs()
        // The rows begin with "a" and "b", yet the preview lines begin with dates, so each date
        // comes from the row's position in the year, not from the row's first field.
        File(context.filesDir, "static/abc/2024").writeText("a,4.5,12.25\nb,4.55,12.3\n")
        val intent = Intent(context, TextHtmlActivity::class.java)
            .putExtra("title_res_id", R.string.input_file)
            .putExtra("static_timetable_preview", "abc${File.separatorChar}2024")
        val activity = Robolectric.buildActivity(TextHtmlActivity::class.java, intent).setup().get()

        // the file is read on the IO dispatcher; the result comes back through the main looper
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.viewModel.content == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val html = activity.viewModel.content!!
        // Splitting on the break tag leaves an empty piece after the trailing break, and the
        // filter drops it, so two rows give two lines.
        val lines = html.split("<br/>").filter { it.isNotEmpty() }
        assertEquals(2, lines.size)
        // &#160; is a non-breaking space entity, two of which separate the date from the rest of
        // the line.
        assertTrue(lines[0].startsWith("2024-01-01&#160;&#160;"))
        assertTrue(lines[1].startsWith("2024-01-02&#160;&#160;"))
        assertFalse(activity.viewModel.loading.get())
        // The TextView shows the rendered HTML, so its text starts with the bare date.
        assertTrue(activity.previewTextView!!.text.toString().startsWith("2024-01-01"))
    }
}

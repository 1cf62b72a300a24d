/*
 * Fills a preview row with a title, a subtitle and up to three colored labels for the given ids.
 * Each call first hides all three color and name views, so slots that the current ids do not reach
 * stay hidden even after an earlier call showed them.
 */
package widget.editor.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.adapter2.SingleChoiceItemBinding
import app.databinding.PrayerTimesBaseBinding
import app.calendar2.CalendarHelper
import com.welnetro.ahisab.R

internal class HighlightsPreviewHolder(context: Context, @LayoutRes layout: Int)
    : SingleChoiceItemBinding(context, layout) {

    fun showHighlights(beforeText: String?, afterText: String?, realIds: ArrayList<Int>) {
        val b = this.binding as PrayerTimesBaseBinding
        b.title.text = beforeText
        b.subtitle.text = afterText

        b.colorView1.visibility = View.GONE
        b.nameView1.visibility = View.GONE

        b.colorView2.visibility = View.GONE
        b.nameView2.visibility = View.GONE

        b.colorView3.visibility = View.GONE
        b.nameView3.visibility = View.GONE

        val colorViews = arrayOf(b.colorView1, b.colorView2, b.colorView3)
        val textViews = arrayOf(b.nameView1, b.nameView2, b.nameView3)

        // Because forEachIndexed is inline, this return leaves showHighlights itself: for five
        // ids, slots 0 to 2 are filled and the rest are ignored.
        realIds.forEachIndexed { index, color ->
            if (index >= 3) return
            CalendarHelper.getEventColor(context, color).let {
                // A color of 0 leaves the color view hidden, but the label below is still shown.
                if (it != 0) {
                    val background = ContextCompat.getDrawable(context, R.drawable.rounded_rect_left) as GradientDrawable
                    // mutate stops setColor from changing other drawables loaded from the same
                    // resource.
                    background.mutate()
                    background.setColor(it)
                    colorViews[index].visibility = View.VISIBLE
                    colorViews[index].background = background
                }
            }
            textViews[index].visibility = View.VISIBLE
            textViews[index].text = CalendarHelper.getEventLabel(context, color)
        }
    }
}

package widget.editor.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.adapter2.SingleChoiceItemBinding
import bindings.TooltipCalendarItemBinding
import app.calendar2.CalendarHelper
import com.welnetro.ahisab.R

internal class HighlightsPreviewHolder(context: Context, @LayoutRes layout: Int)
    : SingleChoiceItemBinding(context, layout) {

    /**
     * Shows up to three entries; any ids past the third are ignored. All three rows are hidden
     * first, so ones left over from an earlier bind do not stay visible.
     */
    fun showHighlights(beforeText: String?, afterText: String?, realIds: ArrayList<Int>) {
        val b = this.binding as TooltipCalendarItemBinding
        b.text1.text = beforeText
        b.text2.text = afterText

        b.view3.visibility = View.GONE
        b.text4.visibility = View.GONE

        b.view5.visibility = View.GONE
        b.text6.visibility = View.GONE

        b.view7.visibility = View.GONE
        b.text8.visibility = View.GONE

        val colorViews = arrayOf(b.view3, b.view5, b.view7)
        val textViews = arrayOf(b.text4, b.text6, b.text8)

        realIds.forEachIndexed { index, color ->
            if (index >= 3) return
            CalendarHelper.getEventColor(context, color).let {
                // A colour of 0 leaves the swatch hidden, but the name is still shown.
                if (it != 0) {
                    val background = ContextCompat.getDrawable(context, R.drawable.rounded_rect_left) as GradientDrawable
                    // The drawable is mutated so that setting its colour does not change other
                    // users of the same resource.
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

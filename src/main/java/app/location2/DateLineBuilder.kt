package app.location2

import android.content.Context
import app.prayer2.PrayerTime
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.texthtml.TextHtmlActivity
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Each call appends one HTML table line for the current calendar day and then moves the calendar
 * to the next day. The counter counts the lines written.
 */
class DateLineBuilder(
    private val builder: StringBuilder,
    private val counter: Ref.IntRef,
    private val calendar: Calendar,
    activity: TextHtmlActivity
) : Function1<String, Unit> {

    private val context: Context = activity
    override fun invoke(value: String) {
        // Field 0 is replaced by the calendar date; the other fields are times parsed as doubles,
        // and a non-numeric field throws.
        value.split(",").forEachIndexed  { index, time ->
            if (index != 0) {
                var temp = PrayerTime.formatTime(time.toDouble(), context, true)
                // Times shorter than five characters, for example "5:30", get an extra
                // non-breaking space so the columns line up with "12:30".
                if (temp.length < 5) {
                    builder.append("&#160;")
                }
                builder.append(temp).append("&#160;").append("&#160;")
            }
            if (index == 0) {
                builder.append(AdhanHelper.formatNumber(context, calendar[Calendar.YEAR]))
                    .append("-")
                    .append(AdhanHelper.formatTwoDigits(context, calendar[Calendar.MONTH] + 1))
                    .append("-")
                    .append(AdhanHelper.formatTwoDigits(context, calendar[Calendar.DAY_OF_MONTH]))
                    .append("&#160;")
                    .append("&#160;")
            }
        }
        builder.append("<br/>")
        counter.element = counter.element + 1
        calendar.add(Calendar.DAY_OF_YEAR, 1)
    }
}

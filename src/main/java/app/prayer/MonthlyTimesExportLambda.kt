/*
 * Produces a seven-day text export of prayer times, one line per day holding the Gregorian date,
 * the Hijri date and twelve rounded times, all separated by semicolons. The caller's calendar is
 * advanced in place and ends seven days after its starting day.
 */
package app.prayer

import android.content.Context
import app.prayer2.PrayerTimes
import appstrings.AppStrings
import com.welnetro.ahisab.apps.AgendaUtils
import hijridate.HijriDateUtils
import java.util.Calendar

/**
 * Builds semicolon-separated date and prayer-time records for seven consecutive days starting
 * from [cal], which it advances day by day.
 */
fun monthlyTimesExport(ctx: Context, cal: Calendar): StringBuilder {
    // Preloads seven days from the starting date, before the loop moves cal.
    if (AgendaUtils.useStaticData) AgendaUtils.load(ctx, cal, 7)
    val sb = StringBuilder()
    val p = PrayerTimes()
    // n is unused; the range only yields seven passes.
    for (n in -1..5) {
        val hcal = HijriDateUtils.toHijriFromGregorian(cal)
        p.loadDefaultTimes(ctx, cal)
        // Newlines go only between records, so the result has no trailing newline.
        if (sb.isNotEmpty()) sb.append(AppStrings.newline)
        // Calendar months count from zero, hence the +1; fields are not zero-padded, e.g.
        // 2024-3-5.
        sb.append("${cal[Calendar.YEAR]}-${cal[Calendar.MONTH] + 1}-${cal[Calendar.DAY_OF_MONTH]}").append(";")
        sb.append("${hcal.year}-${hcal.monthOfYear + 1}-${hcal.dayOfMonth}").append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("imsak"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("fajr"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("sunrise"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("dhuha"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("midday"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("dhuhr"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("asr"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("sunset"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("maghrib"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("isha"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("midnight"))).append(";")
        sb.append(WearDataSync.round5Places(p.getPrayerTime("qiyam")))
        cal.add(Calendar.DATE, 1)
    }
    return sb
}

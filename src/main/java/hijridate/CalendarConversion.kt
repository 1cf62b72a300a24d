package hijridate

import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/** The same day in the other calendar: a Hijri date as Gregorian, any other as Hijri. A null date is an error. */
fun convertCalendar(calendar: CoolCalendar?): CoolCalendar =
    if (calendar!!.type == CoolCalendar.HIJRI) HijriDateUtils.toGregorian(calendar) else HijriDateUtils.toHijri(calendar)

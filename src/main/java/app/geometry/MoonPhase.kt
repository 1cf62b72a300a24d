/*
 * Keeps an observer's latitude and longitude together with two values taken from a Calendar
 * instant: ΔT in seconds, from a year-based polynomial, and the Julian day. Both calculations
 * first copy the instant into a UTC calendar, so the caller's time zone never changes the result.
 * toJulianCenturies then combines any Julian day with the stored ΔT.
 */
package app.geometry

import java.util.Calendar
import java.util.TimeZone

/**
 * Observer position together with ΔT and the Julian day of a date.
 */
class MoonPhase {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var deltaT: Double = 0.0
    var julianDay: Double = 0.0

    constructor()

    constructor(dateTime: Calendar, latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
        deltaT = calculateDeltaT(dateTime)
        this.julianDay = calculateJulianDay(dateTime)
    }

    /**
     * @param beginJD a Julian day.
     * @return [beginJD, centuries], where centuries counts Julian centuries since J2000 with ΔT applied
     */
    fun toJulianCenturies(beginJD: Double): DoubleArray {
        // ΔT is in seconds, so dividing by 86400 turns it into days before the J2000 offset is
        // taken; for example beginJD 2451545.0 with deltaT 64 gives 64 / 86400 / 36525, about
        // 2.0e-8 centuries.
        return doubleArrayOf(beginJD, (beginJD + deltaT / 86400.0 - 2451545.0) / 36525.0)
    }

    private companion object {
        fun calculateDeltaT(cal: Calendar): Double {
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            utc.timeInMillis = cal.timeInMillis
            val y = utc[Calendar.YEAR]
            val m = utc[Calendar.MONTH]
            val d = utc[Calendar.DAY_OF_MONTH]

            // For years of 2200 and later, or -600 and earlier, ΔT is returned as 0.0 and no
            // polynomial is evaluated.
            if (y <= -600 || y >= 2200) return 0.0

            // MONTH is zero-based here, so t is a fractional year: 1 January 2000 gives (0 + 1/30)
            // / 12 + 2000, about 2000.0028.
            val t = (m + d / 30.0) / 12.0 + y
            val t2 = t * t
            val t3 = t2 * t
            val t4 = t3 * t

            return if (y < 1600) {
                1.9362461549678834e-18 * t4 * t3 + (8.225530854405553e-12 * t2 * t3 + (3.1331045394223196e-09 * t4 +
                        (0.003067307630020489 * t2 + (10535.328003326353 - t * 9.995238627481024) -
                                7.76340698361363e-06 * t3)) - 7.486164715632051e-15 * t4 * t2) -
                        8.489224937827653e-23 * t4 * t4
            } else {
                t3 * 1.0224295822336825e-16 * t4 + (1.7758961671447929e-10 * t2 * t3 + (3.3379295816475025e-07 * t4 +
                        (5.869246227888417e-05 * t3 + (t * 2523.256625418965 + -1.0271753477559977E06 -
                                1.885686849058459 * t2))) - t2 * 2.7889902806153024e-13 * t4) -
                        1.2528102370680435e-20 * t4 * t4
            }
        }

        fun calculateJulianDay(cal: Calendar): Double {
            val calPrime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calPrime.timeInMillis = cal.timeInMillis
            var y = calPrime[Calendar.YEAR]
            var m = calPrime[Calendar.MONTH] + 1
            val d = calPrime[Calendar.DAY_OF_MONTH]
            val hr = calPrime[Calendar.HOUR_OF_DAY]
            val min = calPrime[Calendar.MINUTE]
            val sec = calPrime[Calendar.SECOND]

            var julian = false
            // Here m is one-based, so dates before 1582, and every date in 1582 up to the end of
            // October, skip the Gregorian century correction below.
            if (y < 1582 || y == 1582 && m <= 10 || y == 1582 && m == 10 && d < 15) {
                julian = true // use Julian calendar
            }
            // January and February count as months 13 and 14 of the previous year, which puts the
            // leap day at the end of the counted year.
            if (m < 3) {
                m += 12
                y--
            }

            val century = y / 100
            var correction = 0

            if (!julian) {
                correction = century / 4 + (2 - century)
            }

            // Worked example for 1 January 2000 12:00 UTC: y 1999, m 13, correction 4 + (2 - 19) =
            // -13, so 0.5 + 2452653 + 428 + 1 - 13 - 1524.5 = 2451545.0.
            val jd = ((sec / 60.0 + min) / 60.0 + hr) / 24.0 + (365.25 * (y + 4716)).toInt() +
                    (30.6001 * (m + 1)).toInt() + d + correction - 1524.5

            // Days skipped by the Gregorian reform
            if (jd < 2299160 && jd >= 2299150) {
                throw IllegalArgumentException("invalid julian day $jd. This date does not exist.")
            }
            return jd
        }
    }
}

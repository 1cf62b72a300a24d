/*
 * Produces one day's prayer timetable as hour-of-day values keyed by prayer name, either read from
 * a bundled per-date table or computed from the sun's position. Construction reads the method key,
 * juristic setting and per-prayer minute offsets, folds method-specific angles and extra minutes
 * into a CalculationMethod, and builds the SolarCalculator, but only when static data is off. One
 * of the load methods must run before getPrayerTime or getPrayerCalendar, since both read the
 * times map those loads fill. The computed path applies, in order, local-time conversion,
 * high-latitude correction, minute-based rules, user offsets, a Friday override and dhuha limits;
 * the static path derives the same names from table rows.
 */
package app.prayer2

import android.content.Context
import com.mikepenz.iconics.constants.ConstantStrings
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.google.android.material.fjym.BnfAvthENl
import app.util.DegreeFormatter
import prefs.PreferenceStore
import hijridate.HijriDateUtils
import utils.LiveDataUtils
import mathutils.LocaleCollator
import java.util.Calendar
import java.util.HashMap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan
import kotlin.math.tan

/**
 * Orchestrates prayer time calculation using [SolarCalculator].
 *
 * The calculation pipeline:
 *   1. Build [CalculationMethod] with method-specific angles and minute offsets.
 *   2. Create [SolarCalculator] and populate Julian Days, timezone, etc.
 *   3. Compute raw prayer hours with [SolarCalculator].
 *   4. Run [SolarCalculator.adjustedTime] to handle high-latitude adjustments.
 *   5. Apply minute-based offsets (imsak, maghrib, isha, dhuhr, dhuha).
 *   6. Add user minute adjustments (from [PrayerSettings.getPrayerTimesCorrection]).
 *   7. Apply Jumaah custom time, Dhuha limits, midnight/qiyam calculations.
 *
 * @param method   Calculation method key from preferences (e.g. "muis", "uau", "custom", "moonsighting").
 * @param juristic Asr juristic: 0 gives shadow factor 1, any other value shadow factor 2.
 * @param latitude  Location latitude.
 * @param longitude Location longitude.
 * @param elevation Observer elevation in metres. Use -9999.0 for default (method-specific adjustments); negative values are treated as 0.
 * @param adjustments User-configured time corrections per prayer.
 * @param useStaticData  Whether to use static (bundled) prayer times instead of dynamic calculation.
 */
class PrayerTimes(
    method: String,
    juristic: Int,
    val latitude: Double,
    val longitude: Double,
    var elevation: Double,
    adjustments: List<Adjustment>,
    val useStaticData: Boolean = AgendaUtils.useStaticData
) {

    /** Convenience secondary constructor that loads all parameters from SharedPreferences and location. */
    constructor() : this(
        method = PrayerSettings.getMethod(),
        juristic = PreferenceStore.getInt(0, "pref_juristic"),
        latitude = PrayerSettings.getLatitude(),
        longitude = PrayerSettings.getLongitude(),
        elevation = PrayerSettings.getElevation(),
        adjustments = PrayerSettings.getPrayerTimesCorrection()
    )

    /**
     * Replaced by a new map on each load, so it holds only the latest day; reading it before any
     * load throws because the property is lateinit.
     */
    lateinit var times: HashMap<String, Double>
    /**
     * Assigned only in init when useStaticData is false, so calling calculateTimes on a
     * static-data instance fails on first access.
     */
    lateinit var calculator: SolarCalculator

    /**
     * All configuration below is fixed at construction; changed preferences take effect only in a
     * new PrayerTimes instance.
     */
    init {
        if (!useStaticData) {
            // 1. Extract minute adjustments from adjustments list
            var adjustFajr = 0
            var adjustSunrise = 0
            var adjustDhuhr = 0
            var adjustAsr = 0
            var adjustMaghrib = 0
            var adjustIsha = 0
            var adjustMidnight = 0
            var adjustQiyam = 0

            // Ids outside the eight listed are ignored, and if an id appears twice the later
            // entry's offset wins.
            for (adjustment in adjustments) {
                when (adjustment.id) {
                    "fajr" -> adjustFajr = adjustment.offset
                    "sunrise" -> adjustSunrise = adjustment.offset
                    "dhuhr" -> adjustDhuhr = adjustment.offset
                    "asr" -> adjustAsr = adjustment.offset
                    "maghrib" -> adjustMaghrib = adjustment.offset
                    "isha" -> adjustIsha = adjustment.offset
                    "midnight" -> adjustMidnight = adjustment.offset
                    "qiyam" -> adjustQiyam = adjustment.offset
                }
            }

            // 2. Resolve method name and elevation
            val calcMethod = method.replace("auto_", "")

            // -9999.0 means "default" (method-specific adjustments apply)
            val useDefault = (elevation == -9999.0)
            // The -9999.0 check must come first, because this line turns the sentinel into 0.0 and
            // useDefault would otherwise never be seen as true.
            if (elevation < 0) elevation = 0.0

            // 3. Build CalculationMethod
            var calculationMethod = CalculationMethod(calcMethod)

            // Each branch sets the fajr and isha angles and, for some methods, adds fixed minutes
            // on top of the user offsets; useDefault picks between two sunrise/maghrib minute
            // sets. For example, diyanet with user offsets of zero gives dhuhr +5, asr +4, and
            // sunrise -7 with maghrib +6 when elevation was the -9999.0 sentinel.
            when (calcMethod) {
                "mwl" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(18.0))
                    calculationMethod.setAngle("isha", Angles.degrees(17.0))
                }

                "isna" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(15.0))
                    calculationMethod.setAngle("isha", Angles.degrees(15.0))
                }

                "ega" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(19.5))
                    calculationMethod.setAngle("isha", Angles.degrees(17.5))
                }

                "diyanet" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(18.0))
                    calculationMethod.setAngle("isha", Angles.degrees(17.0))
                    // These are added to, not assigned over, the user's values, so a user dhuhr
                    // offset of 2 becomes 7 here.
                    adjustDhuhr += 5
                    adjustAsr += 4
                    if (useDefault) {
                        adjustSunrise -= 7
                        adjustMaghrib += 6
                    } else {
                        adjustSunrise -= 3
                        adjustMaghrib += 3
                    }
                }

                "uau" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(18.5))
                    // Isha is given as 90 minutes rather than a degree angle, a value later
                    // treated as minutes after maghrib.
                    calculationMethod.setAngle("isha", Angles.minutes(90.0))
                }

                "karachi" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(18.0))
                    calculationMethod.setAngle("isha", Angles.degrees(18.0))
                }

                "moonsighting" -> {
                    // Only this method reads the shafaq preference; its value picks one of the
                    // three parameter sets in the moonsighting isha rule of calculateTimes, and
                    // anything other than "ahmer" or "abyad" gets the "general" set.
                    calculationMethod.shafaqName = PreferenceStore.getString("shafaq", "general")
                    calculationMethod.setAngle("fajr", Angles.degrees(18.0))
                    calculationMethod.setAngle("isha", Angles.degrees(18.0))
                    adjustDhuhr += 5
                    if (useDefault) {
                        adjustMaghrib += 3
                    } else {
                        adjustMaghrib += 1
                    }
                }

                "jakim" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(18.0))
                    calculationMethod.setAngle("isha", Angles.degrees(18.0))
                    adjustFajr += 1
                    adjustDhuhr += 2
                    adjustAsr += 1
                    if (useDefault) {
                        adjustSunrise -= 1
                    }
                    adjustMaghrib += 1
                    adjustIsha += 1
                }

                "muis" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(20.0))
                    calculationMethod.setAngle("isha", Angles.degrees(18.0))
                    adjustDhuhr += 1
                    if (useDefault) {
                        adjustMaghrib += 1
                    }
                }

                "at" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(20.0))
                    calculationMethod.setAngle("isha", Angles.degrees(18.0))
                    adjustFajr += 2
                    adjustDhuhr += 3
                    adjustAsr += 2
                    if (useDefault) {
                        adjustSunrise -= 1
                        adjustMaghrib += 3
                    } else {
                        adjustMaghrib += 1
                    }
                    adjustIsha += 2
                }

                "uiof" -> {
                    calculationMethod.setAngle("fajr", Angles.degrees(12.0))
                    calculationMethod.setAngle("isha", Angles.degrees(12.0))
                }

                "custom" -> {
                    val customAngles = SessionManager.getCustomAngles()
                    val values = customAngles
                    // Index 0 is used as the fajr angle and index 1 as the isha angle, so the
                    // stored custom angles need at least two entries.
                    calculationMethod.setAngle("fajr", Angles.degrees(values[0]))
                    calculationMethod.setAngle("isha", Angles.degrees(values[1]))
                }

                else -> {
                    // Fallback to MWL
                    calculationMethod = CalculationMethod("mwl")
                    // The method is rebuilt under the name "mwl", so later name checks for
                    // "moonsighting" or "uau" never match an unknown key.
                    calculationMethod.setAngle("fajr", Angles.degrees(18.0))
                    calculationMethod.setAngle("isha", Angles.degrees(17.0))
                }
            }

            // 4. Compute midnight/qiyam adjustments (average of the fajr and maghrib offsets)
            val adjFajr = (adjustFajr / 2.0 + adjustMaghrib / 2.0).toInt()
            // The fajr and maghrib offsets are halved, summed and truncated toward zero. Example:
            // fajr 3 and maghrib 2 give 1.5 + 1.0 = 2.5, which becomes 2, so a user midnight
            // offset of 4 gives 6 minutes.
            val adjustMidnight2 = adjFajr + adjustMidnight
            val adjustQiyam2 = adjFajr + adjustQiyam

            // 5. Asr juristic
            val asrJuristic = if (juristic == 0) 1 else 2

            // 6. Imsak time
            val imsakTime = PreferenceStore.getInt(10, "imsak_time").toDouble()
            // The default of 10 gives imsak ten minutes before fajr in calculateTimes.
            calculationMethod.setAngle("imsak", Angles.minutes(imsakTime))

            // 7. Asr juristic
            calculationMethod.asrJuristic = asrJuristic

            // 8. High latitude rule (4 disables the high-latitude adjustment)
            calculationMethod.highLatitudeRule = when {
                // Moonsighting always uses rule 3 and ignores the high-latitude preference.
                calculationMethod.name == "moonsighting" -> 3
                else -> {
                    // The preference value maps 0 to 1, 1 to 3 and 2 to 2; any other value maps to
                    // 4. A missing preference reads as 2, which gives rule 2.
                    when (PreferenceStore.getInt(
                        2,
                        BnfAvthENl.highLatitudeMethodKey
                    )) {
                        0 -> 1
                        1 -> 3
                        2 -> 2
                        else -> 4
                    }
                }
            }

            // 9. Create SolarCalculator
            calculator = SolarCalculator(calculationMethod)

            // 10. Set all minute adjustments on the calculator
            // Note: adjustment keys are the sparse array time indices
            calculator.setAdjustment(0, adjustFajr)            // imsak
            // Index 0 (imsak) also gets the fajr offset, so imsak keeps its fixed distance from
            // fajr after user corrections.
            calculator.setAdjustment(1, adjustFajr)            // fajr
            calculator.setAdjustment(2, adjustSunrise)          // sunrise
            // Dhuha adjustment depends on method — applied in dhuhaMethod block
            calculator.setAdjustment(5, adjustDhuhr)            // dhuhr
            calculator.setAdjustment(7, adjustAsr)              // asr
            calculator.setAdjustment(9, adjustMaghrib)          // maghrib
            calculator.setAdjustment(10, adjustIsha)           // isha
            calculator.setAdjustment(11, adjustMidnight2)       // midnight
            calculator.setAdjustment(12, adjustQiyam2)          // qiyam

            // 11. Configure Dhuha method
            val dhuhaMethod = PreferenceStore.getString("dhuha_method", "after")
            // The preference hours are stored as minutes; for example, the "after" default of 0.4
            // hours becomes 24 minutes. Index 3 (dhuha) follows the dhuhr offset for "before" and
            // the sunrise offset for "after", and the custom fixed clock time gets no offset at
            // all.
            when (dhuhaMethod) {
                "before" -> {
                    calculator.params.setAngle(
                        "dhuha",
                        Angles.minutes(PreferenceStore.getDouble("dhuha_before_time", 2.0) * 60.0)
                    )
                    calculator.params.dhuhaMethod = 3 // BEFORE_ZAWAL
                    calculator.setAdjustment(3, adjustDhuhr)
                }

                "custom" -> {
                    calculator.params.setAngle(
                        "dhuha",
                        Angles.minutes(PreferenceStore.getDouble("dhuha_custom", 10.0) * 60.0)
                    )
                    calculator.params.dhuhaMethod = 4 // CUSTOM
                }

                else -> {
                    calculator.params.setAngle(
                        "dhuha",
                        Angles.minutes(PreferenceStore.getDouble("dhuha_after_time", 0.4) * 60.0)
                    )
                    calculator.params.dhuhaMethod = 2 // AFTER_SUNRISE
                    calculator.setAdjustment(3, adjustSunrise)
                }
            }
        }
    }

    /**
     * Loads prayer times either from the static database or via dynamic calculation.
     *
     * @param timeZoneId time zone ID used for the calculation.
     * @param date       the calendar date for which to calculate times.
     */
    fun loadTimes(context: Context, timeZoneId: String, date: Calendar) {
        // This path passes adjustJumaah = false, so the Friday custom time is never applied here,
        // while the Ramadan isha delay is always on.
        if (useStaticData) {
            loadStaticTimes(context, date)
        } else {
            calculateTimes(date, timeZoneId, adjustJumaah = false, delayRamadanIsha = true)
        }
    }

    /**
     * Unlike loadTimes, this picks the zone itself and reads the Ramadan delay preference. The
     * inner AgendaUtils.useStaticData check is read at call time and may differ from the
     * useStaticData value captured when this instance was built.
     */
    fun loadDefaultTimes(context: Context, date: Calendar) {
        if (useStaticData) loadStaticTimes(context, date)
        else calculateTimes(
            date,
            if (AgendaUtils.useStaticData) {
                AgendaUtils.timeZoneId
            } else {
                PreferenceStore.getString(
                    "time_zone_id",
                    "default_time_zone"
                )
            },
            adjustJumaah = true,
            delayRamadanIsha = PreferenceStore.getBoolean("delay_isha_ramadan", true)
        )
    }

    /**
     * Calculates all prayer times for [date] and stores them in [times] by name.
     */
    fun calculateTimes(
        date: Calendar,
        timeZoneId: String,
        adjustJumaah: Boolean,
        delayRamadanIsha: Boolean
    ) {
        // A fresh map means names missing from this run never keep values from an earlier date.
        times = HashMap()

        // The zone offset is taken for this specific date, so a daylight-saving shift between two
        // dates changes zoneHours.
        val timeZoneHours = LiveDataUtils.timeZoneHours(timeZoneId, date)

        // Indices (must match ObserverParams.IDX_*)
        val IDX_IMSAK = 0
        val IDX_FAJR = 1
        val IDX_SUNRISE = 2
        val IDX_DHUHA = 3
        val IDX_MIDDAY = 4
        val IDX_DHUHR = 5
        val IDX_ASR = 7
        val IDX_SUNSET = 8
        val IDX_MAGHRIB = 9
        val IDX_ISHA = 10
        val IDX_MIDNIGHT = 11
        val IDX_QIYAM = 12
        val IDX_FAJR_NEXT_DAY = 13
        val IDX_SUNRISE_NEXT_DAY = 14
        val IDX_SUNSET_PREV_DAY = 15

        // Set calculator params
        calculator.latitude = latitude
        calculator.longitude = longitude
        calculator.timeZoneOffset = elevation
        calculator.zoneHours = timeZoneHours
        // The day-of-year and year are kept for dayLengthCorrection and moonLatitudeFactor in the
        // moonsighting rule.
        calculator.dayOfYear = date[Calendar.DAY_OF_YEAR]
        calculator.year = date[Calendar.YEAR]
        // Divide by 360 to convert longitude degrees to fraction of a day
        calculator.julianDay =
            SolarCalculator.julianDate(
                date[Calendar.YEAR],
                date[Calendar.MONTH] + 1,
                date[Calendar.DAY_OF_MONTH]
            ) - longitude / 360.0

        // The date is cloned before shifting so the caller's Calendar is not modified; the next
        // day's values feed tomorrow's fajr and sunrise, which define the night used for midnight
        // and qiyam.
        var nextDay = date.clone() as Calendar
        nextDay.add(Calendar.DATE, 1)
        calculator.nextDayOfYear = nextDay[Calendar.DAY_OF_YEAR]
        calculator.nextYear = nextDay[Calendar.YEAR]
        calculator.nextJulianDay = SolarCalculator.julianDate(
            nextDay[Calendar.YEAR],
            nextDay[Calendar.MONTH] + 1,
            nextDay[Calendar.DAY_OF_MONTH]
        ) - longitude / 360.0

        var prevDay = date.clone() as Calendar
        prevDay.add(Calendar.DATE, -1)
        calculator.prevJulianDay = SolarCalculator.julianDate(
            prevDay[Calendar.YEAR],
            prevDay[Calendar.MONTH] + 1,
            prevDay[Calendar.DAY_OF_MONTH]
        ) - longitude / 360.0

        // -- Calculate raw prayer times --
        // Initial hour guesses per time index
        val initialHours = android.util.SparseArray<Double>()
        // The guesses are hours of the day; index 6 gets no entry, and the next-day and
        // previous-day indices reuse the fajr, sunrise and sunset guesses.
        initialHours.put(IDX_IMSAK, 5.0)
        initialHours.put(IDX_FAJR, 5.0)
        initialHours.put(IDX_SUNRISE, 6.0)
        initialHours.put(IDX_DHUHA, 7.0)
        initialHours.put(IDX_MIDDAY, 12.0)
        initialHours.put(IDX_DHUHR, 12.0)
        initialHours.put(IDX_ASR, 13.0)
        initialHours.put(IDX_SUNSET, 18.0)
        initialHours.put(IDX_MAGHRIB, 18.0)
        initialHours.put(IDX_ISHA, 19.0)

        // Each guess becomes a fraction of a day, for example 6.0 / 24 = 0.25, which is the form
        // timeAtAngle and sunPosition receive.
        val timeFractions = android.util.SparseArray<Double>()
        for (i in 0 until initialHours.size()) {
            val key = initialHours.keyAt(i)
            timeFractions.put(key, initialHours.valueAt(i) / 24.0)
        }

        val prayTimes = android.util.SparseArray<Double>()

        // Fajr and sunrise pass true to timeAtAngle and the afternoon and evening events pass
        // false, so the flag separates morning events from later ones.
        val params = calculator.params

        // -- Fajr today --
        prayTimes.put(
            IDX_FAJR,
            calculator.timeAtAngle(
                params.getAngle("fajr"),
                timeFractions[IDX_FAJR],
                true
            )
        )

        // -- Sunrise today --
        prayTimes.put(
            IDX_SUNRISE,
            calculator.timeAtAngle(calculator.horizonAngle(), timeFractions[IDX_SUNRISE], true)
        )

        // -- Fajr tomorrow --
        prayTimes.put(
            IDX_FAJR_NEXT_DAY,
            calculator.timeAtAngleNextDay(params.getAngle("fajr"), timeFractions[IDX_FAJR])
        )

        // -- Sunrise tomorrow --
        prayTimes.put(
            IDX_SUNRISE_NEXT_DAY,
            calculator.timeAtAngleNextDay(calculator.horizonAngle(), timeFractions[IDX_SUNRISE])
        )

        // -- Midday --
        prayTimes.put(IDX_MIDDAY, calculator.middayTime(timeFractions[IDX_MIDDAY]))

        // -- Dhuhr --
        prayTimes.put(IDX_DHUHR, calculator.middayTime(timeFractions[IDX_DHUHR]))

        // -- Dhuha --
        // Angle-based dhuha, measured back from midday
        if (params.dhuhaMethod == 1) {
            // This branch runs only when dhuhaMethod is 1, a value init never assigns, so the
            // minute-based dhuha rules below normally decide dhuha.
            val dhuhaAngle = params.getAngle("dhuha")
            val noon = calculator.middayTime(timeFractions[IDX_DHUHA])
            val sunPos = SolarCalculator.sunPosition(calculator.julianDay + timeFractions[IDX_DHUHA])
            // The standard hour-angle formula is used; when the acos argument falls outside -1 to
            // 1, acos returns NaN, so dhuha is NaN on days the sun never reaches that altitude.
            val hourAngle = Math.toDegrees(
                acos(
                    (LocaleCollator.sinDeg(dhuhaAngle) - LocaleCollator.sinDeg(sunPos.declination) * LocaleCollator.sinDeg(calculator.latitude)) /
                            (LocaleCollator.cosDeg(sunPos.declination) * LocaleCollator.cosDeg(calculator.latitude))
                )
            )
            prayTimes.put(IDX_DHUHA, noon - hourAngle / 15.0)
        }

        // -- Asr --
        val jfactor = params.asrJuristic.toDouble()
        // The shadow factor is 1 when juristic was 0 and 2 otherwise.
        val sunPosAsr = SolarCalculator.sunPosition(calculator.julianDay + timeFractions[IDX_ASR])
        // Example: with latitude equal to the declination, tan(0) = 0, so a factor of 1 gives
        // atan(1) = 45 degrees; it is passed to timeAtAngle negated.
        val asrAngle =
            atan(1.0 / (tan(abs(calculator.latitude - sunPosAsr.declination) * PI / 180.0) + jfactor))
        prayTimes.put(
            IDX_ASR,
            calculator.timeAtAngle(-Math.toDegrees(asrAngle), timeFractions[IDX_ASR], false)
        )

        // -- Sunset --
        prayTimes.put(
            IDX_SUNSET,
            calculator.timeAtAngle(calculator.horizonAngle(), timeFractions[IDX_SUNSET], false)
        )

        // -- Sunset of the previous day --
        val horizonAngle = calculator.horizonAngle()
        // Yesterday's sunset is computed inline from the previous Julian day instead of through
        // timeAtAngle; the generic high-latitude rule uses it to measure the night before today's
        // fajr.
        val sunPosPrev =
            SolarCalculator.sunPosition(calculator.prevJulianDay + timeFractions[IDX_SUNSET])
        val noonPrev =
            LocaleCollator.wrapHours(12.0 - SolarCalculator.sunPosition(calculator.prevJulianDay + timeFractions[IDX_SUNSET]).equation, 24.0)
        // Here too acos gives NaN when the sun does not set, and the NaN then carries into the
        // night lengths built from this value.
        val hourAngleMagh =
            Math.toDegrees(acos((-LocaleCollator.sinDeg(horizonAngle) - LocaleCollator.sinDeg(sunPosPrev.declination) * LocaleCollator.sinDeg(calculator.latitude)) / (LocaleCollator.cosDeg(sunPosPrev.declination) * LocaleCollator.cosDeg(calculator.latitude))))
        // Multiplying by 1/15 turns the hour angle in degrees into hours, since the sun moves 15
        // degrees per hour; 90 degrees gives 6 hours after noon.
        prayTimes.put(
            IDX_SUNSET_PREV_DAY,
            noonPrev + hourAngleMagh * 0.06666666666666667
        )

        // -- Maghrib today --
        prayTimes.put(
            IDX_MAGHRIB,
            calculator.timeAtAngle(params.getAngle("maghrib"), timeFractions[IDX_MAGHRIB], false)
        )

        // -- Isha --
        prayTimes.put(
            IDX_ISHA,
            calculator.timeAtAngle(params.getAngle("isha"), timeFractions[IDX_ISHA], false)
        )

        // Convert to local time
        for (i in 0 until prayTimes.size()) {
            // This converts each time by adding the zone offset and removing longitude/15.
            // Example: zone 8 and longitude 105 give +8 - 7 = +1 hour. Only keys already present
            // are shifted, so imsak and the minute-based dhuha are added later in local time.
            val key = prayTimes.keyAt(i)
            prayTimes.put(
                key,
                prayTimes.valueAt(i) + calculator.zoneHours - calculator.longitude / 15.0
            )
        }

        // -- High latitude handling --
        if (params.highLatitudeRule != 4) {
            // The night lengths below are measured on already-converted local times.
            val nightTime: Double
            val tomorrowNightTime: Double

            // For moonsighting, the computed fajr and isha are kept only within limits based on
            // latitude and season; elsewhere they are passed through adjustedTime.
            if (params.name == "moonsighting") {
                // Moonsighting committee-specific adjustment
                nightTime = SolarCalculator.timeDifference(prayTimes[IDX_SUNSET], prayTimes[IDX_SUNRISE])
                var fajr = prayTimes[IDX_FAJR]
                var fajrNext = prayTimes[IDX_FAJR_NEXT_DAY]
                var ishaTime = prayTimes[IDX_ISHA]

                val LATITUDE_LIMIT = 55.0
                // The latitude itself is compared with 55, so adjustedTime is applied here only at
                // 55 degrees or more; below that the raw values go straight to the limits.
                if (calculator.latitude >= LATITUDE_LIMIT) {
                    // Adjust if in limits
                    fajr = calculator.adjustedTime(
                        prayTimes[IDX_FAJR], prayTimes[IDX_SUNRISE],
                        params.getAngle("fajr"), nightTime, true
                    )
                    ishaTime = calculator.adjustedTime(
                        prayTimes[IDX_ISHA], prayTimes[IDX_SUNSET],
                        params.getAngle("isha"), nightTime, false
                    )
                    fajrNext = calculator.adjustedTime(
                        prayTimes[IDX_FAJR_NEXT_DAY], prayTimes[IDX_SUNRISE_NEXT_DAY],
                        params.getAngle("fajr"), nightTime, true
                    )
                }

                // Fajr is never placed earlier than sunrise minus dayLengthCorrection, and a NaN
                // fajr (sun never reaches the angle) is replaced by that floor.
                val minFajr = prayTimes[IDX_SUNRISE] -
                        DegreeFormatter.dayLengthCorrection(
                            calculator.latitude,
                            calculator.dayOfYear,
                            calculator.year
                        )
                prayTimes.put(
                    IDX_FAJR,
                    if (fajr.isNaN() || fajr < minFajr) minFajr else fajr
                )

                // Sunset → Isha delta with latitude & day-of-year scaling
                val sunsetTime = prayTimes[IDX_SUNSET]
                // The shafaq name set in init picks the parameter set; the constants are used
                // exactly as written.
                val shafaqReference = params.shafaqName
                val absLat = Math.abs(calculator.latitude)
                val dayOfYear = calculator.dayOfYear
                val year = calculator.year

                val ashraBase: Double
                val ashraStart: Double
                val ashraEnd: Double
                val ashraDelta: Double
                val ashraSlope: Double

                when (shafaqReference) {
                    "ahmer" -> {
                        ashraBase = 62.0
                        ashraStart = 0.31636363636363635 * absLat + 62.0
                        ashraEnd = 62.0 - 0.13018181818181818 * absLat
                        ashraDelta = 0.0930909090909091 * absLat + 62.0
                        ashraSlope = 0.35345454545454547
                    }

                    "abyad" -> {
                        ashraBase = 75.0
                        ashraStart = 0.46545454545454545 * absLat + 75.0
                        ashraEnd = 0.13018181818181818 * absLat + 75.0
                        ashraDelta = 0.6698181818181819 * absLat + 75.0
                        ashraSlope = 1.488
                    }

                    else -> { // "general"
                        ashraBase = 75.0
                        ashraStart = 0.46545454545454545 * absLat + 75.0
                        ashraEnd = 0.03727272727272727 * absLat + 75.0
                        ashraDelta = 75.0 - 0.16745454545454547 * absLat
                        ashraSlope = 0.11163636363636363
                    }
                }

                // The delta combines the chosen set's values with a seasonal factor from latitude,
                // day-of-year and year.
                val effectiveLatitudeFactor =
                    DegreeFormatter.moonLatitudeFactor(calculator.latitude, dayOfYear, year)
                val maghribToIshaDelta = DegreeFormatter.moonsightingDelta(
                    ashraStart, ashraEnd, ashraDelta, absLat * ashraSlope + ashraBase, effectiveLatitudeFactor
                )

                // Isha is the earlier of the computed time and sunset plus the delta; a NaN isha
                // takes the sunset-based value.
                val ishaMoonsighting = sunsetTime + maghribToIshaDelta
                prayTimes.put(
                    IDX_ISHA,
                    if (ishaTime.isNaN() || ishaTime > ishaMoonsighting) ishaMoonsighting else ishaTime
                )

                // Tomorrow's fajr gets the same floor using the next day's date values, since it
                // sets the end of tonight for midnight and qiyam.
                val minFajrNext = prayTimes[IDX_SUNRISE_NEXT_DAY] -
                        DegreeFormatter.dayLengthCorrection(
                            calculator.latitude, calculator.nextDayOfYear,
                            calculator.nextYear
                        )
                prayTimes.put(
                    IDX_FAJR_NEXT_DAY,
                    if (fajrNext.isNaN() || fajrNext < minFajrNext) minFajrNext else fajrNext
                )
            } else {
                // Generic high-latitude rule
                val fajrDiff = SolarCalculator.timeDifference(prayTimes[IDX_SUNSET_PREV_DAY], prayTimes[IDX_SUNRISE])
                // Fajr is adjusted using the night before it (yesterday's sunset to today's
                // sunrise), while isha uses tonight (sunset to tomorrow's sunrise).
                nightTime = SolarCalculator.timeDifference(prayTimes[IDX_SUNSET], prayTimes[IDX_SUNRISE_NEXT_DAY])
                tomorrowNightTime =
                    SolarCalculator.timeDifference(prayTimes[IDX_SUNSET], prayTimes[IDX_SUNRISE_NEXT_DAY])

                prayTimes.put(
                    IDX_FAJR,
                    calculator.adjustedTime(
                        prayTimes[IDX_FAJR], prayTimes[IDX_SUNRISE],
                        params.getAngle("fajr"), fajrDiff, true
                    )
                )
                prayTimes.put(
                    IDX_ISHA,
                    calculator.adjustedTime(
                        prayTimes[IDX_ISHA], prayTimes[IDX_SUNSET],
                        params.getAngle("isha"), nightTime, false
                    )
                )
                prayTimes.put(
                    IDX_FAJR_NEXT_DAY,
                    calculator.adjustedTime(
                        prayTimes[IDX_FAJR_NEXT_DAY], prayTimes[IDX_SUNRISE_NEXT_DAY],
                        params.getAngle("fajr"), tomorrowNightTime, true
                    )
                )
            }

            // Maghrib goes through adjustedTime under every rule except 4, using the nightTime
            // chosen in whichever branch ran.
            prayTimes.put(
                IDX_MAGHRIB,
                calculator.adjustedTime(
                    prayTimes[IDX_MAGHRIB], prayTimes[IDX_SUNSET],
                    params.getAngle("maghrib"), nightTime, false
                )
            )
        }

        // -- Minute-based adjustments --
        if (params.hasAngle("imsak")) {
            // Imsak is placed before the final fajr, so high-latitude changes to fajr carry over;
            // the default 10 minutes gives fajr - 0.1667 h.
            prayTimes.put(IDX_IMSAK, prayTimes[IDX_FAJR] - params.getAngle("imsak") / 60.0)
        }
        if (params.hasAngle("maghrib")) {
            // These run after the high-latitude block, so where an entry exists they replace any
            // maghrib or isha it produced.
            prayTimes.put(IDX_MAGHRIB, prayTimes[IDX_SUNSET] + params.getAngle("maghrib") / 60.0)
        }
        if (params.hasAngle("isha")) {
            // Isha is rebuilt from the maghrib value just set; for the uau 90-minute entry this is
            // maghrib + 1.5 h.
            prayTimes.put(IDX_ISHA, prayTimes[IDX_MAGHRIB] + params.getAngle("isha") / 60.0)
        }
        if (params.hasAngle("dhuhr")) {
            prayTimes.put(IDX_DHUHR, prayTimes[IDX_DHUHR] + params.getAngle("dhuhr") / 60.0)
        }
        if (params.hasAngle("dhuha")) {
            // The stored value is minutes, so dividing by 60 gives hours. Example: the "custom"
            // default of 10.0 hours is stored as 600 minutes and comes back as 10.0, a clock time.
            // "After" adds it to sunrise and "before" subtracts it from dhuhr.
            if (params.dhuhaMethod == 4) {
                // CUSTOM: fixed clock time in hours
                prayTimes.put(IDX_DHUHA, params.getAngle("dhuha") / 60.0)
            } else if (params.dhuhaMethod == 2) {
                // AFTER_SUNRISE: offset from sunrise
                prayTimes.put(
                    IDX_DHUHA,
                    prayTimes[IDX_SUNRISE] + params.getAngle("dhuha") / 60.0
                )
            } else if (params.dhuhaMethod == 3) {
                // BEFORE_ZAWAL: subtract from dhuhr
                prayTimes.put(
                    IDX_DHUHA,
                    prayTimes[IDX_DHUHR] - params.getAngle("dhuha") / 60.0
                )
            }
        }

        // -- Midnight and Qiyam (half and two thirds of the night from sunset) --
        prayTimes.put(
            IDX_MIDDAY + 7,
            prayTimes[IDX_SUNSET] + SolarCalculator.timeDifference(prayTimes[IDX_SUNSET], prayTimes[IDX_FAJR_NEXT_DAY]) / 2.0
        )
        // Midnight and qiyam both measure the night from sunset to tomorrow's fajr. Example:
        // sunset 19.0 and next fajr 5.0 give a 10-hour night, so midnight is 24.0 and qiyam is
        // 25.67, past 24 as a plain sum.
        prayTimes.put(
            IDX_MIDDAY + 8,
            prayTimes[IDX_SUNSET] + SolarCalculator.timeDifference(prayTimes[IDX_SUNSET], prayTimes[IDX_FAJR_NEXT_DAY]) / 3.0 * 2.0
        )

        // -- Apply user adjustments (minutes) --
        // Copy into a new SparseArray, then add each adjustment
        val snapshot = android.util.SparseArray<Double>()
        // The copy leaves prayTimes as it was before user offsets; every later step reads and
        // writes only the snapshot.
        for (i in 0 until prayTimes.size()) {
            snapshot.put(prayTimes.keyAt(i), prayTimes.valueAt(i))
        }
        for (i in 0 until snapshot.size()) {
            val key = snapshot.keyAt(i)
            // Offsets are looked up by the same numeric keys used in init's setAdjustment calls,
            // and minutes are turned into hours, for example 6 minutes adds 0.1 h.
            val adjustmentMinutes = calculator.adjustments.get(key)
            snapshot.put(key, snapshot.valueAt(i) + adjustmentMinutes / 60.0)
        }

        // -- Jumaah custom time --
        if (adjustJumaah) {
            // This only runs for loadDefaultTimes and reloadTimes; the clamp bounds use the
            // user-adjusted dhuhr and asr.
            if (TimeFormatter.isFriday(date) &&
                PreferenceStore.getBoolean(
                    "custom_jumaah",
                    false
                )
            ) {
                val jumaahCustom = PreferenceStore.getDouble("custom_jumaah_time", 11.75)
                // Example: dhuhr 13.0 and asr 16.5 give a window of 12.0 to 15.75, so the default
                // 11.75 is raised to 12.0; the result overwrites dhuhr, key 5.
                val min = snapshot[IDX_MIDDAY + 1] - 1.0
                val max = snapshot[IDX_ASR] - 0.75
                var adjusted = jumaahCustom
                if (adjusted < min) {
                    adjusted = min
                } else if (adjusted > max) {
                    adjusted = max
                }
                snapshot.put(IDX_MIDDAY + 1, adjusted)
            }
        }

        // -- Dhuha limits (at least 10 minutes after sunrise, at most 20 minutes before dhuhr) --
        val dhuhaLow = snapshot[IDX_SUNRISE] + 10.0 / 60.0
        // The bound uses dhuhr after any Friday override. Example: sunrise 6.5 and dhuhr 12.5 keep
        // dhuha between 6.67 and 12.17; if sunrise is late enough that the lower bound passes the
        // upper, only the lower is applied.
        val dhuhaHigh = snapshot[IDX_MIDDAY + 1] - 20.0 / 60.0
        if (snapshot[IDX_DHUHA] < dhuhaLow) {
            snapshot.put(IDX_DHUHA, dhuhaLow)
        } else if (snapshot[IDX_DHUHA] > dhuhaHigh) {
            snapshot.put(IDX_DHUHA, dhuhaHigh)
        }

        // -- Delay Isha during Ramadan (UAU method) --
        if (params.name == "uau" && delayRamadanIsha) {
            // Adds 30 minutes to isha after all other adjustments, only for the uau method and
            // only when the delay flag is on.
            if (HijriDateUtils.toHijriFromGregorian(date).monthOfYear == 8) { // Ramadan
                snapshot.put(IDX_ISHA, snapshot[IDX_ISHA] + 0.5)
            }
        }

        // -- Store with named keys --
        val keyNames = arrayOf(
            "imsak", "fajr", "sunrise", "dhuha", "midday",
            "dhuhr", null, "asr", "sunset", "maghrib",
            "isha", "midnight", ConstantStrings.qiyam, null, null, null
        )
        // Only keys 0 to 5 and 7 to 12 are stored; the next-day and previous-day helpers (13 to
        // 15) hit continue and never reach the map.
        for (i in 0 until snapshot.size()) {
            val idx = when (snapshot.keyAt(i)) {
                0 -> IDX_IMSAK
                1 -> IDX_FAJR
                2 -> IDX_SUNRISE
                3 -> IDX_DHUHA
                4 -> IDX_MIDDAY
                5 -> IDX_DHUHR
                7 -> IDX_ASR
                8 -> IDX_SUNSET
                9 -> IDX_MAGHRIB
                10 -> IDX_ISHA
                11 -> IDX_MIDNIGHT
                12 -> IDX_QIYAM
                else -> continue
            }
            // A null name would skip the entry, though every key that gets past the when above has
            // a name.
            keyNames[idx]?.let { times[it] = snapshot.valueAt(i) }
        }
    }

    /**
     * Same zone and flag selection as loadDefaultTimes, so both include the Friday custom time and
     * the preference-driven Ramadan delay.
     */
    fun reloadTimes(context: Context, date: Calendar) {
        if (useStaticData) {
            loadStaticTimes(context, date)
        } else {
            calculateTimes(
                date, if (AgendaUtils.useStaticData) {
                    AgendaUtils.timeZoneId
                } else {
                    PreferenceStore.getString(
                        "time_zone_id",
                        "default_time_zone"
                    )
                }, adjustJumaah = true,
                delayRamadanIsha = PreferenceStore.getBoolean("delay_isha_ramadan", true)
            )
        }
    }

    /**
     * Builds the same named entries as calculateTimes from table rows; none of the user minute
     * offsets are added here.
     */
    fun loadStaticTimes(context: Context, date: Calendar) {
        val timesMode = PreferenceStore.getString("t_t", "dynamic")
        // The mode is pushed to AgendaUtils before any rows are read, so getStaticEntity answers
        // for the current preference.
        AgendaUtils.setTimesMode(context, timesMode, false)

        times = HashMap()

        val ads = AgendaUtils.getStaticEntity(date)
        val dhuhr: Double

        dhuhr = if (TimeFormatter.isFriday(date) && PreferenceStore.getBoolean(
                "custom_jumaah",
                false
            )
        ) {
            // if friday and custom jumaah time is set in preferences,
            // clamps the custom time between one hour before dhuhr
            // and 45 minutes before asr.
            val jumaahCustom = PreferenceStore.getDouble("custom_jumaah_time", 11.75)
            // Same clamp as the computed path, but on raw table times. Example: dhuhr 12.25 and
            // asr 15.5 give a window of 11.25 to 14.75, so 11.75 is kept.
            val min = ads.dhuhr - (1.0)
            val max = ads.asr - (3.0 / 4.0)
            if (jumaahCustom < min) min else if (jumaahCustom > max) max else jumaahCustom
        } else
            ads.dhuhr

        // The "before" case subtracts from the possibly overridden Friday dhuhr; unlike
        // calculateTimes, no 10-minute/20-minute limits are applied here.
        val dhuhaTime = when (PreferenceStore.getString("dhuha_method", "after")) {
            "before" ->
                // if dhuha method set to before zawal,
                // subtracts the configured hours from dhuhr
                dhuhr - PreferenceStore.getDouble("dhuha_before_time", 2.0)

            "custom" ->
                // if custom method set,
                // uses the configured fixed time
                PreferenceStore.getDouble("dhuha_custom", 10.0)

            else ->
                // otherwise (after sunrise),
                // adds the configured hours to sunrise
                ads.sunrise + PreferenceStore.getDouble("dhuha_after_time", 0.4)
        }

        // Sunset is taken as one minute before the table's maghrib.
        val sunset: Double = (ads.maghrib) - (1.0 / 60.0)
        val nextDay = date.clone() as Calendar
        nextDay.add(Calendar.DATE, 1)
        // Next-day fajr is usually an earlier clock time than today's sunset, so the raw
        // difference is normally negative; it is passed through wrapHours with 24 before being
        // halved.
        val nightLength: Double = (
                (AgendaUtils.getStaticEntity(nextDay).fajr) - sunset)

        // Midnight and qiyam are sunset plus one half and two thirds of the wrapped night,
        // matching the computed path.
        val midnight: Double = sunset + LocaleCollator.wrapHours(nightLength, 24.0) / 2.0

        val lastThird: Double = sunset + LocaleCollator.wrapHours(nightLength, 24.0) / 3.0 * 2.0

        // Imsak is fajr minus the same imsak_time minutes used by init, 10 by default.
        times["imsak"] =
            ads.fajr - (PreferenceStore.getInt(10, "imsak_time").toDouble() / 60.0)
        times["fajr"] = ads.fajr
        times["sunrise"] = ads.sunrise
        times["dhuha"] = dhuhaTime
        // approximate
        times["midday"] = dhuhr - (1.0 / 60.0)
        times["dhuhr"] = dhuhr
        times["asr"] = ads.asr
        // approximate
        times["sunset"] = ads.maghrib - (1.0 / 60.0)
        times["maghrib"] = ads.maghrib
        times["isha"] = ads.isha
        times["midnight"] = midnight
        times["qiyam"] = lastThird
    }

    /**
     * "jumaah" reads the dhuhr entry, which on Fridays may already hold the custom time.
     */
    fun getPrayerCalendar(prayerTime: String, today: Calendar): Calendar {
        var key = prayerTime
        if (key == "jumaah") key = "dhuhr"

        // The times are the saved place's clock times, so they are set on the date of [today] in
        // that place's zone: the result is the prayer's real moment whatever the phone's zone.
        val today2 = SessionGlobal.locationNow().apply { set(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]) }
        // A missing name reads as 0.0, which gives midnight at the start of the chosen date.
        val timeHours = times[key] ?: 0.0
        val time = PrayerTime.fromHours(timeHours)

        today2[Calendar.HOUR_OF_DAY] = time.hour
        today2[Calendar.MINUTE] = time.minute
        today2[Calendar.SECOND] = 0
        today2[Calendar.MILLISECOND] = 0

        // A stored value of 23 or more that converts to an hour below 23 is treated as belonging
        // to the next day, so the date moves forward one day.
        if (timeHours >= 23 && time.hour < 23) today2.add(Calendar.DATE, 1)
        return today2
    }

    /**
     * "jumaah" is an alias for dhuhr, and a name not in times returns 0.0 instead of failing.
     */
    fun getPrayerTime(prayerTime: String): Double {
        var key = prayerTime
        if (key == "jumaah") key = "dhuhr"

        return times[key] ?: 0.0
    }

}

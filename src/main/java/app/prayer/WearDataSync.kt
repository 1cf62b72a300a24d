/*
 * Builds wearable data-layer items under fixed paths and writes each one with the data client,
 * suspending until the returned task completes. The agenda and prayer-time methods send a
 * timestamp plus the details of a single alarm or notification. syncData instead packs settings,
 * location, prayer-time export data and Shawwal fasting dates under "/data". It runs only when two
 * session checks pass and the stored last-sync time is not newer than the last-change time. It
 * stores a new sync time only after the put succeeds.
 */
package app.prayer

import android.content.Context
import android.util.Log
import app.alarm.AbstractAlarmService
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import prefs.PreferenceStore
import app.location2.CoordinateFormatter
import wear.DataRequestBuilder
import wear.WearableClientProvider
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object WearDataSync {

    /**
     * Sends only the timestamp and room id, under the same "/agendaalarm" path that putAgendaAlarm
     * fills with title, time and dismiss id.
     */
    suspend fun sendAgendaAlarm(service: AgendaAlarmService, roomId: Long) {
        val dataClient = WearableClientProvider.getDataClient(service)
        val data = DataRequestBuilder.create("/agendaalarm").apply {
            addTimestamp()
            mapBuilder.putLong(roomId, "room_id")
        }.build()
        // Any exception from the put or the await is swallowed, so the caller gets no signal
        // whether the item was written.
        try {
            dataClient.putDataItem(data).await()
        } catch (e: Exception) { }
    }

    suspend fun sendAgendaNotification(service: AbstractAlarmService, roomId: Long) {
        val dataClient = WearableClientProvider.getDataClient(service)
        val data = DataRequestBuilder.create("/agendanotification").apply {
            addTimestamp()
            mapBuilder.putLong(roomId, "room_id")
        }.build()
        try {
            dataClient.putDataItem(data).await()
        } catch (e: Exception) { }
    }

    suspend fun sendPrayerTimes(service: AlarmService) {
        val dataClient = WearableClientProvider.getDataClient(service)
        val data = DataRequestBuilder.create("/prayertimes").apply {
            addTimestamp()
        }.build()
        try {
            dataClient.putDataItem(data).await()
        } catch (e: Exception) { }
    }

    /**
     * putLong takes the value first and the key second, while putString takes the key first, so
     * argument order differs between the two calls.
     */
    suspend fun putAgendaAlarm(
        service: AgendaAlarmService,
        roomId: Long,
        title: String,
        timeInMillis: Long,
        dismissId: String
    ) {
        val dataClient = WearableClientProvider.getDataClient(service)
        val data = DataRequestBuilder.create("/agendaalarm").apply {
            addTimestamp()
            mapBuilder.putLong(roomId, "room_id")
            mapBuilder.putString("title", title)
            mapBuilder.putLong(timeInMillis, "time_in_millis")
            mapBuilder.putString("dismiss_id", dismissId)
        }.build()
        try {
            dataClient.putDataItem(data).await()
        } catch (e: Exception) { }
    }

    suspend fun putAgendaNotification(
        service: AgendaNotificationService,
        roomId: Long,
        title: String,
        timeInMillis: Long,
        dismissId: String
    ) {
        val dataClient = WearableClientProvider.getDataClient(service)
        val data = DataRequestBuilder.create("/agendanotification").apply {
            addTimestamp()
            mapBuilder.putLong(roomId, "room_id")
            mapBuilder.putString("title", title)
            mapBuilder.putLong(timeInMillis, "time_in_millis")
            mapBuilder.putString("dismiss_id", dismissId)
        }.build()
        try {
            dataClient.putDataItem(data).await()
        } catch (e: Exception) { }
    }

    /**
     * Uses the same "/prayertimes" path as sendPrayerTimes and adds the prayer id, the
     * pre-reminder flag, the send time and the prayer time.
     */
    suspend fun putPrayerTimes(
        service: AlarmService,
        prayerTimesId: String,
        isPreReminder: Boolean,
        timeInMillisPrayerTimes: Long,
        dismissId: String
    ) {
        val dataClient = WearableClientProvider.getDataClient(service)
        val data = DataRequestBuilder.create("/prayertimes").apply {
            addTimestamp()
            mapBuilder.putString("prayer_times_id", prayerTimesId)
            // Booleans are stored directly in the map because only long and string helpers are
            // used here.
            mapBuilder.map["is_pre_reminder"] = isPreReminder
            // This is the moment of sending, distinct from the prayer time passed in as
            // timeInMillisPrayerTimes.
            mapBuilder.putLong(Calendar.getInstance().timeInMillis, "time_in_millis")
            mapBuilder.putLong(timeInMillisPrayerTimes, "time_in_millis_prayer_times")

            // With static data off and an empty "nama_lokasi", the name falls back to the
            // coordinates, formatted by CoordinateFormatter from PrayerSettings latitude and
            // longitude.
            val locationName = if (AgendaUtils.useStaticData) {
                AgendaUtils.locationName
            } else {
                (PreferenceStore.getString("nama_lokasi", "").takeIf { it.isNotEmpty() } ?: CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude))
            }
            mapBuilder.putString("location_name", locationName)

            mapBuilder.putString("dismiss_id", dismissId)
        }.build()
        try {
            dataClient.putDataItem(data).await()
        } catch (e: Exception) { }
    }

    /**
     * forceSync rewrites both stored times so the freshness check below passes; includeTimestamp
     * adds the send time under "time_in_millis".
     */
    suspend fun syncData(
        context: Context,
        forceSync: Boolean = false,
        includeTimestamp: Boolean = false
    ) {
        if (SessionManager.isSyncSuppressed) return
        if (!SessionManager.isInstantWidgetActive()) return

        if (forceSync) {
            // Example: w_l_s becomes 0 and w_l_c becomes now, so 0 > now is false and the sync
            // proceeds.
            PreferenceStore.putLong(0L, "w_l_s")
            PreferenceStore.putLong(Calendar.getInstance().timeInMillis, "w_l_c")
        }

        // Nothing changed since the last successful sync.
        if (PreferenceStore.getLong(0, "w_l_s") > PreferenceStore.getLong(0, "w_l_c")) return

        // Reached when w_l_s is at or below w_l_c, including when both are equal or both are unset
        // and read as 0.
        val dataClient = WearableClientProvider.getDataClient(context)
        val data = DataRequestBuilder.create("/data").apply {
            addTimestamp()

            val visiblePrayerTimes = SessionManager.getVisiblePrayers(context)
            val visibilityStr = DeviceUtils.toJsonString(visiblePrayerTimes)
            mapBuilder.putString("prayer_times_visibility", visibilityStr)
            mapBuilder.map["hijri_at_maghrib"] = PreferenceStore.getBoolean("hijri_at_maghrib", false)
            mapBuilder.map["is_pro"] = SessionManager.isCoolExpired()

            if (includeTimestamp) {
                mapBuilder.putLong(Calendar.getInstance().timeInMillis, "time_in_millis")
            }

            // The export start is moved back one day from today before it is passed to
            // monthlyTimesExport on the IO dispatcher.
            val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
            val prayerTimes = withContext(Dispatchers.IO) { monthlyTimesExport(context, calendar) }

            mapBuilder.putString("location_name", PrayerSettings.locationLabel)
            mapBuilder.map["latitude"] = PrayerSettings.latitude
            mapBuilder.map["longitude"] = PrayerSettings.longitude

            // When shawwalFasting returns null, no "shawwal_fasting" key is written at all.
            withContext(Dispatchers.IO) {
                shawwalFasting(context)
            }?.let { calendarEvent ->
                val dates = mutableListOf<Int>()
                if (calendarEvent.getDates() != null) {
                    for (i in calendarEvent.getDates()!!) {
                        dates.add(i.date)
                    }
                }
                // Fall back to days 2 to 7 when no dates are stored.
                if (dates.isEmpty()) {
                    for (i in 2..7) dates.add(i)
                }
                // Sorting keeps the sent list ascending regardless of stored order, for example 7,
                // 3, 5 becomes 3, 5, 7.
                dates.sort()
                mapBuilder.putString("shawwal_fasting", DeviceUtils.toJsonString(dates))
            }

            mapBuilder.putString("prayer_times_data", prayerTimes.toString())

            // "ummalqura" is sent when no source has been saved.
            val hijriSource = PreferenceStore.getString(
                "hijri_source_v2",
                "ummalqura"
            )
            mapBuilder.putString("hijri_source", hijriSource)
            mapBuilder.map["hijri_adjust"] = SessionManager.getHijriAdjustment()
        }.build()

        // On either failure the message, if present, is logged and the method returns before w_l_s
        // is updated, so the next call passes the freshness check and retries.
        try {
            dataClient.putDataItem(data).await()
        } catch (e: CancellationException) {
            e.message?.let { Log.e("", it) }
            return
        } catch (e: Exception) {
            e.message?.let { Log.e("", it) }
            return
        }

        try {
            // Setting w_l_s to now places it after w_l_c, so later calls return early until w_l_c
            // is raised past it or forceSync is used.
            PreferenceStore.putLong(Calendar.getInstance().timeInMillis, "w_l_s")
        } catch (e: CancellationException) {
            e.message?.let { Log.e("", it) }
        } catch (e: Exception) {
            e.message?.let { Log.e("", it) }
        }
    }

    // Rounds to five decimal places; returns the input unchanged when the scaled value is NaN.
    @JvmStatic
    fun round5Places(value: Double): Double {
        // Example: 1.234567 becomes 123456.7, rounds to 123457, and is divided back to 1.23457.
        val scaled = value * 100000.0
        return if (!scaled.isNaN()) scaled.roundToLong() / 100000.0 else value
    }
}

/*
 * Maps CalendarEvent objects to rows of the event table and back, using raw SQLiteDatabase calls
 * on AppDatabase. Every read goes through query and every write through insert or updateStatus.
 * Writes that touch several rows are wrapped in transaction, so they commit or roll back together.
 */
package com.welnetro.ahisab.room

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.strings2.StringConstants
import calendar.events.CalendarEvent

/**
 * Reads and writes the built-in events. Notifications are set per group, the groups
 * EventNotificationScheduler files the events under.
 */
class EventDao(private val database: AppDatabase) {

    /**
     * Rows come back in whatever order SQLite returns them, since there is no ORDER BY.
     */
    fun getAll(): List<CalendarEvent> = query("SELECT * FROM event", null)

    /** The events whose notification is on. */
    val allNotificationEnable: List<CalendarEvent>
        get() = query("SELECT * FROM event WHERE status != ?", arrayOf("none"))

    /** The Shawwal six-day fast; null before the events are stored. */
    val shawwalFasting: CalendarEvent?
        get() = query(StringConstants.selectEventByUidQuery, null).firstOrNull()

    /** Adds the event or replaces the stored one of the same code; the row id. */
    fun insert(event: CalendarEvent): Long =
        database.writableDatabase.insertWithOnConflict("event", null, values(event), SQLiteDatabase.CONFLICT_REPLACE)

    /** Adds or replaces all the events in one transaction; their row ids. */
    fun insertAll(events: List<CalendarEvent>): List<Long> = transaction { events.map { insert(it) } }

    /**
     * Sets the notification status of each group: the yearly fasts, the fast of the 13th to 15th
     * of every month, the Monday and Thursday fasts, the yearly holidays, and the new month.
     */
    fun updateNotifications(fasting: String, monthlyFasting: String, weeklyFasting: String, holidays: String, newMonth: String) {
        // The five updates share one transaction, so either every group changes or none does.
        transaction {
            // Each list holds event codes, matched against uid.
            updateStatus(fasting, 2, 3, 10, 11, 12)
            updateStatus(monthlyFasting, 16, 17)
            updateStatus(weeklyFasting, 18, 19)
            updateStatus(holidays, 1, 5, 7, 8, 9, 13, 14)
            updateStatus(newMonth, 15)
        }
    }

    private fun updateStatus(status: String, vararg codes: Int) {
        // One ? per code: codes 16 and 17 give uid IN (?,?), with "16" and "17" as the arguments.
        val placeholders = codes.joinToString(",") { "?" }
        database.writableDatabase.update(
            "event",
            ContentValues().apply { put("status", status) },
            "uid IN ($placeholders)",
            codes.map { it.toString() }.toTypedArray(),
        )
    }

    private fun <T> transaction(block: () -> T): T {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            // If block throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls everything back.
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    private fun values(event: CalendarEvent) = ContentValues().apply {
        // uid is an INTEGER PRIMARY KEY and therefore the row id, so insert returns the event
        // code, and REPLACE swaps out the row with the same code.
        put("uid", event.typeCode)
        put("type", event.type)
        put("status", event.status)
        put("dates", event.datesJson)
        // Stored as 1 or 0; query reads any non-zero value as true.
        put("enabled", if (event.enabled) 1 else 0)
    }

    private fun query(sql: String, args: Array<String>?): List<CalendarEvent> =
        database.readableDatabase.rawQuery(sql, args).use { cursor ->
            val uid = cursor.getColumnIndexOrThrow("uid")
            // Every query passed here must return all five columns or getColumnIndexOrThrow
            // throws; this includes the Shawwal query from StringConstants.
            val type = cursor.getColumnIndexOrThrow("type")
            val status = cursor.getColumnIndexOrThrow("status")
            val dates = cursor.getColumnIndexOrThrow("dates")
            val enabled = cursor.getColumnIndexOrThrow("enabled")
            // Sized from the cursor's row count so the list does not regrow.
            val events = ArrayList<CalendarEvent>(cursor.count)
            while (cursor.moveToNext()) {
                events.add(CalendarEvent(cursor.getInt(uid), cursor.getString(type)).apply {
                    this.status = cursor.getString(status)
                    // A NULL dates column stays null rather than becoming an empty string.
                    datesJson = if (cursor.isNull(dates)) null else cursor.getString(dates)
                    this.enabled = cursor.getInt(enabled) != 0
                })
            }
            events
        }
}

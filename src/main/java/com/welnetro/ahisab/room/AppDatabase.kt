/*
 * Opens the event table through a plain SQLiteOpenHelper, kept as a singleton that is built on
 * first use, with one EventDao per instance.
 */
package com.welnetro.ahisab.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's calendar data: the built-in Islamic events (table "event": uid = event code, type,
 * notification status, dates as JSON, enabled). One shared instance, opened on first use.
 */
class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "app_database", null, 1) {

    /**
     * The DAO keeps this helper and opens the database through it on each call.
     */
    private val eventDao = EventDao(this)

    fun eventDao(): EventDao = eventDao

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file is first created at version 1; uid holds the event
        // code, so there is at most one row per event.
        db.execSQL(
            "CREATE TABLE event (uid INTEGER PRIMARY KEY NOT NULL, type TEXT NOT NULL, " +
                "status TEXT NOT NULL, dates TEXT, enabled INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the instance holds no activity; the
                // second null check stops two threads from opening two helpers.
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }

        /** Closes the shared instance; the next getInstance opens it again. */
        @JvmStatic
        fun destroyInstance() {
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}

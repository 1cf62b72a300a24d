/*
 * Declares the Room database that holds reminder rows and keeps one process-wide instance of it.
 * getInstance opens it lazily under a class lock. destroyInstance closes it and clears the field,
 * so the next call builds a fresh one, and closeDatabase is another name for that.
 */
package com.welnetro.ahisab.room.reminder;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import model.AgendaItem;

/** The user's reminders. One shared instance, opened on first use. */
@Database(entities = {AgendaItem.class}, version = 1, exportSchema = false)
public abstract class ReminderDatabase extends RoomDatabase {

    // Volatile, so a thread that skips the lock still sees a fully built instance once another
    // thread has set it.
    public static volatile ReminderDatabase instance;

    public abstract ReminderRoomDao reminderDao();

    public static ReminderDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ReminderDatabase.class) {
                if (instance == null) {
                    // The application context is used so the database holds no reference to an
                    // activity that was passed in.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            ReminderDatabase.class, "reminder_database").build();
                }
            }
        }
        return instance;
    }

    /** Closes the shared instance; the next getInstance opens it again. */
    public static void destroyInstance() {
        synchronized (ReminderDatabase.class) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        }
    }

    /** The older services' name for closing the shared instance ({@link #destroyInstance}). */
    public static void closeDatabase() {
        destroyInstance();
    }
}

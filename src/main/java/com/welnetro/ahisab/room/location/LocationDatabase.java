/*
 * Builds the Room database of saved locations once per process and hands out its DAO.
 */
package com.welnetro.ahisab.room.location;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import entity.LocationRecord;

/** The user's saved locations. One shared instance, opened on first use. */
@Database(entities = {LocationRecord.class}, version = 1, exportSchema = false)
public abstract class LocationDatabase extends RoomDatabase {

    public static volatile LocationDatabase instance;

    public abstract LocationRoomDao locationDao();

    public static LocationDatabase getInstance(Context context) {
        // The lock is taken only while no instance exists; the volatile field makes the built
        // instance visible to other threads.
        if (instance == null) {
            synchronized (LocationDatabase.class) {
                if (instance == null) {
                    // The application context is passed, so the database keeps no activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            LocationDatabase.class, "location_database").build();
                }
            }
        }
        return instance;
    }
}

/*
 * Builds the Room database of ringtone folders once per process and hands out its DAO.
 */
package com.welnetro.ahisab.room.audio;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import records.DownloadRecord;

/** The folders the ringtone list reads audio files from. One shared instance. */
@Database(entities = {DownloadRecord.class}, version = 1, exportSchema = false)
public abstract class AudioDatabase extends RoomDatabase {

    public static volatile AudioDatabase instance;

    public abstract RingtoneDirDao ringtoneDirDao();

    public static AudioDatabase getInstance(Context context) {
        // Double-checked locking on the volatile field: the lock is taken only while no instance
        // exists yet.
        if (instance == null) {
            synchronized (AudioDatabase.class) {
                if (instance == null) {
                    // Built without main-thread queries allowed, so DAO calls must run off the
                    // main thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AudioDatabase.class, "audio_database").build();
                }
            }
        }
        return instance;
    }
}

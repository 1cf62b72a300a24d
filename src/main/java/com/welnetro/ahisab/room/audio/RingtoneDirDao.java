/*
 * Room DAO over the ringtone_dir table of DownloadRecord rows.
 */
package com.welnetro.ahisab.room.audio;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import records.DownloadRecord;

@Dao
public interface RingtoneDirDao {

    /**
     * Oldest first by timestamp; DownloadViewModel shows the SAVE_TO folders in this order.
     */
    @Query("SELECT * FROM ringtone_dir ORDER BY timestamp")
    List<DownloadRecord> getAllRingtoneDir();

    /** The folders stored under this URI string; empty when it is not stored. */
    @Query("SELECT * FROM ringtone_dir WHERE uri = :uri")
    List<DownloadRecord> constainsPath(String uri);

    /** The new row's uid. */
    @Insert
    long insertRingtoneDir(DownloadRecord dir);

    /**
     * Matches the row by its primary key and returns how many rows were deleted, 0 when none
     * matched.
     */
    @Delete
    int deleteRingtoneDir(DownloadRecord dir);
}

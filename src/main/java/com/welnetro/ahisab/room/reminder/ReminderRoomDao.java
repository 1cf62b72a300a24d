/*
 * Room access to the reminder table. It reads all rows, the rows matching a tone URI pattern, or
 * one row by uid, and it inserts, updates or deletes rows in batches.
 */
package com.welnetro.ahisab.room.reminder;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import model.AgendaItem;

@Dao
public interface ReminderRoomDao {

    @Query("SELECT * FROM reminder")
    List<AgendaItem> getAll();

    /**
     * SQLite's LIKE ignores ASCII case and treats % and _ in the argument as wildcards.
     */
    @Query("SELECT * FROM reminder WHERE tone_uri LIKE :toneUri")
    List<AgendaItem> getAllWithToneUri(String toneUri);

    /** Null when no reminder has this uid. */
    @Query("SELECT * FROM reminder WHERE uid = :uid")
    AgendaItem getReminder(long uid);

    /** The new uids, in the order of the items. */
    @Insert
    long[] insertAll(AgendaItem... items);

    /** The number of rows changed. */
    @Update
    int update(AgendaItem... items);

    @Delete
    void deleteAll(AgendaItem... items);
}

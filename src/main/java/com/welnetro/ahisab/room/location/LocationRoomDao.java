/*
 * Room access to the saved locations table: reads every location sorted by creation, inserts one
 * and returns its generated uid, rewrites a location's fields in place by uid, and deletes the
 * given records.
 */
package com.welnetro.ahisab.room.location;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import entity.LocationRecord;

@Dao
public interface LocationRoomDao {

    /**
     * Sorted ascending by the datecreated column; rows with equal values come back in no fixed
     * order.
     */
    @Query("SELECT * FROM location ORDER BY datecreated")
    List<LocationRecord> getAll();

    /** The new row's uid. */
    @Insert
    long insert(LocationRecord location);

    /**
     * Changes only the listed columns, so uid and datecreated keep their values; an id with no row
     * changes nothing.
     */
    @Query("UPDATE location SET name = :name, latitude = :latitude, longitude = :longitude, "
            + "elevation = :elevation, timezoneid = :timezoneId, calcmethod = :calcMethod, "
            + "adjustments = :adjustments WHERE uid = :id")
    void update(long id, String name, double latitude, double longitude, double elevation,
            String timezoneId, String calcMethod, String adjustments);

    /** The number of rows removed; rows are matched by uid. */
    @Delete
    int delete(LocationRecord... locations);
}

/*
 * Room maps this class to the location table through its private fields and their getters and
 * setters. Column names differ from field names (uid for id, datecreated for timestamp, timezoneid
 * for timezoneId), so queries must use the column names.
 */
package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved location, a row of the location table. */
@Entity(tableName = "location")
public class LocationRecord {

    /**
     * With autoGenerate, a value of 0 on insert lets SQLite assign the next id, which Room can
     * return from the insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long id;

    /** When the location was saved; the list is ordered by it. */
    @ColumnInfo(name = "datecreated")
    private long timestamp;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "latitude")
    private double latitude;

    @ColumnInfo(name = "longitude")
    private double longitude;

    /**
     * AppDatabaseCompanion treats an elevation of exactly -9999 as none and sends no altitude
     * extra for it.
     */
    @ColumnInfo(name = "elevation")
    private double elevation;

    @ColumnInfo(name = "timezoneid")
    private String timezoneId;

    @ColumnInfo(name = "calcmethod")
    private String calcMethod;

    /** The prayer-time adjustments, serialized. */
    @ColumnInfo(name = "adjustments")
    private String adjustments;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public double getElevation() { return elevation; }
    public void setElevation(double elevation) { this.elevation = elevation; }

    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }

    public String getCalcMethod() { return calcMethod; }
    public void setCalcMethod(String calcMethod) { this.calcMethod = calcMethod; }

    /**
     * AppDatabaseCompanion reads this text as a JSON list of Adjustment, and unreadable text
     * becomes an empty list.
     */
    public String getAdjustments() { return adjustments; }
    public void setAdjustments(String adjustments) { this.adjustments = adjustments; }
}

/*
 * Room entity with one row per picked folder; each field is a column with a plain getter and
 * setter, and a new row's id is generated on insert.
 */
package records;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A folder the user picked for adhan and ringtone files, with the URI permission flags taken. */
@Entity(tableName = "ringtone_dir")
public class DownloadRecord {

    /**
     * Left 0 for a new record so Room assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long id;

    /** The folder's tree URI as a string. */
    @ColumnInfo(name = "uri")
    private String uri;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    /** The read/write grant flags passed to takePersistableUriPermission. */
    @ColumnInfo(name = "flags")
    private int flags;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
}

/*
 * Room entity for a stored reminder: each field outside @Ignore maps to the named column of the
 * reminder table and is read and written through its getter and setter. The loop interval has no
 * column of its own; it lives only in the schedule type string, which applyRepeatType writes from
 * repeatInterval and getIntervalDays parses back. So repeatInterval must be set before
 * applyRepeatType. After a load from the database it is 1 again, while the stored type still holds
 * the real interval. The pending alarm time doubles as the day a loop counts from.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * One of the user's reminders ("agenda"), a row of the reminder table. A reminder fires relative
 * to a prayer time ({@link #getTimeMode()} 0 before, 1 after, by hours and minutes) or at an exact
 * time of day (mode 2, {@link #getExactTime()} in hours). The schedule type is "once", "rday"
 * (weekdays listed in {@link #getDays()} as a JSON array, 0 = Sunday) or "rloop" followed by its
 * interval in days (e.g. "rloop3").
 */
@Entity(tableName = "reminder")
public class AgendaItem {

    /**
     * Left 0 on a new item so Room assigns a fresh id on insert; after that it is the key Room
     * updates and deletes by.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long uid;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "is_repeat")
    private boolean repeat;

    @ColumnInfo(name = "repeat_value")
    private String days;

    /** 0 notification, 1 alarm. */
    @ColumnInfo(name = "type")
    private int type;

    /** A reminder without a chosen tone rings the default one (as the alarm service reads a missing extra). */
    @ColumnInfo(name = "is_tone_default")
    private boolean toneDefault = true;

    @ColumnInfo(name = "is_silent")
    private boolean silent;

    @ColumnInfo(name = "tone_name")
    private String toneName;

    @ColumnInfo(name = "tone_uri")
    private String toneUri;

    @ColumnInfo(name = "hours")
    private int offsetHours;

    @ColumnInfo(name = "minutes")
    private int offsetMinutes;

    @ColumnInfo(name = "before_after")
    private int timeMode;

    @ColumnInfo(name = "prayer_relevan")
    private String prayerName;

    @ColumnInfo(name = "is_ringtone")
    private boolean ringtone;

    @ColumnInfo(name = "is_vibrate")
    private boolean vibrate;

    @ColumnInfo(name = "keep_ring")
    private boolean keepRinging;

    @ColumnInfo(name = "keep_vibrate")
    private boolean keepVibrate;

    @ColumnInfo(name = "custom_volume")
    private boolean customVolume;

    @ColumnInfo(name = "volume")
    private int volume;

    /** Shows the full-screen reminder screen when it rings. */
    @ColumnInfo(name = "is_popup")
    private boolean popup;

    @ColumnInfo(name = "is_enable")
    private boolean active;

    /** Time of the pending alarm, -1 when none. */
    @ColumnInfo(name = "alarminmillis")
    private long alarmTime;

    /**
     * May be null for an item that was never given a type; getScheduleTypeSafe reads that as
     * "once", while getScheduleType returns it as stored.
     */
    @ColumnInfo(name = "schedule_type")
    private String scheduleType;

    @ColumnInfo(name = "exact_times")
    private double exactTime;

    /** Interval in days that {@link #applyRepeatType} writes into an "rloop" schedule type. */
    @Ignore
    private int repeatInterval = 1;

    /** Sets the schedule type; an "rloop" type takes the current {@link #getRepeatInterval()}. */
    public void applyRepeatType(String type) {
        // Any suffix in the argument is dropped and the field wins: with repeatInterval 3, both
        // "rloop" and "rloop7" store "rloop3". Other types are stored unchanged; a null type
        // throws NullPointerException.
        scheduleType = type.startsWith("rloop") ? "rloop" + repeatInterval : type;
    }

    /** Days between two alarms of an "rloop" schedule, 1 for other types. */
    public int getIntervalDays() {
        // Going through the safe getter lets an item with no stored type count as 1 day instead of
        // throwing.
        String type = getScheduleTypeSafe();
        if (type.startsWith("rloop")) {
            try {
                // substring(5) skips the five letters of "rloop": "rloop3" gives 3, and "rloop0"
                // or "rloop-2" are raised to 1, so the result is never below 1.
                return Math.max(1, Integer.parseInt(type.substring(5)));
            } catch (NumberFormatException e) {
                // A suffix that is not a whole number, or is too large for an int, counts as a
                // daily loop.
                return 1;
            }
        }
        // Types "once" and "rday" also give 1 here, so this value alone does not tell a daily loop
        // from a non-looping type.
        return 1;
    }

    public int getRepeatInterval() { return repeatInterval; }
    public void setRepeatInterval(int repeatInterval) { this.repeatInterval = repeatInterval; }

    /**
     * Day an "rloop" schedule counts its interval from: the day of the pending alarm, today when
     * none is set.
     */
    public Calendar getStartCalendar() {
        // Starts at the current moment in the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        // Only a positive time counts as pending: -1 and 0 both leave the current moment, so a new
        // loop starts from now.
        if (alarmTime > 0) {
            calendar.setTimeInMillis(alarmTime);
        }
        return calendar;
    }

    /** The schedule type, "once" when none is stored. */
    public String getScheduleTypeSafe() {
        // Every schedule check in this class goes through here, so a null column never reaches
        // startsWith.
        return scheduleType != null ? scheduleType : "once";
    }

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public boolean isRepeat() { return repeat; }
    public void setRepeat(boolean repeat) { this.repeat = repeat; }

    public String getDays() { return days; }
    public void setDays(String days) { this.days = days; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public boolean isToneDefault() { return toneDefault; }
    public void setToneDefault(boolean toneDefault) { this.toneDefault = toneDefault; }

    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }

    public String getToneName() { return toneName; }
    public void setToneName(String toneName) { this.toneName = toneName; }

    public String getToneUri() { return toneUri; }
    public void setToneUri(String toneUri) { this.toneUri = toneUri; }

    public int getOffsetHours() { return offsetHours; }
    public void setOffsetHours(int offsetHours) { this.offsetHours = offsetHours; }

    public int getOffsetMinutes() { return offsetMinutes; }
    public void setOffsetMinutes(int offsetMinutes) { this.offsetMinutes = offsetMinutes; }

    public int getTimeMode() { return timeMode; }
    public void setTimeMode(int timeMode) { this.timeMode = timeMode; }

    public String getPrayerName() { return prayerName; }
    public void setPrayerName(String prayerName) { this.prayerName = prayerName; }

    public boolean isRingtone() { return ringtone; }
    public void setRingtone(boolean ringtone) { this.ringtone = ringtone; }

    public boolean isVibrate() { return vibrate; }
    public void setVibrate(boolean vibrate) { this.vibrate = vibrate; }

    public boolean isKeepRinging() { return keepRinging; }
    public void setKeepRinging(boolean keepRinging) { this.keepRinging = keepRinging; }

    public boolean isKeepVibrate() { return keepVibrate; }
    public void setKeepVibrate(boolean keepVibrate) { this.keepVibrate = keepVibrate; }

    public boolean isCustomVolume() { return customVolume; }
    public void setCustomVolume(boolean customVolume) { this.customVolume = customVolume; }

    public int getVolume() { return volume; }
    public void setVolume(int volume) { this.volume = volume; }

    /**
     * How a ringing notification ends: 1 only when dismissed (it keeps ringing), 0 by itself
     * unless its tone is long.
     */
    public int getDismissMode() { return keepRinging ? 1 : 0; }

    public boolean isPopup() { return popup; }
    public void setPopup(boolean popup) { this.popup = popup; }

    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    public long getAlarmTime() { return alarmTime; }
    public void setAlarmTime(long alarmTime) { this.alarmTime = alarmTime; }

    public String getScheduleType() { return scheduleType; }
    public void setScheduleType(String scheduleType) { this.scheduleType = scheduleType; }

    public double getExactTime() { return exactTime; }
    public void setExactTime(double exactTime) { this.exactTime = exactTime; }
}

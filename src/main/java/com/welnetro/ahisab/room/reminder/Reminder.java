/*
 * Wraps one reminder row and answers the ringing code's questions about it, mostly by passing
 * fields straight through. The tone is the one decision made here: a non-default tone with a URI
 * wins, otherwise RingtoneUtils supplies a default sound, asked for the alarm kind when the row's
 * type is 1.
 */
package com.welnetro.ahisab.room.reminder;

import android.content.Context;

import com.welnetro.ahisab.helpers.RingtoneUtils;

import model.AgendaItem;

/**
 * A stored reminder as the older reminder services read it: the row of the reminder table
 * ({@link AgendaItem}) under the names those services call.
 */
public class Reminder {

    /**
     * Never replaced after construction; every getter reads it live, so later changes to the row
     * show through.
     */
    private final AgendaItem item;

    public Reminder(AgendaItem item) {
        this.item = item;
    }

    public AgendaItem getItem() {
        return item;
    }

    public long getId() {
        return item.getUid();
    }

    public String getName() {
        return item.getName();
    }

    /**
     * Returns the same name as getName.
     */
    public String getTitle() {
        return item.getName();
    }

    /** An alarm (type 1) rings through silent mode; a notification reminder does not. */
    public boolean bypassesSilentMode() {
        return item.getType() == 1;
    }

    public boolean isSilentRingtone() {
        return item.isSilent();
    }

    public boolean isVibrateEnabled() {
        return item.isVibrate();
    }

    /** The reminder rings its own chosen tone rather than the default one. */
    public boolean hasCustomRingtone() {
        // Both checks are needed: a row may have the default flag cleared yet carry no URI, and
        // then the default sound is used.
        return !item.isToneDefault() && item.getToneUri() != null;
    }

    /** The chosen tone, or the default alarm or notification sound when it has none. */
    public String getRingtoneUriString(Context context) {
        if (hasCustomRingtone()) return item.getToneUri();
        // The boolean asks for the alarm default when type is 1, the same test as
        // bypassesSilentMode; String.valueOf gives the URI's text form.
        return String.valueOf(RingtoneUtils.getDefaultRingtoneUri(context, item.getType() == 1));
    }

    /** The reminder sets the stream to its own volume. */
    public boolean isVolumeIncreasing() {
        return item.isCustomVolume();
    }

    public int getVolumeLevel() {
        return item.getVolume();
    }

    /** Shows the full-screen reminder screen when it rings. */
    public boolean isFullScreen() {
        return item.isPopup();
    }
}

/*
 * Immutable bus event for a do-not-disturb change, holding a START or STOP type code and a
 * silent-mode string set once in the constructor.
 */
package com.welnetro.ahisab.alarm.events;

import com.welnetro.ahisab.base.BusEvent;

public class DoNotDisturbEvent extends BusEvent {

    public static final int START = 1;
    public static final int STOP = 2;

    private final String silentMode;
    private final int type;

    /**
     * Both values are stored as given.
     */
    public DoNotDisturbEvent(int type, String silentMode) {
        this.type = type;
        this.silentMode = silentMode;
    }

    public String getSilentMode() {
        return this.silentMode;
    }

    public int getType() {
        return this.type;
    }

}

package com.welnetro.ahisab.alarm.events;

import s0.a_2;

/**
 * Immutable event carrying a type code and silent mode; fields are set once in the constructor.
 */
public class DoNotDisturbEvent extends a_2 {

    public static final int START = 1;
    public static final int STOP = 2;

    private final String silentMode;
    private final int type;

    /**
     * type is not checked against START or STOP, and silentMode may be null.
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

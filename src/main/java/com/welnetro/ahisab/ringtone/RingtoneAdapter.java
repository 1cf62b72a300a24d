/*
 * A namespace for the ringtone row callback interface; the private constructor keeps it from being
 * instantiated.
 */
package com.welnetro.ahisab.ringtone;

/** Holder of the callbacks of the ringtone list rows (the list itself is MultiTypeAdapter mode 6). */
public final class RingtoneAdapter {

    private RingtoneAdapter() {
    }

    /** Row callbacks: a tap on a row, and the apply action of a row; both pass the row's id. */
    public interface IRingtoneAdapter {

        void onItemClick(String id);

        void onItemApply(String id);
    }
}

/*
 * Callbacks for tapping a ringtone entry, its apply action and its info action.
 */
package com.welnetro.ahisab.ringtone;

public interface IRingtoneItem {

    void itemClicked(RingtoneEntity item);

    void applyClicked(RingtoneEntity item);

    void infoClicked(RingtoneEntity item);
}

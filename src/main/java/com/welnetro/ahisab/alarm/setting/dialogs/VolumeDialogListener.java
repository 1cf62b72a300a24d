/*
 * Receives a checked-state change and an integer progress change.
 */
package com.welnetro.ahisab.alarm.setting.dialogs;

public interface VolumeDialogListener {
    void onCheckedChanged(boolean checked);
    void onProgressChanged(int progress);
}

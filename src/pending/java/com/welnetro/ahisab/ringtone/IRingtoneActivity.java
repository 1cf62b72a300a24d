/*
 * Callbacks a ringtone screen offers: taking results, toggling its floating button and supplying
 * item listeners.
 */
package com.welnetro.ahisab.ringtone;

public interface IRingtoneActivity {

    void addResult(RingtoneResult result);

    void showFAB();

    void hideFAB();

    IRingtoneItem getItemListener();
}

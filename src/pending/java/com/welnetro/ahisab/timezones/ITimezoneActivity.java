/*
 * Callbacks a timezone list uses to report a pick and to scroll to a row.
 */
package com.welnetro.ahisab.timezones;

public interface ITimezoneActivity {

    void itemClicked(TimezoneItem timezoneItem);
    void scrollToAndAddDivider(int position);

}

/*
 * Declares a single callback for a click on the map's north-direction control.
 */
package com.welnetro.ahisab.qiblah.map;

public interface IQiblahMapFragment {

    void onNorthDirectionClicked();
}

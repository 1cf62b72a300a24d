package com.welnetro.ahisab.main.qibla;

/**
 * Callback for when the accuracy row of the qibla compass is tapped.
 */
public interface IQiblaFragment {

    void showCalibrationDialog();
}

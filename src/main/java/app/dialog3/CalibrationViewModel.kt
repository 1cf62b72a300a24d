/*
 * Holds the two accuracy values the calibration dialog observes, one for the magnetic sensor and
 * one for the accelerometer.
 */
package app.dialog3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Sensor accuracies shown by the calibration dialog: a SensorManager.SENSOR_STATUS_* value, or the
 * string resource the compass shows before the first accuracy report.
 */
class CalibrationViewModel : ViewModel() {
    /**
     * Neither LiveData has a starting value, so observers get nothing until a value is set or
     * posted.
     */
    val magnetic = MutableLiveData<Int>()
    val accelerometer = MutableLiveData<Int>()
}

/*
 * Turns accelerometer and magnetometer readings into device orientation for a compass and pushes
 * the results to one listener set through setValueListener. The constructor picks an axis remap
 * from the display rotation, startListening registers this object for both sensors, and
 * stopListening removes it. Each accepted event smooths its sensor's values into a stored array
 * and reports field strength on magnetometer events. It then rebuilds the rotation matrix from
 * both arrays and reports azimuth, corrected by the declination from updateDeclination, plus pitch
 * and roll in degrees. Events are ignored until a listener is set.
 */
package com.welnetro.ahisab.main.qibla.compass

import android.app.Activity
import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.view.Surface
import kotlin.math.sqrt

class SensorListener (private val activity: Activity) : SensorEventListener {

    interface OnValueChangedListener {
        fun onRotationChanged(azimuth: Float, pitch: Float, roll: Float)
        fun onAccuracyChanged(sensor: Sensor, accuracy: Int)
        fun onMagneticFieldChanged(field: Float)
    }

    private val sensorManager: SensorManager

    private val accelerometer: Sensor
    private val magnetometer: Sensor
    private var valueListener: OnValueChangedListener? = null
    private var lastUpdateMillis: Long = 0
    private var minIntervalMillis: Int = 0
    private var declination: Float = 0f

    private val orientationAngles = FloatArray(3)
    private var accelValues: FloatArray = FloatArray(3)
    private var magneticValues: FloatArray = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val remappedMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)

    /**
     * Read once at construction, so a later screen rotation does not change the remap; on API 30+
     * display can be null, and then no branch of the when below matches and the identity remap
     * stays.
     */
    private val displayRotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                      activity.display?.rotation
                                  else
                                      @Suppress("DEPRECATION")
                                      activity.windowManager.defaultDisplay.rotation

    /**
     * Axis pair passed to remapCoordinateSystem, identity unless the display rotation below says
     * otherwise.
     */
    private var remapX = SensorManager.AXIS_X
    private var remapY = SensorManager.AXIS_Y

    init {
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // Remap the device axes to match the current display rotation
        when (displayRotation) {
            Surface.ROTATION_0 -> {
                remapX = SensorManager.AXIS_X
                remapY = SensorManager.AXIS_Y
            }
            Surface.ROTATION_90 -> {
                remapX = SensorManager.AXIS_Y
                remapY = SensorManager.AXIS_MINUS_X
            }
            Surface.ROTATION_180 -> {
                remapX = SensorManager.AXIS_MINUS_X
                remapY = SensorManager.AXIS_MINUS_Y
            }
            Surface.ROTATION_270 -> {
                remapX = SensorManager.AXIS_MINUS_Y
                remapY = SensorManager.AXIS_X
            }
        }
    }

    // Low-pass filter that smooths the raw sensor readings into output
    private fun lowPass(input: FloatArray, output: FloatArray): FloatArray {
        // Moves output 15% of the way toward input in place and returns that same array; e.g.
        // output 10 and input 20 give 11.5, damping jitter at the cost of some lag.
        for (i in input.indices)
            output[i] = output[i] + 0.15f * (input[i] - output[i])
        return output
    }

    /**
     * Computes declination at sea level for the position and current time; it is added to each
     * azimuth to turn a magnetic heading into a true one, and stays 0 until this is called.
     */
    fun updateDeclination(latitude: Double, longitude: Double) {
        val geomagneticField = GeomagneticField(latitude.toFloat(), longitude.toFloat(), 0f, System.currentTimeMillis())
        declination = geomagneticField.declination
    }

    fun startListening() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        valueListener?.onAccuracyChanged(sensor, accuracy)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Without a listener nothing is filtered either, so the arrays only start converging once
        // a listener is set.
        if (valueListener == null) return

        val currentMillis = System.currentTimeMillis()

        // With minIntervalMillis at 0 this still drops an event arriving in the same millisecond
        // as the last accepted one, whichever sensor that was.
        if ((currentMillis - lastUpdateMillis) > minIntervalMillis) {
            synchronized(this) {
                // Only the array for the event's sensor changes; the other keeps its last filtered
                // value, and every accepted event recomputes orientation from the latest of both.
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER)
                    accelValues = lowPass(event.values.clone(), accelValues)

                if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticValues = lowPass(event.values.clone(), magneticValues)

                    // Magnitude of the filtered field vector, in the microtesla units the magnetic
                    // sensor reports, sent on each magnetometer event.
                    val dF = sqrt((magneticValues[0] * magneticValues[0] +
                                   magneticValues[1] * magneticValues[1] + magneticValues[2] * magneticValues[2]).toDouble())

                    valueListener!!.onMagneticFieldChanged(dF.toFloat())
                }

                // Both filtered arrays feed the rotation matrix, which is then remapped so
                // orientation is measured relative to the screen as displayed.
                SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magneticValues)
                val success = SensorManager.remapCoordinateSystem(rotationMatrix, remapX, remapY, remappedMatrix)

                if (success) {
                    SensorManager.getOrientation(remappedMatrix, orientationAngles)

                    // Radians to degrees plus declination, then wrapped into 0..360: e.g. -170 + 5
                    // = -165, and (-165 + 360) % 360 = 195.
                    var azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + declination
                    azimuth = (azimuth + 360) % 360

                    val pitch = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
                    val roll = Math.toDegrees(orientationAngles[2].toDouble()).toFloat()

                    valueListener?.onRotationChanged(azimuth, pitch, roll)
                }
            }

            // Stamped outside the lock, once per accepted event of either sensor.
            lastUpdateMillis = currentMillis
        }
    }

    /**
     * Passing null makes onSensorChanged return early and stops forwarding accuracy changes.
     */
    fun setValueListener(listener: OnValueChangedListener?) {
        valueListener = listener
    }

    fun stopListening() {
        sensorManager.unregisterListener(this)
    }
}

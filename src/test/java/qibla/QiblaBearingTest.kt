/*
 * Checks the qibla bearing from QiblaCalculator against hand-worked and published values,
 * including the wrap near north. It also checks the compass heading from SensorListener by feeding
 * synthetic accelerometer and magnetometer events through Robolectric's shadow SensorManager. The
 * feed helper registers a Recorder, optionally sets the declination, starts listening, sends
 * readings and stops. The heading is whatever azimuth the Recorder last received.
 */
package qibla

import android.app.Activity
import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorManager
import app.qibla.QiblaCalculator
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.main.qibla.compass.SensorListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import prefs.PreferenceStore
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class QiblaBearingTest {

    /**
     * SensorListener reads the activity's display rotation; Robolectric gives an activity a
     * display only with activity contexts switched on.
     */
    private fun activity(): Activity {
        // The property is set only while the activity is built and is cleared in finally, even if
        // the build throws, so later activities are unaffected.
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            return Robolectric.buildActivity(Activity::class.java).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    /**
     * The saved location, read back the way the compass tab reads it, gives the great-circle bearing
     * worked by hand: Jakarta (Monas) φ1 = -6.175392, λ1 = 106.827153; Kaaba φ2 = 21.422528,
     * λ2 = 39.826182; Δλ = -67.000971.
     * y = sin Δλ · cos φ2 = -0.920511 · 0.930912 = -0.856915
     * x = cos φ1 · sin φ2 - sin φ1 · cos φ2 · cos Δλ = 0.994197 · 0.365243 + 0.107572 · 0.930912 · 0.390716 = 0.402250
     * atan2(y, x) = -64.854°, so 360 - 64.854 = 295.146°. A fresh install's location is the Kaaba
     * itself, where the bearing comes out as 0.
     */
    @Test
    fun savedLocationGivesHandWorkedBearing() {
        // PrayerSettings reads the same latitude and longitude keys that putDouble writes below,
        // so this checks the stored value as well as the formula.
        assertEquals(0.0, QiblaCalculator.bearingTo(PrayerSettings.getLatitude(), PrayerSettings.getLongitude()), 1e-9)

        PreferenceStore.putDouble("latitude", -6.175392)
        PreferenceStore.putDouble("longitude", 106.827153)
        assertEquals(295.146, QiblaCalculator.bearingTo(PrayerSettings.getLatitude(), PrayerSettings.getLongitude()), 0.001)
    }

    /** Published qibla directions (degrees from true north) of a few cities. */
    @Test
    fun bearingMatchesPublishedQiblaDirections() {
        // Each published direction is allowed half a degree of difference.
        assertEquals(295.15, QiblaCalculator.bearingTo(-6.175392, 106.827153), 0.5) // Jakarta, Monas
        assertEquals(118.99, QiblaCalculator.bearingTo(51.5074, -0.1278), 0.5) // London
        assertEquals(58.48, QiblaCalculator.bearingTo(40.7128, -74.0060), 0.5) // New York
    }

    /** Due south of the Kaaba the bearing is near north and must stay in [0, 360) on both sides. */
    @Test
    fun bearingNearNorthStaysWithinOneTurn() {
        // Longitude 39.9 lies east of the Kaaba's 39.826, so the bearing leans just west of north
        // and must come out as 359.81, not −0.19. Longitude 39.7 lies west, giving 0.23 instead of
        // 360.23.
        val westOfNorth = QiblaCalculator.bearingTo(0.0, 39.9)
        assertEquals(359.81, westOfNorth, 0.05)
        val eastOfNorth = QiblaCalculator.bearingTo(-10.0, 39.7)
        assertEquals(0.23, eastOfNorth, 0.05)
    }

    /**
     * azimuth starts as NaN, so if no rotation callback arrives the assertion fails instead of
     * passing on a zero.
     */
    private class Recorder : SensorListener.OnValueChangedListener {
        var azimuth = Float.NaN
        override fun onRotationChanged(azimuth: Float, pitch: Float, roll: Float) {
            this.azimuth = azimuth
        }
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        override fun onMagneticFieldChanged(field: Float) {}
    }

    /** Feeds a phone lying flat with its top at [heading] degrees from magnetic north. */
    private fun feedFlatPhone(activity: Activity, heading: Double): Float {
        // The shadow sensors are registered so that SensorListener finds an accelerometer and a
        // magnetometer when it starts.
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(magnetometer)
        return feed(activity, sensorManager, accelerometer, magnetometer, heading, null)
    }

    private fun feed(
        activity: Activity, sensorManager: SensorManager, accelerometer: Sensor, magnetometer: Sensor,
        heading: Double, place: Pair<Double, Double>?,
    ): Float {
        // A new listener is made on every call. Declination is set only when a place is given, so
        // feedFlatPhone measures against magnetic north.
        val listener = SensorListener(activity)
        val recorder = Recorder()
        listener.setValueListener(recorder)
        place?.let { listener.updateDeclination(it.first, it.second) }
        listener.startListening()
        // For heading θ, magnetic north lies at −θ in phone coordinates. At 45° the field is
        // (−14.14, 14.14, −40), and gravity along +z means the phone is flat, face up.
        val theta = Math.toRadians(heading)
        // Horizontal field 20 µT towards magnetic north, 40 µT downwards, in phone coordinates.
        val field = floatArrayOf((-20 * sin(theta)).toFloat(), (20 * cos(theta)).toFloat(), -40f)
        // Three accelerometer and magnetometer pairs are sent 2 ms apart; the result is the
        // azimuth after the last pair.
        repeat(3) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
            Thread.sleep(2)
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer, field).build())
            Thread.sleep(2)
        }
        // The listener stops before the value is read, so no later event changes the recorded
        // azimuth.
        listener.stopListening()
        return recorder.azimuth
    }

    @Test
    fun sensorsGiveTheHeadingOfTheFlatPhone() {
        val activity = activity()
        assertEquals(45f, feedFlatPhone(activity, 45.0), 0.5f)
    }

    /** A heading just west of magnetic north plus an eastern declination wraps past 360. */
    @Test
    fun declinationCorrectedHeadingWrapsPastNorth() {
        val activity = activity()
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(magnetometer)
        // Seattle: declination about +15 degrees (east).
        val declination = GeomagneticField(47.6f, -122.3f, 0f, System.currentTimeMillis()).declination
        assertTrue(declination > 10f)

        val azimuth = feed(activity, sensorManager, accelerometer, magnetometer, 355.0, 47.6 to -122.3)

        // 355° plus roughly 15° gives about 370°, which must be reported as about 10°, the same
        // direction within one turn.
        assertEquals(355f + declination - 360f, azimuth, 0.5f)
    }
}

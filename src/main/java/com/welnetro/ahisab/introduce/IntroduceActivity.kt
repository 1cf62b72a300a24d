/*
 * Runs the two-page setup that follows the language screen. IntroduceViewModel holds the shared
 * state so it outlives recreation: selectedIndex picks the page, items holds the sound options,
 * and dynamicParameter holds the location. The Next button only advances selectedIndex until
 * LAST_PAGE, and the observer on selectedIndex swaps the fragment. On the last page, onNext writes
 * the sound choice, then the location, then clears "first_time". Only after that does it open
 * MainActivity and finish, so the main screen starts with the new settings already stored.
 */
package com.welnetro.ahisab.introduce

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.adapter2.BaseBindingActivity
import app.introduce.ui.IntroduceLocationFragment
import app.introduce.ui.IntroduceSingleChoiceFragment
import app.introduce.ui.IntroduceViewModel
import app.prayer2.PrayerNames
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.main.MainActivity
import prefs.PreferenceStore

/**
 * Setup of the first run, after the language: page 0 the prayer notification sound, page 1 the
 * location (by GPS or typed in). "Next" on the last page saves both and opens the main screen.
 */
class IntroduceActivity : BaseBindingActivity() {

    val viewModel: IntroduceViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_introduce

    override fun initViews(savedInstanceState: Bundle?) {
        // The location starts as the saved one (Mecca on a fresh install); GPS or typing change it.
        if (viewModel.dynamicParameter.get() == null) {
            // Built only once. After recreation the kept location, possibly already changed by GPS
            // or typing, is left alone. The altitude is read as the long bit pattern of a double,
            // so the default 0L gives 0.0.
            viewModel.dynamicParameter.set(IntroduceDynamicParameter(
                PrayerSettings.getLocationName(), PrayerSettings.getLatitude(), PrayerSettings.getLongitude(),
                Double.fromBits(PreferenceStore.getLong(0L, "altitude")), PrayerSettings.timeZoneId
            ).also { it.initialize(this) })
        }
        val next = findViewById<Button>(R.id.introduce_next)
        next.setText(viewModel.titleRes.get())
        next.setOnClickListener { onNext() }
        // LiveData redelivers its value to a new observer, so after recreation the current page is
        // shown again. A null index means page 0.
        viewModel.selectedIndex.observe(this) { showPage(it ?: 0) }
    }

    private fun showPage(page: Int) {
        val tag = "page_$page"
        // A page already in the container under its tag is kept as it is, so a redelivered index
        // neither recreates the fragment nor loses its state.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val fragment: Fragment = if (page == 0) IntroduceSingleChoiceFragment() else IntroduceLocationFragment()
        // replace removes the other page's fragment, so only one page is attached at a time.
        supportFragmentManager.beginTransaction().replace(R.id.introduce_container, fragment, tag).commit()
    }

    private fun onNext() {
        val page = viewModel.selectedIndex.value ?: 0
        // On page 0, Next moves to page 1. On page 1 (LAST_PAGE), it saves and leaves.
        if (page < LAST_PAGE) {
            viewModel.selectedIndex.value = page + 1
            return
        }
        saveNotificationChoice()
        saveLocation()
        // The introduction is done; the main screen no longer sends the user here.
        PreferenceStore.putBoolean("first_time", false)
        // If a MainActivity is already in the task, CLEAR_TOP closes what lies above it. finish()
        // removes this screen so Back does not lead here again.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /**
     * The chosen sound for the notifications of the five prayers and of Jumu'ah, which takes
     * Dhuhr's place on Fridays: reminder type 0 plays the tone
     * "ringtone_uri_<prayer>", 1 vibrates, 2 is silent.
     */
    private fun saveNotificationChoice() {
        // Header rows (type 0) are skipped and the first checked option wins. With nothing
        // checked, nothing is written and every prayer keeps its stored settings.
        val code = viewModel.items.value?.firstOrNull { it.type != 0 && it.isChecked.get() }?.code ?: return
        val raw = "android.resource://$packageName/raw/"
        for (prayer in PrayerNames.getAdhanPrayers() + "jumaah") {
            // Adhan gives Fajr its own recording and every other prayer, Jumu'ah included, the
            // common one. An unknown code falls back to the "notification_default" key that
            // getRingtoneTitle recognises.
            val (type, tone) = when (code) {
                "ADHAN" -> 0 to raw + if (prayer == "fajr") "azan_fajr" else "azan"
                "TAKBEER" -> 0 to raw + "allahu_akbar_short"
                "BEEP_3_X" -> 0 to raw + "beep3x"
                "VIBRATE" -> 1 to null
                "SILENT" -> 2 to null
                else -> 0 to "notification_default"
            }
            // Every prayer's alarm is switched on whatever the choice, Silent included; the type
            // decides how it sounds.
            PreferenceStore.putBoolean("is_alarm_$prayer", true)
            PreferenceStore.putInt("reminder_type_$prayer", type)
            // Vibrate and Silent carry no tone, so any uri stored earlier under
            // "ringtone_uri_<prayer>" is kept.
            tone?.let { PreferenceStore.putString("ringtone_uri_$prayer", it) }
        }
    }

    /** The location of the setup becomes the saved one; an automatic method follows its time zone. */
    private fun saveLocation() {
        // Without a location nothing is written.
        val location = viewModel.dynamicParameter.get() ?: return
        PreferenceStore.putString("nama_lokasi", location.getName())
        PreferenceStore.putDouble("latitude", location.latitude)
        PreferenceStore.putDouble("longitude", location.longitude)
        PreferenceStore.putDouble("altitude", location.elevation)
        PreferenceStore.putString("time_zone_id", location.timeZoneId)
        // Only an automatic method is changed: it is chosen again from the new time zone and keeps
        // its "auto_" prefix. A method the user picked by hand stays as it is.
        if (PrayerSettings.getMethod().startsWith("auto_")) {
            PreferenceStore.putString("pref_method", "auto_" + PrayerNames.detectMethod(this, location.timeZoneId))
        }
    }

    companion object {
        /**
         * Index of the last page; pages run from 0 to LAST_PAGE.
         */
        const val LAST_PAGE = 1
    }
}

package com.welnetro.ahisab.dialogs.slider

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.preference.PreferenceActivity

/**
 * Builds SliderDialog instances whose argument keys match the ones SliderDialog reads in onCreate.
 */
object SliderDialogFactory {

  /**
   * @param titleResId is string resource ID of title of slider
   * @param progress is current slider value, clamped to [min - max]
   * @param min is minimum slider value
   * @param max is maximum slider value
   * @return SliderDialog instance
   */
  fun createBasicDialog(titleResId: Int, progress: Int, min: Int, max: Int): SliderDialog {
    val dialog = SliderDialog()
    val bundle = Bundle()
    bundle.putInt("title", titleResId)
    // This clamps progress into [min, max]. For example, with min 0 and max 10, -3 becomes 0 and
    // 15 becomes 10. When min is greater than max, the upper bound wins.
    val atLeastMin = if (progress < min) min else progress
    bundle.putInt("progress", if (atLeastMin > max) max else atLeastMin)
    bundle.putInt("min", min)
    bundle.putInt("max", max)
    bundle.putBoolean("is_switch", false)
    dialog.setArguments(bundle)
    return dialog
  }

  /**
   * @param progress is current slider value, clamped to [1 - maximum stream volume]
   * @param uri is uri of ringtone to be previewed
   * @param isChecked is slider switch status.
   * @return SliderDialog instance
   */
  fun createDefaultToneDialog(activity: Activity, progress: Int, uri: Uri, isChecked: Boolean?): SliderDialog {
    // The title, stream and player usage come from fixed app settings. Looping is off and the
    // switch is shown.
    return createToneDialog(activity, R.string.reminder_volume, progress, uri, isChecked, SessionManager.getStreamVolumeSetting(), SessionManager.getStreamVolumeMapped(), false, true)
  }

  /**
   * @param titleResId is string resource ID of title of slider
   * @param progress is current slider value, clamped to [1 - maximum volume of streamType]
   * @param uri is uri of ringtone to be previewed
   * @param isChecked is slider switch status.
   * @param streamType is the audio stream whose volume is adjusted
   * @param usageToneRes is the usage of the tone player
   * @param isLooping is checked when ringtone player is infinitely looped
   * @param isSwitch is checked when slider is displayed together with a switch
   * @return SliderDialog instance
   */
  fun createToneDialog(activity: Activity, titleResId: Int, progress: Int, uri: Uri, isChecked: Boolean?, streamType: Int, usageToneRes: Int, isLooping: Boolean, isSwitch: Boolean): SliderDialog {
    val dialog = SliderDialog()
    val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val maxStreamVol = audioManager.getStreamMaxVolume(streamType)
    val bundle = Bundle()
    bundle.putInt("title", titleResId)
    // The lower bound is 1, not 0. For example, with a maximum stream volume of 7, 0 becomes 1 and
    // 9 becomes 7.
    val atLeastOne = if (progress < 1) 1 else progress
    bundle.putInt("progress", if (atLeastOne > maxStreamVol) maxStreamVol else atLeastOne)
    bundle.putInt("min", 1)
    bundle.putInt("max", maxStreamVol)
    bundle.putString("tone_uri", uri.toString())
    bundle.putInt("stream_type", streamType)
    bundle.putInt("player_usage", usageToneRes)
    // This key is left out when isChecked is null, so SliderDialog falls back to true.
    if (isChecked != null) bundle.putBoolean("is_checked", isChecked)
    bundle.putBoolean("is_looping", isLooping)
    bundle.putBoolean("is_switch", isSwitch)
    dialog.setArguments(bundle)
    return dialog
  }

  /**
   * attach slider listener to the dialog already shown under the given tag, if any
   */
  fun attachListener(preferenceActivity: PreferenceActivity?, tag: String?, listener: SliderDialog.SliderDialogI) {
    // If no fragment with this tag exists, dialog is null and nothing happens. A fragment under
    // the tag that is not a SliderDialog would throw ClassCastException.
    val dialog = preferenceActivity?.supportFragmentManager?.findFragmentByTag(tag) as SliderDialog?
    dialog?.setProgressListener(listener)
  }
}

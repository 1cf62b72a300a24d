/*
 * One row of the visibility list: prayer id, shown title, bindable checked state, whether it can
 * be toggled and whether it is premium-locked.
 */
package com.welnetro.ahisab.preference.visibility

import android.content.Context
import androidx.databinding.ObservableBoolean
import app.adapter2.BaseMenuItem
import com.welnetro.ahisab.R
import app.prayer2.PrayerNames

data class VisibilityData(
  val id: String,
  var title: String,
  val isChecked: ObservableBoolean,
  val isEnable: Boolean,
  var isLock: Boolean = false
) : BaseMenuItem() {
  /**
   * The five listed ids lock when isPro is false and get a premium-hint title; every other case
   * unlocks and shows the plain name.
   */
  fun setIsLock(context: Context, isPro: Boolean) {
    if (("imsak" == id || "sunrise" == id ||
            "dhuha" == id || "midnight" == id ||
            "qiyam" == id) && !isPro) {
      val prayerName = PrayerNames.getName(context, id)
      title = context.getString(R.string.hint_premium_feature, prayerName)
      isLock = true
    } else {
      title = PrayerNames.getName(context, id)
      isLock = false
    }
  }
}

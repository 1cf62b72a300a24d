/*
 * Turns each value sent to one function-typed callback into updates on the home fragment, choosing
 * the branch by the caseIndex fixed at construction. Case 0 starts or stops a highlight animation
 * based on a timestamp, while cases 1 and 3 pass a Calendar or Float straight to the home
 * indicator. Case 2 rebuilds the prayer list for one day: it fills a local list of HomePrayerData
 * rows with spacer, divider, checkpoint and current flags and, when that day is today, refills the
 * view model's eventList of PrayerEntry markers. Any other index treats the value as a list of
 * PrayerEntry and draws the header title, subtitle, arrow icon and background from it. The
 * fragment's isAnimating flag and the view model fields are state that separate calls read and
 * write.
 */
package app.home.prayer

import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import androidx.core.content.ContextCompat
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.home.HomeFragment
import com.welnetro.ahisab.main.home.HomePrayerData
import drawables.IconDrawable
import utils.LiveDataUtils
import icons.CalendarIcon
import app.prayer2.PrayerNames
import app.prayer2.PrayerTimes
import prefs.PreferenceStore
import app.theme.ThemeManager
import tint.DrawableTinter
import app.icons.size.IconSizes
import java.util.Calendar

/**
 * Each instance handles one kind of value; the unchecked casts in invoke throw when the value's
 * type does not match caseIndex, and a null value makes every cast fail.
 */
class HomeScreenCallback(val fragment: HomeFragment, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            // 300000 ms is the five-minute window: a value set 200000 ms ago keeps the animation,
            // one set 400000 ms ago clears it.
            0 -> (value as Long).let { alarmSetAt ->
                val now = System.currentTimeMillis()
                // Keep the indicator animating for five minutes after the given time
                if ((now - alarmSetAt) < 300000) {
                    // The flag stops every delivery inside the window from calling startAnimation
                    // again, which would restart the fade from its first frame.
                    if (!fragment.isAnimating) {
                        fragment.binding.highlightView.startAnimation(fragment.fadeAnimation)
                        fragment.isAnimating = true
                    }
                } else {
                    fragment.binding.highlightView.clearAnimation()
                    fragment.isAnimating = false
                }
            }
            1 -> (value as Calendar).let { calendar -> fragment.binding.homeIndicator.setMoonPhase(calendar) }
            2 -> (value as Calendar).let { calendar ->
        if (calendar.timeInMillis != fragment.viewModel.lastPrayerTimeMillis) {
          val v = fragment.viewModel
          v.lastPrayerTimeMillis = calendar.timeInMillis
          v.clockTime.value = calendar

          // Copies the delivered hour, minute and second onto the current date, so
          // lastReminderMillis is today at that time of day; milliseconds keep the current value.
          val reminderTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, calendar[Calendar.MINUTE])
            set(Calendar.SECOND, calendar[Calendar.SECOND])
          }
          v.lastReminderMillis = reminderTime.timeInMillis

          run {
            // Index 0 feeds the next event label and index 1 its date, so the returned list must
            // hold at least two items.
            val list = PrayerTimeUtils.getDateLabels(fragment.requireContext(), calendar, true)
            v.nextEventLabel.value = list[0]
            v.nextEventDate.value = list[1]
          }

          val prayerTimes = PrayerTimes().apply { loadDefaultTimes(fragment.requireContext(), calendar) }
          val isToday = DateUtils.isToday(calendar.timeInMillis)
          // Today's markers are rebuilt from scratch; the markers below are added only on today's
          // rebuild, since hideNames is filled only then.
          if (isToday) v.eventList.value?.clear()
          val now = System.currentTimeMillis()
          val hideNames = ArrayList<String>()
          val eventDataList = ArrayList<HomePrayerData>()
          val visible = SessionManager.getVisiblePrayers(fragment.requireContext())
          // tempCheckpoint is the eventDataList index of the checkpoint row, or -1 until one is
          // chosen; inserts in front of that row bump it so it keeps naming the same row.
          var tempCheckpoint = -1
          var tomorrowInserted = 0
          var yesterdayInserted = 0
          var foundFutureNearbyPrayer = false
          var i = 0
          for (item in visible) {
            var prayerName = item as String
            // On Fridays dhuhr is handled as jumaah for labels, times and preference keys.
            if (prayerName == "dhuhr" && TimeFormatter.isFriday(calendar)) {
              prayerName = "jumaah"
            }
            val currentCal = calendar.clone() as Calendar
            var previousCal = calendar.clone() as Calendar

            // Names that yesterday's walk already showed as still-running rows get no second row;
            // only their marker is added, and only if the time falls today.
            if (hideNames.contains(prayerName)) {
              val prayerTimeCal = prayerTimes.getPrayerCalendar(prayerName, currentCal)
              if (DateUtils.isToday(prayerTimeCal.timeInMillis)) {
                val entry = PrayerEntry()
                entry.kind = 0
                entry.name = prayerName
                // The prayer time is scaled by 60 into minutes, so 5.5 becomes 330.
                entry.minutes = (prayerTimes.getPrayerTime(prayerName) * 60).toInt()
                entry.timeMillis = prayerTimeCal.timeInMillis
                v.eventList.value?.add(entry)
              }
            } else {
              val prayerIconRes = PrayerNames.getNameRes(prayerName)
              val isReminder = PreferenceStore.getBoolean("is_alarm_$prayerName", false)
              val reminderType = PreferenceStore.getInt(0, "reminder_type_$prayerName")
              val data = HomePrayerData(prayerName, 0, prayerIconRes, isAlarm = isReminder, reminderType = reminderType)

              val previousPrayerName: String
              val prayerStartCal: Calendar

              // The first visible prayer takes the last visible prayer as its predecessor, and its
              // window is measured from the same time yesterday.
              if (i == 0) {
                previousPrayerName = visible.last() as String
                prayerStartCal = prayerTimes.getPrayerCalendar(prayerName, currentCal)
                previousCal.add(Calendar.DAY_OF_MONTH, -1)

                if (isToday) {
                  // Walk yesterday's prayers backwards; those still running into today are shown first
                  val prayerTimesYesterday = PrayerTimes().apply {
                    loadDefaultTimes(fragment.requireContext(), previousCal)
                  }

                  var showYesterday = false
                  var foundCurrent = false

                  var e = visible.lastIndex
                  // Walks visible prayers from last to first, stopping after a row found current
                  // or after maghrib.
                  while (-1 < e) {
                    val prayerYesterday = visible[e] as String
                    val calYesterday = prayerTimesYesterday.getPrayerCalendar(prayerYesterday, previousCal)

                    // The extra five minutes lets a prayer that began up to five minutes before
                    // midnight still count as today.
                    if (DateUtils.isToday(calYesterday.timeInMillis + 5 * 60 * 1000)) {
                      val newEntry = PrayerEntry()
                      newEntry.name = prayerYesterday
                      // Shifting by 24 hours gives a negative minute value before today's
                      // midnight: 23.5 becomes -30.
                      newEntry.minutes = ((prayerTimesYesterday.getPrayerTime(prayerYesterday) - 24) * 60).toInt()
                      newEntry.timeMillis = calYesterday.timeInMillis

                      v.eventList.value?.add(0, newEntry)
                    }

                    // Yesterday's rows are built only while now is before today's fajr.
                    if (now < prayerTimes.getPrayerCalendar("fajr", Calendar.getInstance()).timeInMillis) {
                      // The yesterday_ prefix keeps a night prayer's row name distinct from
                      // today's row for the same prayer.
                      val yesterdayName = if (PrayerNames.isNightPrayer(prayerYesterday)) "yesterday_$prayerYesterday" else prayerYesterday
                      val yestData = HomePrayerData(
                        yesterdayName, 0,
                        PrayerNames.getNameRes(prayerYesterday),
                        isAlarm = PreferenceStore.getBoolean("is_alarm_$prayerYesterday", false),
                        reminderType = PreferenceStore.getInt(0, "reminder_type_$prayerYesterday")
                      )
                      yestData.setTime(fragment.requireContext(), calYesterday.timeInMillis, prayerTimesYesterday.getPrayerTime(prayerYesterday))

                      yestData.timeInMillisEnd = PrayerTimeUtils.computeEnd(prayerYesterday, previousCal.clone() as Calendar, prayerTimesYesterday)

                      // A prayer still ahead points the checkpoint at index 0, where this row is
                      // inserted. A prayer already running is marked current, and an existing
                      // checkpoint is shifted by one because this row goes in front of it.
                      if (now < calYesterday.timeInMillis) {
                        tempCheckpoint = 0
                      } else if (now > calYesterday.timeInMillis && now < yestData.timeInMillisEnd) {
                        yestData.isCurrent = true
                        if (tempCheckpoint != -1) tempCheckpoint++
                        foundCurrent = true
                      }

                      // A night prayer whose start passes isCheckpointTime becomes the checkpoint
                      // itself, which skips the fallback after the walk.
                      if (PrayerNames.isNightPrayer(prayerYesterday) && PrayerTimeUtils.isCheckpointTime(calYesterday.timeInMillis)) {
                        yestData.isCheckpoint = true
                        showYesterday = true
                      }

                      // Keep the entry while it falls on the same day of month or has not ended yet
                      val sameDay = calendar[Calendar.DAY_OF_MONTH] == calYesterday[Calendar.DAY_OF_MONTH]
                      val yesterdayStillVisible = sameDay || now < yestData.timeInMillisEnd
                      if (yesterdayStillVisible) {
                        eventDataList.add(0, yestData)
                        // The yesterday divider is inserted once at index 1, under the newest
                        // front row, and only when that row falls on a different day of month than
                        // the requested day.
                        if (yesterdayInserted == 0 && !sameDay) {
                          eventDataList.add(1, HomePrayerData("divider_yesterday", 1))
                          if (tempCheckpoint != -1) tempCheckpoint++
                          yesterdayInserted = 1
                        }

                        // Non-night prayers recorded here are given only a marker by the forward
                        // loop, which avoids a duplicate row.
                        if (!PrayerNames.isNightPrayer(prayerYesterday)) {
                          hideNames.add(prayerYesterday)
                        }
                      }
                    }

                    if (foundCurrent || prayerYesterday == "maghrib") break
                    e--
                  }

                  // Fallback checkpoint from the walk, bounded by the list size so a stale index
                  // cannot throw.
                  if (!showYesterday && tempCheckpoint >= 0 && tempCheckpoint < eventDataList.size) {
                    eventDataList[tempCheckpoint].isCheckpoint = true
                  }
                }
              } else {
                // Other prayer
                previousPrayerName = visible[i - 1] as String
                // For later prayers the window starts at the previous visible prayer's time on the
                // same day.
                previousCal = prayerTimes.getPrayerCalendar(previousPrayerName, previousCal)
                prayerStartCal = prayerTimes.getPrayerCalendar(prayerName, currentCal)
              }

              val currentStartTimestamp = previousCal.timeInMillis
              val nextStartTimestamp = prayerStartCal.timeInMillis

              data.setTime(fragment.requireContext(), nextStartTimestamp, prayerTimes.getPrayerTime(prayerName))

              var eventPrayerEntry: PrayerEntry? = null
              if (isToday) {
                eventPrayerEntry = PrayerEntry()
                // Kind 0 marks a start today and kind 3 a start on another day; the tomorrow pass
                // below searches for kind 3.
                eventPrayerEntry.kind = if (DateUtils.isToday(nextStartTimestamp)) 0 else 3
                eventPrayerEntry.name = prayerName
                eventPrayerEntry.minutes = (60 * prayerTimes.getPrayerTime(prayerName)).toInt()
                eventPrayerEntry.timeMillis = nextStartTimestamp
              }

              // True while now lies in the first 30 minutes after this night prayer starts;
              // validTimeForCurrPrayer runs the same test against the previous prayer's start.
              var isWithin30Minutes = false
              if (PrayerNames.isNightPrayer(prayerName)) {
                val current = Calendar.getInstance().timeInMillis
                val cal = Calendar.getInstance()
                cal.timeInMillis = nextStartTimestamp
                cal.add(Calendar.MINUTE, 30)
                isWithin30Minutes = current >= nextStartTimestamp && current < cal.timeInMillis
              }

              var validTimeForCurrPrayer = false
              if (PrayerNames.isNightPrayer(previousPrayerName)) {
                val current = Calendar.getInstance().timeInMillis
                val cal = Calendar.getInstance()
                cal.timeInMillis = currentStartTimestamp
                cal.add(Calendar.MINUTE, 30)
                validTimeForCurrPrayer = current >= currentStartTimestamp && current < cal.timeInMillis
              }

              // The first branch makes this row both checkpoint and current in a night prayer's
              // first half hour. The second makes it the checkpoint when now lies between the
              // previous start and this start, unless the previous night prayer is still in its
              // first half hour, and marks the last row current if it has not ended. Both set
              // tempCheckpoint to the index this row is about to take: with three rows, that is 3.
              if (isToday && tempCheckpoint == -1 && now > currentStartTimestamp && isWithin30Minutes) {
                data.isCheckpoint = true
                data.isCurrent = true
                tempCheckpoint = eventDataList.size
              } else if (isToday && tempCheckpoint == -1 && now > currentStartTimestamp && now < nextStartTimestamp && !validTimeForCurrPrayer) {
                data.isCheckpoint = true
                tempCheckpoint = eventDataList.size
                if (eventDataList.size >= 1 && now < eventDataList[eventDataList.size - 1].timeInMillisEnd) {
                  eventDataList[eventDataList.size - 1].isCurrent = true
                }
              }

              // The end time is computed from a clone so that computeEnd cannot shift
              // prayerStartCal.
              data.timeInMillisEnd = PrayerTimeUtils.computeEnd(prayerName, prayerStartCal.clone() as Calendar, prayerTimes)

              // insert "Tomorrow" divider once
              if (tomorrowInserted == 0 && calendar[Calendar.DAY_OF_MONTH] != prayerStartCal[Calendar.DAY_OF_MONTH]) {
                val tDiv = HomePrayerData("divider_tomorrow", 1)
                eventDataList.add(tDiv)
                tomorrowInserted = 1
                if (tempCheckpoint != -1) tempCheckpoint++
              }

              eventDataList.add(data)

              // Once maghrib has passed today, tomorrow's prayers are appended below
              if (isToday && prayerName == "maghrib" && now >= nextStartTimestamp) {
                // This flag triggers the pass below that appends tomorrow's prayers.
                foundFutureNearbyPrayer = true
              }

              eventPrayerEntry?.let {
                v.eventList.value?.add(it)
              }
            }
            i++
          }

          // Sunrise and sunset markers use kinds 4 and 5, which the header branch skips when
          // picking its entry.
          if (isToday) {
            var eventPrayerEntry = PrayerEntry()
            eventPrayerEntry.kind = 4
            eventPrayerEntry.name = "sunrise"
            eventPrayerEntry.minutes = (prayerTimes.getPrayerTime("sunrise") * 60).toInt()
            eventPrayerEntry.timeMillis = prayerTimes.getPrayerCalendar("sunrise", Calendar.getInstance()).timeInMillis
            v.eventList.value?.add(eventPrayerEntry)

            eventPrayerEntry = PrayerEntry()
            eventPrayerEntry.kind = 5
            eventPrayerEntry.name = "sunset"
            eventPrayerEntry.minutes = (prayerTimes.getPrayerTime("sunset") * 60).toInt()
            eventPrayerEntry.timeMillis = prayerTimes.getPrayerCalendar("sunset", Calendar.getInstance()).timeInMillis
            v.eventList.value?.add(eventPrayerEntry)
          }

          // Appends tomorrow's visible prayers in order, stopping after fajr, or after all of them
          // if fajr is not visible.
          if (foundFutureNearbyPrayer) {
            val prayerTimesTomorrow = PrayerTimes()
            val tomorrow = Calendar.getInstance()
            tomorrow.add(Calendar.DAY_OF_MONTH, 1)
            prayerTimesTomorrow.loadDefaultTimes(fragment.requireContext(), tomorrow)
            var prayerName = ""
            for (visibleItem in visible) {
              prayerName = visibleItem as String
              val prayerTimeForPrayer: Long = prayerTimesTomorrow.getPrayerCalendar(prayerName, tomorrow).timeInMillis

              // A kind 3 marker is added only when none exists, so this loop adds at most one, for
              // the first prayer it reaches.
              val eventPrayerEntryCandidate: PrayerEntry? = v.eventList.value?.firstOrNull { prayerEntry: PrayerEntry ->
                prayerEntry.kind == 3
              }

              if (eventPrayerEntryCandidate == null) {
                val eventPrayerEntry = PrayerEntry()
                eventPrayerEntry.kind = 3
                eventPrayerEntry.name = prayerName
                eventPrayerEntry.minutes = (60 * prayerTimesTomorrow.getPrayerTime(prayerName)).toInt()
                eventPrayerEntry.timeMillis = prayerTimeForPrayer
                // Only add if the list is not null
                v.eventList.value?.add(eventPrayerEntry)
              }

              var prayerName2: String = prayerName

              // The tomorrow_ prefix mirrors the yesterday_ one, keeping a night prayer's row name
              // distinct.
              prayerName2 = if (PrayerNames.isNightPrayer(prayerName)) "tomorrow_$prayerName" else prayerName

              val tomorrowData = HomePrayerData(
                prayerName2,
                0,
                PrayerNames.getNameRes(prayerName),
                isAlarm = PreferenceStore.getBoolean("is_alarm_$prayerName", false),
                reminderType = PreferenceStore.getInt(0, "reminder_type_$prayerName")
              )
              tomorrowData.setTime(fragment.requireContext(), prayerTimeForPrayer, prayerTimesTomorrow.getPrayerTime(prayerName))

              // If no checkpoint exists yet, add the first one
              if (tempCheckpoint == -1) {
                tomorrowData.isCheckpoint = true
                tempCheckpoint = eventDataList.size

                // The row just before tomorrow's prayers is marked current if it has not ended
                // yet.
                if (eventDataList.size >= 1 && now < eventDataList.last().timeInMillisEnd) {
                  eventDataList.last().isCurrent = true
                }
              }

              // Adds the divider at most once in the whole rebuild; the earlier check may already
              // have added it.
              if (tomorrowInserted == 0) {
                val tDiv = HomePrayerData("divider_tomorrow", 1)
                eventDataList.add(tDiv)
                tomorrowInserted = 1
                tempCheckpoint++
              }

              // The end is computed from a clone of the shared tomorrow calendar, so later
              // iterations still start from tomorrow's date.
              tomorrowData.timeInMillisEnd = PrayerTimeUtils.computeEnd(prayerName, tomorrow.clone() as Calendar, prayerTimesTomorrow)

              // Add to the local list
              eventDataList.add(tomorrowData)
              if (prayerName == "fajr") break
            }
          }

          // Spacer rows of types 2 and 3 frame the list; checkpoint and current flags are stored
          // on the rows themselves, so shifting every index by one here does not move them.
          eventDataList.add(0, HomePrayerData("space_top", 2))
          eventDataList.add(HomePrayerData("space_bottom", 3))

          v.refreshFlag.value = 0
          // prayerList is replaced with a new list object, while eventList below is edited in
          // place.
          v.prayerList.value = eventDataList
          if (isToday) {
            // eventList was changed in place, so notifyChanged is needed for observers to see the
            // new markers; the !! throws if eventList holds no list.
            PrayerTimeUtils.markEntries(v.eventList.value!!, false)
            v.refreshHijriState(fragment.requireContext())
            LiveDataUtils.notifyChanged(v.eventList)
          }
        }
      }
            3 -> (value as Float).let { progress -> fragment.binding.homeIndicator.setProgress(progress) }
            else -> (value as ArrayList<PrayerEntry>).let { prayerEntries ->
              val calendar = Calendar.getInstance()
              // The subtitle date comes from the first entry of kind 1, 2 or 3, or from the
              // current time when there is none. The title comes from the first entry whose kind
              // is not 0, 4 or 5; without such an entry the header is left unchanged.
              prayerEntries.firstOrNull { it.kind == 1 || it.kind == 2 || it.kind == 3 }?.let { prayerEntry -> calendar.timeInMillis = prayerEntry.timeMillis }
              prayerEntries.firstOrNull { it.kind != 0 && it.kind != 4 && it.kind != 5 }?.let { prayerEntry ->
                val v = fragment.viewModel
                v.eventTitle.value = PrayerNames.getPrayerName(fragment.requireContext(), prayerEntry.name, Calendar.getInstance())
                val context = fragment.requireContext()
                v.eventSubtitle.value = TimeFormatter.formatDate(
                  context,
                  TimeFormatter.getFormatStyle(context),
                  calendar.timeInMillis, false)

                // Invalidation is switched off while tint and size are applied, then switched back
                // on so the drawable redraws once with both.
                fragment.binding.imageView.setImageDrawable(IconDrawable(fragment.requireContext(), CalendarIcon.ico_right).apply {
                  invalidationEnabled = false
                  invalidateSelf()
                  // The arrow is drawn in the surface's contrast color at alpha 100 of 255.
                  DrawableTinter.tint(this, androidx.core.graphics.ColorUtils.setAlphaComponent(ThemeManager.contrastColor(ThemeManager.getInstance().colors.surfaceColor), 100))
                  IconSizes.sizeRes(this, R.dimen.icon_desc_size)
                  invalidationEnabled = true
                  invalidateSelf()
                  invalidateSelf()
                })

                val isRtl = fragment.resources.getBoolean(R.bool.is_rtl)
                var bgDrawable: GradientDrawable? = null
                // Kind 1 gets a filled bg_corner and an arrow turned the other way from other
                // kinds; rotation also flips with layout direction, so left-to-right gives 180 for
                // kind 1 and 0 otherwise.
                if (prayerEntry.kind == 1) {
                  fragment.binding.imageView.rotation = if (isRtl) 0f else 180f
                  bgDrawable = (ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_corner) as GradientDrawable?)?.apply {
                    // mutate keeps the color change from reaching other users of the same drawable
                    // resource.
                    mutate()
                    val contrast = ThemeManager.contrastColor(ThemeManager.getInstance().colors.surfaceColor)
                    ThemeManager.getInstance().isNightTheme()
                    setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(contrast, if (ThemeManager.getInstance().themeName == "white") 35 else 50))
                  }
                } else {
                  fragment.binding.imageView.rotation = if (!isRtl) 0f else 180f
                  bgDrawable = (ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_round_corner) as GradientDrawable?)?.apply {
                    mutate()
                    val isPlatform = ThemeManager.getInstance().isNightTheme()
                    // Stroke alpha is 100 in night theme; otherwise it is 35 for the white theme
                    // and 50 for any other.
                    val alphaVal = if (isPlatform) 100 else (if (ThemeManager.getInstance().themeName == "white") 35 else 50)
                    setStroke(fragment.resources.getDimensionPixelSize(R.dimen.border_width), androidx.core.graphics.ColorUtils.setAlphaComponent(ThemeManager.contrastColor(ThemeManager.getInstance().colors.surfaceColor), alphaVal))
                  }
                }

                // A null drawable leaves the current header background in place.
                bgDrawable?.let { background -> fragment.binding.headerView.background = background }

                // All entries go to the indicator, including the kinds 0, 4 and 5 that were
                // skipped for the header.
                fragment.binding.homeIndicator.setMarkers(prayerEntries)
              } // if entry
            } // else
        } // when
    }
}

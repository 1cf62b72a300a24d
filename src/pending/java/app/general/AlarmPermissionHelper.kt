/*
 * Declares abstract callbacks for view state, position, release velocity, capture and drag range,
 * plus a companion of separate static helpers. The helpers stretch an AnimatorSet to its longest
 * member, read typed Parcelables from Bundles on all API levels, name a locale's first weekday,
 * format a clock label, search child views by id, copy map options through a nested "map_state"
 * Bundle, clamp a point onto a color palette, and check index bounds. Only the map-state helpers
 * work together, through that shared nested key.
 */
package app.general

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.AlarmManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import app.preference.PrayerNotificationHelper
import bundles.BundleUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.ClockFormat
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.PreferenceData
import com.skydoves.colorpickerview.ColorPickerView
import common.ReminderNotifier
import icons.CalendarIcon
import locales.LocaleUtils
import retrofit2.Retrofit
import app.text.StringFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Subclasses must implement every abstract callback; onViewIndexChanged, getDragRange and
 * getViewDragRange are optional and by default do nothing or return 0.
 */
abstract class AlarmPermissionHelper {

    abstract fun onStateChanged(state: Int)

    abstract fun onViewPositionChanged(view: View, left: Int, top: Int)

    open fun onViewIndexChanged(index: Int, view: View) = Unit

    abstract fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun onEvent(event: String)

    open fun getDragRange(): Int {
        return 0
    }

    abstract fun getViewHorizontalPosition(position: Int, view: View): Int

    open fun getViewDragRange(view: View): Int {
        return 0
    }

    abstract fun getViewVerticalPosition(position: Int, view: View): Int

    abstract fun getData(): Any?

    abstract fun isViewCaptured(pointerId: Int, view: View): Boolean

    companion object {
        // A no-op animator as long as the longest one keeps the set running until all have finished
        fun playAnimatorsTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            var totalDuration = 0L
            val size = animators.size
            var i = 0
            while (i < size) {
                val animator = animators[i]
                // Each animator ends at its start delay plus its duration; for example delay 100
                // ms with 300 ms and delay 0 with 250 ms give 400 ms.
                totalDuration = Math.max(totalDuration, animator.startDelay + animator.duration)
                i++
            }
            val placeholder = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // The placeholder goes in at index 0 of the caller's own list, so that list is one
            // entry longer after the call.
            animators.add(0, placeholder)
            animatorSet.playTogether(animators)
        }

        fun getParcelableArrayListCompat(
            bundle: Bundle,
            key: String,
            cls: Class<*>?
        ): ArrayList<*>? {
            // From API 34 the call is passed on together with cls; below that, cls is ignored and
            // the list is read untyped.
            if (Build.VERSION.SDK_INT >= 34) {
                return androidx.core.os.d_2.c(
                    bundle,
                    key,
                    cls as Class<out Parcelable?>?
                )
            }
            return bundle.getParcelableArrayList<Parcelable>(key)
        }

        fun getParcelableCompat(bundle: Bundle, key: String, cls: Class<*>): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return androidx.core.os.d_2.a(bundle, key, cls)
            }
            val parcelable = bundle.getParcelable<Parcelable>(key)
            // A missing key yields null and isInstance(null) is false, so both a missing entry and
            // one of the wrong class return null.
            return if (!cls.isInstance(parcelable)) {
                null
            } else parcelable
        }

        fun getFirstDayOfWeekName(): String {
            val locale: Locale =
                if (Build.VERSION.SDK_INT >= 24) LocaleUtils.getDefaultLocale() else Locale.getDefault()
            // A locale carrying the Unicode "fw" extension, such as en-US-u-fw-mon, returns that
            // value directly.
            val unicodeLocaleType: String? = locale.getUnicodeLocaleType("fw")
            if (unicodeLocaleType != null) {
                return unicodeLocaleType
            }
            val firstDayOfWeek = Calendar.getInstance(locale).firstDayOfWeek
            val dayNames = arrayOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")
            // Calendar numbers days from 1 for Sunday, so a locale whose week starts on Monday
            // gives 2 and "mon"; anything outside 1 to 7 gives an empty string.
            return if (firstDayOfWeek < 1 || firstDayOfWeek > 7) {
                ""
            } else dayNames[firstDayOfWeek - 1]
        }

        fun formatTimeLabel(context: Context, calendar: Calendar, withDayName: Boolean): String {
            var dayLabel: String = StringFormatter.concat(
                context.getString(
                    intArrayOf(
                        R.string.time_sun,
                        R.string.time_mon,
                        R.string.time_tue,
                        R.string.time_wed,
                        R.string.time_thu,
                        R.string.time_fri,
                        R.string.time_sat
                    )[calendar[Calendar.DAY_OF_WEEK] - 1]
                ), " "
            )
            var meridiem = ""
            // The day name is always looked up from DAY_OF_WEEK - 1 and only cleared afterwards.
            if (!withDayName) {
                dayLabel = ""
            }
            val hour: String
            if (ClockFormat.is24Hour(context)) {
                hour = TimeFormatter.decimalTwo(context, calendar[Calendar.HOUR_OF_DAY])
            } else {
                // HOUR runs from 0 to 11, so (HOUR + 11) % 12 + 1 shows 0 as 12 and leaves 1 to 11
                // unchanged: HOUR 0 gives 12, HOUR 5 gives 5.
                hour = TimeFormatter.decimal(context, (calendar[Calendar.HOUR] + 11) % 12 + 1)
                meridiem =
                    if (calendar[Calendar.HOUR_OF_DAY] > 11) context.getString(R.string.afternoon) else context.getString(
                        R.string.morning
                    )
            }
            val minute = TimeFormatter.decimalTwo(context, calendar[Calendar.MINUTE])
            // In 24-hour mode meridiem stays empty, so the label ends with a trailing space.
            return dayLabel + hour + ":" + minute + " " + meridiem
        }

        fun View.postOnLayout(balloon: com.skydoves.balloon.a_2) {
            // View.post queues the Runnable built from the balloon and this view, so it runs later
            // on the UI thread and not during this call.
            post(androidx.work.impl.foreground.b_2(balloon, this, 0, 0))
        }

        fun findViewByIdRecursive(id: Int, view: View): View? {
            // Only children are searched: a view that is not a ViewGroup returns null even if its
            // own id matches, and the group's own id is never checked.
            if (view !is ViewGroup) {
                return null
            }
            val viewGroup = view
            val childCount = viewGroup.childCount
            for (index in 0 until childCount) {
                // findViewById on a child checks that child and its whole subtree, so the first
                // child in index order that matches wins.
                val found = viewGroup.getChildAt(index).findViewById<View?>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        fun copyMapOptions(source: Bundle?, target: Bundle?) {
            if (source == null || target == null) {
                return
            }
            // All three Parcelables are read from and written to the nested "map_state" Bundle,
            // not the top level; keys missing from source leave target unchanged.
            val mapOptions = getMapStateParcelable("MapOptions", source)
            if (mapOptions != null) {
                putMapStateParcelable(target, "MapOptions", mapOptions)
            }
            val panoramaOptions = getMapStateParcelable("StreetViewPanoramaOptions", source)
            if (panoramaOptions != null) {
                putMapStateParcelable(target, "StreetViewPanoramaOptions", panoramaOptions)
            }
            val camera = getMapStateParcelable("camera", source)
            if (camera != null) {
                putMapStateParcelable(target, "camera", camera)
            }
            if (source.containsKey("position")) {
                target.putString("position", source.getString("position"))
            }
            if (source.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                target.putBoolean(
                    "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                    source.getBoolean(
                        "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                        false
                    )
                )
            }
        }

        fun putMapStateParcelable(bundle: Bundle, key: String?, parcelable: Parcelable?) {
            // The class loader is set on both bundles so the stored Parcelables can be
            // unmarshalled; an existing "map_state" Bundle is reused, so its other entries are
            // kept.
            val classLoader = AlarmPermissionHelper::class.java.classLoader
            BundleUtils.checkNotNull(classLoader)
            bundle.setClassLoader(classLoader)
            var mapState = bundle.getBundle("map_state")
            if (mapState == null) {
                mapState = Bundle()
            }
            mapState.setClassLoader(classLoader)
            mapState.putParcelable(key, parcelable)
            bundle.putBundle("map_state", mapState)
        }

        fun getMapStateParcelable(key: String?, bundle: Bundle): Parcelable? {
            val classLoader = AlarmPermissionHelper::class.java.classLoader
            BundleUtils.checkNotNull(classLoader)
            bundle.setClassLoader(classLoader)
            // Without a nested "map_state" Bundle the result is null.
            val mapState = bundle.getBundle("map_state") ?: return null
            mapState.setClassLoader(classLoader)
            return mapState.getParcelable(key)
        }

        fun findClampedColorPoint(colorPickerView: ColorPickerView, point: Point): Point {
            val point2 = Point(colorPickerView.width / 2, colorPickerView.measuredHeight / 2)
            if (colorPickerView.d.drawable == null || colorPickerView.d.drawable !is com.skydoves.colorpickerview.c_2) {
                return findColorPoint(colorPickerView, point, point2)
            }
            // When d holds a c_2 drawable, the point is pulled onto a centered circle of radius
            // min(half width, half height): in a 200 by 100 view the radius is 50, and (200, 50)
            // is offset (100, 0), scaled by 0.5 to (50, 0), giving (150, 50).
            val width = colorPickerView.width.toFloat() * 0.5f
            val height = colorPickerView.height.toFloat() * 0.5f
            var x = point.x.toFloat() - width
            var y = point.y.toFloat() - height
            val min = Math.min(width, height)
            val sqrt = Math.sqrt((x * x + y * y).toDouble())
            val radius = min.toDouble()
            if (sqrt > radius) {
                val scale = radius / sqrt
                x = (x * scale).toFloat()
                y = (y * scale).toFloat()
            }
            val x2 = (x + width).toInt()
            val y2 = (y + height).toInt()
            return Point(x2, y2)
        }

        // Halves the segment until the end point lies within 3 px of the palette edge
        fun findColorPoint(colorPickerView: ColorPickerView, point: Point, point2: Point): Point {
            // The distance is truncated to Int before the comparison, and point2 is the value
            // returned; a 100-pixel gap ends after about five halvings.
            if (Math.sqrt(
                    (Math.abs(point2.x - point.x) * Math.abs(point2.x - point.x) +
                            (Math.abs(point2.y - point.y) * Math.abs(point2.y - point.y))).toDouble()
                ).toInt() <= 3
            ) {
                return point2
            }
            val point3 = Point((point2.x + point.x) / 2, (point2.y + point.y) / 2)
            // When b gives 0 at the midpoint the start moves there, otherwise the end does.
            return if (colorPickerView.b(point3.x, point3.y) == 0) {
                findColorPoint(colorPickerView, point3, point2)
            } else findColorPoint(colorPickerView, point, point3)
        }

        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Valid ranges satisfy 0 <= start <= end <= size; a bad start is reported first, then
            // a bad end, and only then the reversed order, so start 2, end 1, size 5 gets the
            // ordering message.
            if (start < 0 || end < start || end > size) {
                throw java.lang.IndexOutOfBoundsException(
                    if (start < 0 || start > size) badPositionMessage(
                        start,
                        size,
                        "start index"
                    ) else if (end < 0 || end > size) badPositionMessage(
                        end,
                        size,
                        "end index"
                    ) else ReminderNotifier.format(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start
                    )
                )
            }
        }

        fun checkElementIndex(index: Int, size: Int) {
            val message: String
            // Valid indexes satisfy 0 <= index < size, so index 5 with size 5 is rejected; a
            // negative index is reported first, while a nonnegative index with a negative size
            // throws IllegalArgumentException instead.
            if (index < 0 || index >= size) {
                if (index < 0) {
                    message = ReminderNotifier.format("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else {
                    message = ReminderNotifier.format(
                        "%s (%s) must be less than size (%s)",
                        "index",
                        index,
                        size
                    )
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index may equal size, because a position can sit after the
            // last element: index 5 with size 5 passes.
            if (index < 0 || index > size) {
                throw java.lang.IndexOutOfBoundsException(
                    badPositionMessage(
                        index,
                        size,
                        "index"
                    )
                )
            }
        }

        fun badPositionMessage(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return ReminderNotifier.format("%s (%s) must not be negative", desc, index)
            }
            // A negative size with a nonnegative index throws IllegalArgumentException and returns
            // no message.
            if (size >= 0) {
                return ReminderNotifier.format(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    size
                )
            }
            throw IllegalArgumentException("negative size: $size")
        }

        var retrofitBuilder: Retrofit.Builder? = null
    }
}

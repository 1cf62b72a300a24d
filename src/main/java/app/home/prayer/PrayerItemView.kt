/*
 * Styles one row of the home prayer list after its data is bound. bindListeners reads the row's
 * data and then sets the background, the margins, the typefaces and colours, the reminder icon and
 * the countdown width. The current-prayer and checkpoint flags decide each style. Every branch
 * sets each value again, so a recycled row never keeps the previous row's look.
 */
package app.home.prayer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.adapter2.SingleChoiceItemBinding
import app.icons.size.IconSizes
import app.icons.tint.IconColors
import app.theme.ColorUtil
import app.theme.ThemeManager
import bindings.ItemHomePrayerBinding
import com.welnetro.ahisab.R
import drawables.IconDrawable
import icons.CalendarIcon

/** A row of the home prayer list (item_home_prayer). */
class PrayerItemView(context: Context) : SingleChoiceItemBinding(context, R.layout.item_home_prayer) {

    /** Width of a countdown text, so the remaining-time column lines up from row to row. */
    val maxTextWidth: Float = (binding as ItemHomePrayerBinding).mRemaining.paint.measureText("00:00")

    /**
     * Styles the bound row: the current prayer on a tinted background, the checkpoint (the row
     * the list scrolls to) inset, in the accent colour and with a stroked dot, and the reminder
     * icon of the prayer's reminder type.
     */
    fun bindListeners() {
        val row = binding as ItemHomePrayerBinding
        // A row without data is left unstyled.
        val data = row.data ?: return
        val theme = ThemeManager.getInstance()
        if (data.isCurrent) {
            (ContextCompat.getDrawable(context, R.drawable.ic_prayer_row_bg) as GradientDrawable?)?.let {
                // mutate gives this row its own copy of the drawable, so setColor doesn't tint
                // every other row that loaded the same resource. Night uses alpha argument 25, day
                // 15.
                it.mutate()
                it.setColor(ColorUtil.withAlpha(context, if (theme.isNightTheme()) 25 else 15))
                row.mContainer.background = it
            }
        } else {
            row.mContainer.setBackgroundResource(R.drawable.ic_prayer_row_bg)
        }
        val params = row.mContainer.layoutParams as ConstraintLayout.LayoutParams
        val start = resources.getDimensionPixelSize(R.dimen.item_prayer_margin_start)
        // Only a row that is both current and the checkpoint is inset. For example, a margin
        // dimension of 4px and a start of 16px give start 24 and top, end and bottom 8.
        if (data.isCurrent && data.isCheckpoint) {
            val margin = resources.getDimensionPixelSize(R.dimen.home_prayer_item_margin) * 2
            params.setMargins(start + margin, margin, margin, margin)
            // The start and end margins take precedence over left and right once the layout
            // direction is resolved, so they are set as well for right-to-left layouts.
            params.marginStart = start + margin
            params.marginEnd = margin
        } else {
            params.setMargins(start, 0, 0, 0)
            params.marginStart = start
            params.marginEnd = 0
        }
        // Assigning the params back makes the view lay itself out again with the new margins.
        row.mContainer.layoutParams = params
        if (data.isCheckpoint) {
            val accent = theme.colors.primaryColor
            row.mName.typeface = theme.boldTypeface
            row.mTime.typeface = theme.boldTypeface
            row.mRemaining.typeface = theme.boldTypeface
            (ContextCompat.getDrawable(context, R.drawable.ic_prayer_row_dot) as GradientDrawable?)?.let {
                it.mutate()
                // The margin dimension doubles as the dot's stroke width, after mutate separates
                // this dot from the shared drawable.
                it.setStroke(resources.getDimensionPixelSize(R.dimen.home_prayer_item_margin), ColorUtil.withAlpha(context, 70))
                row.mDot.background = it
            }
            row.mName.setTextColor(accent)
            row.mTime.setTextColor(accent)
            // The countdown keeps the accent colour at alpha 175 of 255, so it reads below the
            // name and time.
            row.mRemaining.setTextColor(ColorUtils.setAlphaComponent(accent, 175))
        } else {
            // A current row that isn't the checkpoint is bold but keeps the normal colours.
            val typeface = if (data.isCurrent) theme.boldTypeface else theme.regularTypeface
            row.mName.typeface = typeface
            row.mTime.typeface = typeface
            row.mRemaining.typeface = typeface
            row.mDot.setBackgroundResource(R.drawable.ic_prayer_row_dot)
            val textColors = theme.colors.textColors
            row.mName.setTextColor(textColors)
            row.mTime.setTextColor(textColors)
            // The countdown is dimmed to alpha 100 of the theme's text colours.
            row.mRemaining.setTextColor(textColors.withAlpha(100))
        }
        // Reminder on: speaker for sound (types 0 and 3), vibrate (1), low speaker (2).
        var alarmIcon = CalendarIcon.ico_belloff
        // A reminder type outside 0 to 3 keeps the bell-off icon even when the alarm is on.
        if (data.isAlarm) {
            when (data.reminderType) {
                0, 3 -> alarmIcon = CalendarIcon.ico_speaker
                1 -> alarmIcon = CalendarIcon.ico_vibrate
                2 -> alarmIcon = CalendarIcon.ico_speakerlow
            }
        }
        row.mAlarmView.background = IconDrawable(context, alarmIcon).apply {
            // Invalidation is off while the colour and size change, and one invalidateSelf follows
            // them.
            invalidationEnabled = false
            IconColors.colorInt(this, if (data.isAlarm) theme.colors.primaryColor else ColorUtil.withAlpha(context, 40))
            IconSizes.sizeRes(this, R.dimen.ico_size)
            invalidationEnabled = true
            invalidateSelf()
        }
        // Fixes the countdown column to the padding plus the width of "00:00". For example, 60px
        // of text and 8px of padding on each side give 76px on every row.
        row.mRemaining.width = row.mRemaining.paddingLeft + row.mRemaining.paddingRight + maxTextWidth.toInt()
    }
}

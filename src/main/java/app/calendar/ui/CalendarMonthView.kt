/*
 * Draws one calendar month as a grid of seven columns and taps on its days are turned into
 * selections or a popup. setData stores the items, reverses each row of seven for right-to-left
 * layouts and computes the row height. onMeasure and onDraw then size and paint the grid from that
 * row height. While drawing, onDraw records each cell's right and bottom edge on its item, and
 * onTouchEvent later reads those edges to place the popup. The touch handling either toggles a day
 * in the selected-events list or fills and shows the popup, and it stores selectedIndex so the
 * next draw outlines the tapped cell.
 */
package app.calendar.ui

import callbacks.ViewClickCallback
import prefs.PreferenceStore
import app.theme.ColorUtil
import app.theme.ThemeManager
import app.calendar2.CalendarHelper
import widget.editor.ui.HighlightsPreviewHolder
import hijridate.HijriDateUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.room.event.EventDate
import com.google.firebase.crashlytics.internal.constants.StringConstants
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonCenterAlign

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import kotlin.math.roundToInt

/**
 * viewWidth comes from the constructor and is the only width source. onMeasure, onDraw and the tap
 * hit-test all divide it by 7 to get a column width, so the view never uses the width the parent
 * offers.
 */
class CalendarMonthView(
    context: Context,
    private var viewWidth: Int,
    private val lifecycleOwner: LifecycleOwner
) : View(context, null) {
    /**
     * Held in drawing order: in right-to-left layouts this is the row-reversed copy built by
     * setData, so index i is the i-th cell on screen and not necessarily the item's realIndex.
     */
    private var items: List<CalendarHijriItemViewModel>? = null
    /**
     * A non-null list puts the view in selection mode: taps toggle days here instead of opening
     * the popup, and today's cell is no longer filled with the selected colour.
     */
    private var selectedEvents: ArrayList<EventDate>? = null
    /**
     * Days already saved; a tap on a day found here only shows a message and changes nothing.
     */
    private var events: ArrayList<EventDate>? = null
    /**
     * Upper limit on selectedEvents when a tap adds a day; reaching it shows a toast instead of
     * adding.
     */
    private var maxSelection = 0
    /**
     * Total height of all full rows, set by updateRowHeights; while it is 0, onMeasure falls back
     * to a square of viewWidth.
     */
    private var contentHeight = 0F
    /**
     * Height of one grid row; each cell is split into a top half and a bottom half of rowHeight /
     * 2 each.
     */
    private var rowHeight = 0f
    /**
     * These rects and textBounds are reused for every cell in onDraw, so drawing allocates no
     * objects per cell.
     */
    private val topCellRect = RectF()
    private val bottomCellRect = RectF()
    private val highlightRect = RectF()
    private val textBounds = Rect()
    /**
     * Half the spacing dimension is taken off each inner side of a cell; the outer sides of the
     * first and last columns keep no gap, so neighbouring cells end up one full spacing apart.
     */
    private val cellPadding = context.resources.getDimensionPixelSize(R.dimen.cal_spacing) / 2
    private val isRightToLeft = context.resources.getBoolean(R.bool.is_right_to_left)
    private val isCompact = context.resources.getBoolean(R.bool.is_compact)
    /**
     * Position, in drawing order, of the cell to outline with borderPaint; -1 outlines nothing,
     * and a tap on a current-month day sets it.
     */
    var selectedIndex = -1

    /**
     * Paints
     */
    private val cellTextSize: Float
    private val cellSubTextSize: Float
    private val borderWidth: Float
    private val backgroundPaint = Paint()
    private val selectedPaint = Paint()
    private val emptyPaint = Paint()
    private val borderPaint = Paint()
    private val currentMonthTextPaint = Paint()
    private val otherMonthTextPaint = Paint()
    private val bottomTextPaint = Paint()
    private val holidayTextPaint = Paint()
    private val otherMonthBottomTextPaint = Paint()
    private val eventPaint15 = Paint()
    private val eventPaint19 = Paint()
    private val eventPaint16 = Paint()
    private val eventPaint32 = Paint()
    private val eventPaint13 = Paint()
    private val eventPaint14 = Paint()
    private val faintEventPaint15 = Paint()
    private val faintEventPaint19 = Paint()
    private val faintEventPaint16 = Paint()
    private val faintEventPaint10 = Paint()
    private val faintEventPaint13 = Paint()

    /**
     * Content of the balloon that is shown when a day is tapped
     */
    private val eventDialog = HighlightsPreviewHolder(context, R.layout.tooltip_calendar_item)

    private val balloon: Balloon

    init {
        cellTextSize = resources.getDimensionPixelSize(R.dimen.cal_cell_text_size_normal).toFloat()
        cellSubTextSize = resources.getDimensionPixelSize(R.dimen.cal_cell_text_sub_size_normal).toFloat()
        // Asks the theme's text colour list for the state without enabled, which is the disabled
        // colour, with 0 as fallback; out-of-month text is drawn with it.
        val secondaryTextColor = ThemeManager.getInstance().colors.textColors.getColorForState(intArrayOf(-android.R.attr.state_enabled), 0)
        borderWidth = resources.getDimensionPixelSize(R.dimen.cal_spacing).toFloat()

        /**
         * Initialize paints
         */
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = ThemeManager.getInstance().colors.surfaceColor
        backgroundPaint.style = Paint.Style.FILL
        selectedPaint.isAntiAlias = true
        // The fill used both for days in selectedEvents and for today when no selection list is
        // set.
        selectedPaint.color = if (ThemeManager.getInstance().isNightTheme()) ContextCompat.getColor(context, R.color.calendar_avail_days_color_dark) else ContextCompat.getColor(context, R.color.calendar_avail_days_color_light)
        selectedPaint.style = Paint.Style.FILL
        emptyPaint.isAntiAlias = true
        emptyPaint.color = Color.TRANSPARENT
        emptyPaint.style = Paint.Style.FILL
        borderPaint.isAntiAlias = true
        borderPaint.color = ThemeManager.getInstance().colors.primaryColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        currentMonthTextPaint.isAntiAlias = true
        currentMonthTextPaint.color = ThemeManager.getInstance().colors.textColors.defaultColor
        currentMonthTextPaint.textSize = cellTextSize
        currentMonthTextPaint.typeface = ThemeManager.getInstance().typeface
        otherMonthTextPaint.isAntiAlias = true
        otherMonthTextPaint.color = secondaryTextColor
        otherMonthTextPaint.textSize = cellTextSize
        otherMonthTextPaint.typeface = ThemeManager.getInstance().typeface
        bottomTextPaint.isAntiAlias = true
        bottomTextPaint.color = ThemeManager.getInstance().colors.textColors.defaultColor
        bottomTextPaint.textSize = cellSubTextSize
        bottomTextPaint.typeface = ThemeManager.getInstance().typeface
        holidayTextPaint.isAntiAlias = true
        holidayTextPaint.color = ThemeManager.getInstance().colors.textColors.defaultColor
        holidayTextPaint.textSize = cellSubTextSize
        holidayTextPaint.typeface = ThemeManager.getInstance().typeface
        otherMonthBottomTextPaint.isAntiAlias = true
        otherMonthBottomTextPaint.color = secondaryTextColor
        otherMonthBottomTextPaint.textSize = cellSubTextSize
        otherMonthBottomTextPaint.typeface = ThemeManager.getInstance().typeface
        eventPaint15.isAntiAlias = true
        eventPaint15.color = CalendarHelper.getEventColor(context, 15)
        eventPaint15.style = Paint.Style.FILL
        eventPaint19.isAntiAlias = true
        eventPaint19.color = CalendarHelper.getEventColor(context, 19)
        eventPaint19.style = Paint.Style.FILL
        eventPaint16.isAntiAlias = true
        eventPaint16.color = CalendarHelper.getEventColor(context, 16)
        eventPaint16.style = Paint.Style.FILL
        eventPaint32.isAntiAlias = true
        eventPaint32.color = CalendarHelper.getEventColor(context, 32)
        eventPaint32.style = Paint.Style.FILL
        eventPaint13.isAntiAlias = true
        eventPaint13.color = CalendarHelper.getEventColor(context, 13)
        eventPaint13.style = Paint.Style.FILL
        eventPaint14.isAntiAlias = true
        eventPaint14.color = CalendarHelper.getEventColor(context, 14)
        eventPaint14.style = Paint.Style.FILL

        /**
         * Paints for days that do not belong to the shown month
         */
        faintEventPaint15.isAntiAlias = true
        // The out-of-month dot paints use the same event colours as the full paints, with an alpha
        // of 50 applied by ColorUtil.
        faintEventPaint15.color = ColorUtil.withAlpha(context, CalendarHelper.getEventColor(context, 15), 50)
        faintEventPaint15.style = Paint.Style.FILL
        faintEventPaint19.isAntiAlias = true
        faintEventPaint19.color = ColorUtil.withAlpha(context, CalendarHelper.getEventColor(context, 19), 50)
        faintEventPaint19.style = Paint.Style.FILL
        faintEventPaint16.isAntiAlias = true
        faintEventPaint16.color = ColorUtil.withAlpha(context, CalendarHelper.getEventColor(context, 16), 50)
        faintEventPaint16.style = Paint.Style.FILL
        faintEventPaint10.isAntiAlias = true
        faintEventPaint10.color = ColorUtil.withAlpha(context, CalendarHelper.getEventColor(context, 10), 50)
        faintEventPaint10.style = Paint.Style.FILL
        faintEventPaint13.isAntiAlias = true
        faintEventPaint13.color = ColorUtil.withAlpha(context, CalendarHelper.getEventColor(context, 13), 50)
        faintEventPaint13.style = Paint.Style.FILL

        /**
         * Initialize view for dialog
         */
        val widthMultiplier = if (DeviceUtils.isTabletLayout(context)) .4f else .5f
        // The popup takes 40% of the screen width on tablet layouts and 50% otherwise, does not
        // close when its own body is clicked, and fades in and out.
        val balloonBuilder = Balloon.Builder(context).apply {
            marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt()
            cornerRadius = context.resources.getDimension(R.dimen.balloon_corner_radius)
            layout = eventDialog
            widthRatio = widthMultiplier
            dismissWhenClicked = false
            // Background of the popup is picked from the current theme name; a name not listed
            // gives colour 0, which is fully transparent.
            val color = when (ThemeManager.getInstance().themeName) {
                "night_black" -> Color.BLACK
                "night_pure_black" -> ContextCompat.getColor(context, R.color.black_pure)
                "night_blue" -> ThemeManager.scaleColor(ThemeManager.getInstance().colors.primaryColor, .35f)
                StringConstants.whiteColorName -> Color.WHITE
                "dynamic_light" -> ContextCompat.getColor(context, R.color.white)
                "dynamic_night" -> ContextCompat.getColor(context, R.color.primaryBackgroundColor)
                "classic" -> Color.WHITE
                else -> 0
            }
            backgroundColor = color
            balloonAnimation = BalloonAnimation.FADE
            dismissWhenTouchOutside = true
            // Passing the lifecycle owner lets the Balloon library tie the popup to that
            // lifecycle.
            lifecycleOwner = this@CalendarMonthView.lifecycleOwner
        }
        balloon = balloonBuilder.build()
        // The dismiss listener hands this view to ViewClickCallback, which then handles the
        // popup's dismissal.
        val dismissCallback = ViewClickCallback(this, 7)
        balloon.setOnBalloonDismissListener(dismissCallback)
    }

    /**
     * Row height is a seventh of the width, the same as a column, plus a quarter more on layouts
     * that are neither compact nor tablet. Example: viewWidth 700 gives 100, raised to 125; with
     * 42 items, 42 / 7 = 6 rows gives contentHeight 750. Integer division drops a partial row, so
     * 40 items count as 5 rows.
     */
    fun updateRowHeights(itemCount: Int) {
        rowHeight = viewWidth.toFloat() / 7
        if (!isCompact && !resources.getBoolean(R.bool.is_tablet)) {
            rowHeight += rowHeight / 4F
        }
        contentHeight = rowHeight * (itemCount / 7)
    }

    /**
     * Must be called before anything is drawn, since onDraw and onTouchEvent do nothing while
     * items is null. It stores the lists and replaces the item list wholesale, then requests a
     * redraw; it does not request a new layout pass.
     */
    fun setData(
        items: ArrayList<CalendarHijriItemViewModel>,
        selectedEvents: ArrayList<EventDate>?,
        maxSelection: Int,
        events: ArrayList<EventDate>?
    ) {
        this.selectedEvents = selectedEvents
        this.maxSelection = maxSelection
        this.events = events

        // Remember each item's original position before the rows are reordered
        items.forEachIndexed { index, calendarHijriItemViewModel -> calendarHijriItemViewModel.realIndex = index }

        // For right-to-left layouts every row of seven days is reversed
        if (isRightToLeft) {
            // Builds the reversed copy one full row at a time. Example: with 14 items, positions
            // 0..6 become 6..0 and 7..13 become 13..7. Items past the last full multiple of seven
            // are not copied into fixedItems.
            val fixedItems = ArrayList<CalendarHijriItemViewModel>()
            var index = 1
            while (items.size >= index * 7) {
                // subList is only a view of the caller's list, so each row is copied into tempSort
                // before reverse(), which leaves the caller's order unchanged.
                val sortedItems = items.subList((index - 1) * 7, index * 7)
                val tempSort = ArrayList<CalendarHijriItemViewModel>().apply {
                    addAll(sortedItems)
                    reverse()
                }
                fixedItems.addAll(tempSort)
                index++
            }
            // realIndex was set before this reordering, so it still gives each item's position in
            // the caller's list while this.items holds drawing order.
            this.items = fixedItems
        } else {
            this.items = items
        }

        // Uses the size of the list that was passed in, not of the reordered copy.
        updateRowHeights(items.size)
        invalidate()
    }

    fun getSelected(): ArrayList<EventDate>? = selectedEvents

    fun setSelected(selected: ArrayList<EventDate>?) {
        selectedEvents = selected
    }

    /**
     * Walks the items in drawing order, keeping x as the right edge and y as the bottom edge of
     * the current cell. Each cell is painted as a top half (first date and its background) and a
     * bottom half (second date, its background and up to three event dots). An outline is added if
     * the cell is selected, and the edges are then stored on the item for tap handling.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        items?.run {
            // px is the column width and py half a row. Example: viewWidth 700 and rowHeight 125
            // give px 100 and py 62.5, so the first cell spans x 0..100 and y 0..125.
            var x = viewWidth / 7F
            val px = viewWidth / 7F
            var col = 0
            var y = rowHeight
            val py = y / 2F
            forEachIndexed { position, item ->
                val extraT = y - rowHeight // top of the current row
                // No padding on the outer side of column 6 (right) and column 0 (left), so the
                // grid reaches both edges of the view.
                val extraR = when (col) {
                    6 -> 0
                    else -> cellPadding
                }
                val extraL = when (col) {
                    0 -> 0
                    else -> cellPadding
                }
                // Example for the first cell with padding 4: left 0, right 96, top 4, bottom 62.5.
                topCellRect.apply {
                    left = x - px + extraL // x is the right side of the cell
                    right = x - extraR
                    top = extraT + cellPadding
                    bottom = y - py
                }

                // Draw the background color day
                val currentItem = run {
                    // The top half marks today by the item's own calendar type, while the bottom
                    // half below checks the other calendar's flag. A day is coloured in each half
                    // by the calendar whose date that half shows.
                    val cal = item.cal
                    if (cal == null) false else if (cal.type == "hijri") /* in Hijri */ item.isTodayHijri /* true if it is today in Hijri */ else /* in Gregorian */ item.isTodayGregorian /* true if it is today in Gregorian */
                }
                // The same find over selectedEvents runs again as selectedEvent2 for the bottom
                // half; both compare the whole day with isSameDay.
                val selectedEvent = selectedEvents?.find { event -> event.isSameDay(item.cal) }

                when {
                    selectedEvent != null -> canvas.drawRect(topCellRect, selectedPaint) // Selected background color takes precedence
                    // The today highlight is only drawn outside selection mode, so during
                    // selection only chosen days are filled.
                    currentItem && selectedEvents == null -> canvas.drawRect(topCellRect, selectedPaint)
                    item.isThisMonth -> canvas.drawRect(topCellRect, backgroundPaint)
                    else -> canvas.drawRect(topCellRect, emptyPaint)
                }

                // Draw the date/day text
                val dateTop = item.dateTop
                if (dateTop != null) {
                    currentMonthTextPaint.getTextBounds(dateTop, 0, dateTop.length, textBounds)
                    val textHeight = textBounds.height()
                    // Centres the text in a column of width px starting at the cell's left edge.
                    // Example: text 20 px wide, left 0, px 100 gives x = 50 - 10 = 40.
                    val fx = (px / 2F) - (currentMonthTextPaint.measureText(dateTop) / 2F) + topCellRect.left
                    // Simplifies to top + py / 2 + textHeight / 2, a baseline that centres the
                    // text in the top half. Example: top 4, py 62.5, height 20 gives 4 + 31.25 +
                    // 10 = 45.25.
                    val fy = py / 2F - textHeight / 2 + (topCellRect.top + textHeight)
                    when {
                        item.isThisMonth -> canvas.drawText(dateTop, fx, fy, currentMonthTextPaint)
                        else -> canvas.drawText(dateTop, fx, fy, otherMonthTextPaint)
                    }
                }
                // The bottom half starts exactly at the row's midpoint and keeps padding only at
                // its foot, so the two halves touch with no gap between them.
                bottomCellRect.apply {
                    left = x - px + extraL
                    right = x - extraR
                    top = extraT + py
                    bottom = y - cellPadding
                }

                // Draw the background color day
                val currentItem2 = run {
                    val cal = item.cal
                    if (cal == null) false else if (cal.type == "hijri") /* in Hijri */ item.isTodayGregorian /* true if it is today in Gregorian */ else /* in Gregorian */ item.isTodayHijri /* true if it is today in Hijri */
                }
                val selectedEvent2 = selectedEvents?.find { event -> event.isSameDay(item.cal) }

                when {
                    selectedEvent2 != null -> canvas.drawRect(bottomCellRect, selectedPaint)
                    currentItem2 && selectedEvents == null -> canvas.drawRect(bottomCellRect, selectedPaint)
                    item.isThisMonth -> canvas.drawRect(bottomCellRect, backgroundPaint)
                    else -> canvas.drawRect(bottomCellRect, emptyPaint)
                }
                val dateBottom = item.dateBottom
                if (dateBottom != null) {
                    // Today in the second calendar gets holidayTextPaint, which has the same
                    // colour and size as bottomTextPaint in this code.
                    val textPaintDateBottom = when {
                        currentItem2 -> holidayTextPaint
                        item.isThisMonth -> bottomTextPaint
                        else -> otherMonthBottomTextPaint
                    }
                    textPaintDateBottom.getTextBounds(dateBottom, 0, dateBottom.length, textBounds)
                    val textHeight = textBounds.height()
                    val fx = (px / 2F) - (textPaintDateBottom.measureText(dateBottom) / 2F) + bottomCellRect.left
                    // Puts the baseline a quarter of the free space below the half's top, leaving
                    // room for the dots beneath. Example: py 62.5 and height 16 give (31.25 - 8) /
                    // 2 + 16, about 27.6 below the half's top, while dots sit at py / 1.4, about
                    // 44.6.
                    val fy = (py / 2F - textHeight / 2) / 2F + (bottomCellRect.top + textHeight)
                    canvas.drawText(dateBottom, fx, fy, textPaintDateBottom)
                }
                // Draw up to three event dots
                val eventCount = item.eventRealIds.size
                // Only the first three ids get a dot, and each id is first mapped to a colour
                // group. Ids 7 and 8 draw nothing but still take an index and still count in
                // eventCount, which shifts where the other dots land.
                item.eventRealIds.forEachIndexed { index, i ->
                    if (index <= 2) {
                        // Mapping from event id to a colour group; any id not listed falls into
                        // group 0, which uses the 15 paints below.
                        val eventType = when (i) {
                            1, 5, 7, 8, 9, 13 -> 4
                            2, 3, 10, 11, 12 -> 1
                            in 32..45 -> 1
                            15 -> 5
                            16, 17, 46, 47, 48 -> 2
                            18, 19 -> 3
                            49, 50, 51 -> 14
                            else -> 0
                        }
                        if (i != 7 && i != 8) {
                            // Dot radius is a fraction of the column width: about 7.1 px on a 100
                            // px column, and about 5.6 px when compact.
                            val eventIconSize = when {
                                isCompact -> px / 18
                                else -> px / 14
                            }
                            // Dot positions are only laid out for counts of one, two or three; the
                            // index order is swapped in right-to-left layouts so the dots follow
                            // the reversed row. Example with px 100, radius 7.14: two dots sit
                            // about 8.9 px either side of the centre, and three dots sit at the
                            // centre and about 17.9 px either side.
                            val dotX = when {
                                eventCount == 1 -> px / 2F + bottomCellRect.left
                                eventCount == 2 -> {
                                    val evenIconSizeDiff = eventIconSize / 4
                                    when {
                                        !isRightToLeft && index == 0 || isRightToLeft && index == 1 -> px / 2F + bottomCellRect.left - eventIconSize - evenIconSizeDiff
                                        !isRightToLeft && index == 1 || isRightToLeft && index == 0 -> px / 2F + bottomCellRect.left + eventIconSize + evenIconSizeDiff
                                        else -> 0f
                                    }
                                }
                                eventCount == 3 -> {
                                    val evenIconSizeDiff = eventIconSize / 4
                                    when {
                                        !isRightToLeft && index == 0 || isRightToLeft && index == 2 -> px / 2F + bottomCellRect.left - eventIconSize * 2 - evenIconSizeDiff * 2
                                        index == 1 -> px / 2F + bottomCellRect.left
                                        !isRightToLeft && index == 2 || isRightToLeft && index == 0 -> px / 2F + bottomCellRect.left + eventIconSize * 2 + evenIconSizeDiff * 2
                                        else -> 0f
                                    }
                                }
                                else -> 0f
                            }
                            // All dots share one baseline in the lower part of the bottom half.
                            val dotY = py / 1.4f + bottomCellRect.top
                            // Current-month days use the full-colour paints. Other days use the
                            // faint set, which has no entry for group 14, so such dots fall back
                            // to faintEventPaint15.
                            val eventPaintDate = when {
                                item.isThisMonth -> {
                                    when (eventType) {
                                        1 -> eventPaint32
                                        2 -> eventPaint16
                                        3 -> eventPaint19
                                        4 -> eventPaint13
                                        14 -> eventPaint14
                                        else -> eventPaint15
                                    }
                                }
                                else -> {
                                    when (eventType) {
                                        1 -> faintEventPaint10
                                        2 -> faintEventPaint16
                                        3 -> faintEventPaint19
                                        4 -> faintEventPaint13
                                        else -> faintEventPaint15
                                    }
                                }
                            }
                            canvas.drawCircle(dotX, dotY, eventIconSize, eventPaintDate)
                        }
                    }
                }
                // The outline is inset by the stroke width on every side so the stroke stays
                // inside the cell. Its bottom keeps no cellPadding, so it extends to the row's
                // lower edge.
                if (selectedIndex == position) {
                    // Outline the tapped cell
                    highlightRect.apply {
                        left = x - px + borderWidth + extraL
                        right = x - borderWidth - extraR
                        top = extraT + cellPadding + borderWidth
                        bottom = y - borderWidth
                    }
                    canvas.drawRect(highlightRect, borderPaint)
                }

                // Store the right and bottom position of this cell for use in finding views on tap of cell
                item.x = x
                // These edges are only set during a draw, so a tap before the first draw finds x
                // and y unset on the item.
                item.y = y

                // After the seventh column, x goes back to the first column's right edge and y
                // moves down one row.
                col++
                when (col) {
                    7 -> {
                        x = px
                        y += rowHeight
                        col = 0
                    }
                    else -> x += px
                }
            }
        }
    }

    /**
     * Ignores both measure specs; the width is always viewWidth, and the height is the rows' total
     * or viewWidth when nothing is set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the rows, or equals the width before any data is set
        val measuredHeight = when {
            contentHeight > 0 -> contentHeight.toInt()
            else -> viewWidth
        }
        setMeasuredDimension(viewWidth, measuredHeight)
    }

    /**
     * Every event returns true, including ACTION_DOWN, which Android requires before it delivers
     * the matching ACTION_UP here. Only an up arriving within 200 ms of its down counts as a tap.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val timeSinceDown = event.eventTime - event.downTime
            when {
                event.action == MotionEvent.ACTION_UP && timeSinceDown < 200 -> {
                    val px = event.x
                    val py = event.y
                    var x = viewWidth / 7F
                    var y = rowHeight
                    items?.size?.run {
                        // Steps the right and bottom cell edges forward until each passes the
                        // touch point, then tests whether the point lies in that cell. Example
                        // with px 100 and rowHeight 125, a touch at (250, 300): x reaches 300 and
                        // y reaches 375, so column 2, row 2, id 16.
                        for (step in 0..this) {
                            if (x < px) {
                                x += viewWidth / 7F
                            }
                            if (y < py) {
                                y += rowHeight
                            }
                            // The steps run items.size + 1 times, which is enough for the edges to
                            // reach the last cell.
                            if (px in x - viewWidth / 7F..x && py in y - rowHeight..y) {
                                // x / column width gives a 1-based column, so subtracting 1 makes
                                // it 0-based before rounding.
                                val xPos = (x / (viewWidth / 7F) - 1).roundToInt()
                                val yPos = (y / rowHeight - 1).roundToInt() // first row will be 0 and not 1
                                // The id is a visual position in drawing order. In right-to-left
                                // layouts it differs from the item's realIndex, which is why the
                                // item for the balloon anchor is looked up by visual position.
                                val id = xPos + (7 * yPos)

                                items?.let {
                                    // Taps outside the list or on days of another month are
                                    // consumed without effect.
                                    if (id >= 0 && id < it.size && it[id].isThisMonth) {
                                        val cal = it[id].cal ?: return true
                                        events?.let { save ->
                                            val index = PreferenceStore.indexOfSameDay(save, cal)
                                            // A day already saved stops here with a toast naming
                                            // it; the message resource depends on the stored
                                            // event's date field.
                                            if (index != -1) {
                                                // Duplicate event
                                                val eventText = if (save[index].date == 30) R.string.event_exists_ramadan else R.string.event_exist
                                                val duplicateEvent = save[index]
                                                Toast.makeText(context, context.getString(eventText, duplicateEvent.printDate(context)), Toast.LENGTH_SHORT).show()
                                                return true
                                            }
                                        }

                                        // On tap, add or remove dates from the list of selected dates.
                                        selectedEvents?.let { selected ->
                                            val index = PreferenceStore.indexOfSameDay(selected, cal)
                                            // Toggles the day: a day already selected is removed,
                                            // otherwise it is added as day and month only while
                                            // below maxSelection. Example: maxSelection 3 with
                                            // three selected shows the limit toast. The redraw
                                            // happens in every case.
                                            when {
                                                index != -1 -> selected.removeAt(index)
                                                selected.size < maxSelection -> selected.add(EventDate(cal.dayOfMonth, cal.monthOfYear))
                                                else -> Toast.makeText(context, context.getString(R.string.date_max_selection, maxSelection), Toast.LENGTH_SHORT).show()
                                            }
                                            invalidate()
                                            return true
                                        }

                                        /* Depending on the type of calendar, the date information for Hijri and Gregorian will be displayed */
                                        val dateSelect = if (cal.type == "hijri") HijriDateUtils.toGregorian(cal) else cal
                                        // dateSelect ends up in Gregorian and dateSelected in
                                        // Hijri, whichever type was tapped, so the popup always
                                        // receives the tapped calendar's date first.
                                        val dateSelected =
                                            if (cal.type == "hijri") cal else HijriDateUtils.toHijri(cal)
                                        if (cal.type == "hijri") { /* Hijri calendar */
                                            eventDialog.showHighlights(
                                                dateSelected.printDate(context, true),
                                                dateSelect.printDate(context, true),
                                                it[id].eventRealIds
                                            )
                                        } else { /* Gregorian */
                                            eventDialog.showHighlights(
                                                dateSelect.printDate(context, true),
                                                dateSelected.printDate(context, true),
                                                it[id].eventRealIds
                                            )
                                        }
                                        val itemInMap = items?.getOrNull(id)

                                        // Show dialog
                                        val itemX = itemInMap?.x?.toInt() ?: 0
                                        // itemX and itemY are the cell's stored right and bottom
                                        // edges, or 0 if the item is missing.
                                        val itemY = itemInMap?.y?.toInt() ?: 0
                                        // Shown from the centre of this view, moved to the top
                                        // of the tapped cell.
                                        balloon.showAtCenter(
                                            this@CalendarMonthView,
                                            (itemX - (viewWidth / 7F / 2) - measuredWidth / 2).toInt(),
                                            (itemY - rowHeight - measuredHeight / 2).toInt(),
                                            BalloonCenterAlign.TOP
                                        )
                                        // Stores the visual position so the next onDraw outlines
                                        // this cell until another tap changes it.
                                        selectedIndex = id
                                        invalidate()
                                    }
                                }
                                // Any tap that lands inside a cell ends the search here, whether
                                // or not it changed anything.
                                return true
                            }
                        }
                    }
                }
            }
        }
        // Moves, long presses and taps outside every cell are also reported as handled.
        return true
    }
}

/*
 * Builds the home-screen widget's RemoteViews tree from a list of prayer entries and a
 * WidgetEntity style record, and returns it for the caller to push to the launcher. buildViews
 * first works out outer and inner background colors and the two text colors. It then picks up to
 * two prayer entries and signed time limits from entity.location, and chooses the root layout.
 * Next it paints the layered background ImageViews, builds four child RemoteViews for names and
 * times and adds them into the slots, sets highlight colors, and optionally starts chronometers.
 * All state is held in locals of one call, and the WidgetRenderer helpers do the per-view work.
 */
package com.welnetro.ahisab.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.ColorHelper
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.widget.editor.utils.*
import resources.ResourceLabels
import com.welnetro.ahisab.widget.WidgetRenderer.findCurrentOrNextPrayer
import com.welnetro.ahisab.widget.WidgetRenderer.findPrayerBeforeCheckpoint
import com.welnetro.ahisab.widget.WidgetRenderer.findPreviousPrayer
import com.welnetro.ahisab.widget.WidgetRenderer.removeChildViews
import com.welnetro.ahisab.widget.WidgetRenderer.setChronometerWithDefaults
import com.welnetro.ahisab.widget.WidgetRenderer.setImageResources
import com.welnetro.ahisab.widget.WidgetRenderer.setIntForViews
import com.welnetro.ahisab.widget.WidgetRenderer.setTextWithDefaults
import com.welnetro.ahisab.widget.WidgetRenderer.setTextWithStyle
import com.welnetro.ahisab.widget.WidgetRenderer.setVisibilityForViews
import app.prayer2.PrayerNames
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import app.theme.ThemeManager
import java.util.Calendar
import kotlin.math.abs

/**
 * Holds no fields, so calls for different widgets cannot affect each other.
 */
object WidgetViewBuilder {

    /**
     * The root is the range layout only when both prayer slots are filled, and widget_no_schedule
     * otherwise. The "c_n" and "c" modes read viewModels[0] when no checkpoint entry is found, so
     * viewModels must then be non-empty. When hideAlarm is true, no click action is attached.
     */
    fun buildViews(
        context: Context,
        viewModels: List<WidgetItemViewModel>,
        entity: WidgetEntity,
        hideAlarm: Boolean,
    ): RemoteViews {

        // A missing outer color, id -1 or a null hex all give 0. Later steps treat 0 as
        // "untinted", which shows bg_shape2 instead of a tinted bg_shape1.
        val background = entity.getBackgroundColorOuter(context)
        val bgColor  = if (background != null
            && background.id != -1
            && background.hex != null
        ) Color.parseColor(background.hex) else 0
        // bbColor is the inner fill (0 means none). innerAutoColor marks an inner color that is
        // derived rather than picked. A non-zero timeColor here forces both text colors at the
        // pair selection below.
        var bbColor = 0
        var innerAutoColor = false
        var timeColor = 0

        // 🔥 Tentukan warna teks pertama
        val colorPreview = entity.backgroundColorInner
        if (colorPreview != null) {
            // Id -1 means automatic inner color. A shade is derived from the outer color only for
            // a solid outer shape, so with any other outer shape bbColor stays 0.
            if (colorPreview.id == -1) {
                if (entity.shapeOuter == "solid") {
                    bbColor = ColorHelper.innerShade(bgColor)
                    // Transparency values are later passed to setImageAlpha (0–255), so above 75
                    // means the inner shade is opaque enough that text must contrast with it.
                    if (entity.backgroundTransparencyOuter > 75) {
                        timeColor = ThemeManager.contrastColor(bbColor)
                    }
                }
                // Set even when no shade was derived. The inner-background step clears it again if
                // bbColor ended up non-zero.
                innerAutoColor = true
            } else if (colorPreview.hex != null) {
                bbColor = Color.parseColor(colorPreview.hex)
            }
        }

        // Gives (first slot, second slot) text colors. A forced timeColor wins. Otherwise, in
        // order: a visible solid inner shape takes bbColor's contrast; mixed inner shapes pick per
        // side; a visible solid outer shape takes bgColor's contrast; anything else is white.
        val (color1, color2) = if (timeColor == 0) {
            if (entity.shapeInner == "solid" && entity.backgroundTransparencyInner > 75) {
                val contrast = ThemeManager.contrastColor(bbColor)
                Pair(contrast, contrast)
            } else if (entity.shapeInner.startsWith("mixed_")) {
                // For example, "mixed_stroke_solid" splits into ["mixed","stroke","solid"].
                // dropLastWhile removes only trailing empty pieces left by a trailing underscore.
                val groups = entity.shapeInner.split("_".toRegex())
                val styles = groups.dropLastWhile { it.isEmpty() }.toTypedArray()

                if (styles.size > 1) {
                    // Left side: a stroke segment gives white over a non-solid or faint outer
                    // shape, and 0 over an opaque solid one. A filled segment contrasts with the
                    // inner color when the inner shape is visible, else with a visible solid outer
                    // color, else white.
                    val col1 = when {
                        styles[1].contains("stroke") -> when {
                            entity.shapeOuter != "solid" || entity.backgroundTransparencyOuter <= 75 -> Color.WHITE
                            else -> 0
                        }
                        entity.backgroundTransparencyInner > 75-> ThemeManager.contrastColor(bbColor)
                        entity.shapeOuter == "solid" && entity.backgroundTransparencyOuter > 75-> ThemeManager.contrastColor(bgColor)
                        else -> Color.WHITE
                    }

                    // Same rules as col1, applied to the third segment for the right-hand slot.
                    val col2 = when {
                        styles[2].contains("stroke") -> when {
                            entity.shapeOuter != "solid" || entity.backgroundTransparencyOuter <= 75 -> Color.WHITE
                            else -> 0
                        }
                        entity.backgroundTransparencyInner > 75 -> ThemeManager.contrastColor(bbColor)
                        entity.shapeOuter == "solid" && entity.backgroundTransparencyOuter > 75 -> ThemeManager.contrastColor(bgColor)
                        else -> Color.WHITE
                    }

                    Pair(col1, col2)
                } else {
                    // A "mixed_" value with fewer than two segments leaves both text colors 0.
                    Pair(0, 0)
                }
            } else if (entity.shapeOuter == "solid" && entity.backgroundTransparencyOuter > 75) {
                val contrast = ThemeManager.contrastColor(bgColor)
                Pair(contrast, contrast)
            } else {
                Pair(Color.WHITE, Color.WHITE)
            }
        } else {
            Pair(timeColor, timeColor)
        }

        // From here on timeColor is the first slot's text color and nextTimeColor the second's.
        timeColor = color1
        var nextTimeColor = color2


        // currViewModel fills the first ("nearby") slot and lastestViewModel the second. The sign
        // of limit later chooses the root layout, the highlight color and the first chronometer's
        // flag. lastestLimit drives the second chronometer, which runs only when it is non-zero.
        var currViewModel: WidgetItemViewModel? = null
        var lastestViewModel: WidgetItemViewModel? = null
        var limit: Long = 0
        var lastestLimit: Long = 0

        // A null location acts as "n". An unmatched value leaves both slots null, which selects
        // widget_no_schedule.
        when(entity.location ?: "n") {
            // previous and next prayer time
            "c_n" -> {
                // Falls back to the prayer before the first entry's time when no checkpoint entry
                // is found. The negated timestamp makes limit negative, for example
                // 1_700_000_000_000 becomes -1_700_000_000_000.
                currViewModel = findPrayerBeforeCheckpoint(viewModels)
                    ?: findPreviousPrayer(context, viewModels[0].timeInMillis)
                limit = if(currViewModel!=null) -currViewModel.timeInMillis else 0
                // Only this mode fills both slots together with a non-zero lastestLimit, so it
                // alone can show two chronometers.
                lastestViewModel = findCurrentOrNextPrayer(context, viewModels)
                lastestLimit = lastestViewModel.timeInMillis
            }
            // previous prayer time
            "c" -> {
                // Leaves lastestViewModel null, so the root layout is widget_no_schedule.
                currViewModel = findPrayerBeforeCheckpoint(viewModels)
                    ?: findPreviousPrayer(context, viewModels[0].timeInMillis)
                limit = if(currViewModel!=null) -currViewModel.timeInMillis else 0
            }
            // current or next prayer time
            "n" -> {
                // limit stays positive here, but with no second slot the root is still
                // widget_no_schedule.
                currViewModel = findCurrentOrNextPrayer(context, viewModels)
                limit = currViewModel.timeInMillis
            }
            // checkpoint prayer time and the one after it
            "2_n" -> {

                // Collects each of today's checkpoint entries plus the entry right after it. For
                // [Fajr, Dhuhr*, Asr] the result is [Dhuhr, Asr]. indexOf returns the first equal
                // element, so equal duplicates would resolve to the earlier one.
                val validLocation = ArrayList<WidgetItemViewModel>()
                viewModels.forEach {
                    if(it.isCheckpoint && !it.isTomorrow){
                        validLocation.add(it)
                        val pos = viewModels.indexOf(it)+1
                        if(pos < viewModels.size){
                            validLocation.add(viewModels[pos])
                        }
                    }
                }

                // Pads with tomorrow's prayers. A checkpoint in last position gives size 1, so one
                // model is added. No checkpoint gives size 0, so the first two visible prayers are
                // added. Two or more checkpoints give size 3 or more, so nothing is added here and
                // the size check below leaves both slots empty.
                if (validLocation.size < 2) {
                    val prayer = PrayerTimes()
                    val schedule = SessionGlobal.locationNow()
                    // Moves the schedule Calendar one day ahead before default times are loaded
                    // for it.
                    schedule.add(Calendar.DATE, 1)

                    prayer.loadDefaultTimes(context, schedule)

                    // Takes the first configured visible prayer id. The !! throws if that list
                    // entry is null.
                    val prayerId = SessionManager.getWidgetPrayerVisible()[0]!!
                    val model1 = WidgetItemViewModel()
                    model1.prayerId = prayerId
                    model1.timeInMillis =
                        prayer.getPrayerCalendar(prayerId, schedule).timeInMillis
                    model1.prayerName = PrayerNames.getPrayerName(context, prayerId, Calendar.getInstance())
                    model1.prayerTime =
                        PrayerTime.formatTime(context, prayer.getPrayerTime(prayerId))
                    model1.isCheckpoint = true

                    validLocation.add(model1)

                    if (validLocation.size < 2) {
                        val prayerId1 = SessionManager.getWidgetPrayerVisible()[1]!!
                        val model2 = WidgetItemViewModel()
                        model2.prayerId = prayerId1
                        model2.timeInMillis =
                            prayer.getPrayerCalendar(prayerId1, schedule).timeInMillis
                        model2.prayerName = PrayerNames.getPrayerName(context, prayerId1, schedule)
                        model2.prayerTime =
                            PrayerTime.formatTime(context, prayer.getPrayerTime(prayerId1))

                        validLocation.add(model2)
                    }
                }

                // Exactly two entries are required. Any other count clears both slots, which
                // selects widget_no_schedule.
                currViewModel = if (validLocation.size == 2) validLocation[0] else null
                lastestViewModel = if (validLocation.size == 2) validLocation[1] else null
                // A positive timestamp makes limit positive, which selects model_range_time_white.
                // lastestLimit 0 means the second chronometer is never started in this mode.
                limit = if(currViewModel!=null) currViewModel.timeInMillis else 0
                lastestLimit = 0
            }
        }


        // Terapkan warna custom kalau mode custom
        entity.apply {
            // A custom prayer text color overrides both automatic slot colors computed above.
            if (textColorModePrayer == "custom") {
                timeColor = Color.parseColor(entity.getTextColorPrayer(context).hex)
                nextTimeColor = timeColor
            }
        }



        // limit > 0 picks model_range_time_white. A zero or negative limit, as in "c_n", picks the
        // v1 variant.
        val remoteViews = if(currViewModel != null && lastestViewModel != null){
            RemoteViews(context.packageName,
                if (limit > 0) R.layout.model_range_time_white
                else R.layout.model_range_time_white_v1
            )
        }
        else {
            RemoteViews(context.packageName, R.layout.widget_no_schedule)
        }

        // add on click launch app
        if(!hideAlarm) {
            // Request code 7 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // Intent on each build. FLAG_IMMUTABLE is required for PendingIntents on recent
            // Android versions.
            remoteViews.setOnClickPendingIntent(
                R.id.widget_item, PendingIntent.getActivity(
                    context, 7, Intent(context, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }


        // Padded inner drawables are used whenever an outer shape exists, which matches the dp6
        // padding applied to widget_item below. Only the non-rectangle branch reads this pair.
        val strokeInnerIds = if(entity.shapeOuter != "none"){
            Pair(R.drawable.layer_inner_padding_stroke, R.drawable.layer_full_padding_stroke)
        } else {
            Pair(R.drawable.layer_inner_stroke, R.drawable.layer_full_stroke)
        }

// ðŸŽ¯ 1. Setup shapeOuter
        if(entity.background == "rectangle"){
            // The outer resource is 0 when shapeOuter is neither "solid" nor "stroke". The same
            // resource goes to both the tinted and untinted outer layers.
            setImageResources(remoteViews, if(entity.shapeOuter == "solid") R.drawable.widget_rect
                else if(entity.shapeOuter == "stroke") R.drawable.widget_rect_stroke
                else 0,
                R.id.bg_shape1, R.id.bg_shape2,)
            // One inner drawable is set on all six inner layers. The mixed step below may replace
            // it per side.
            setImageResources(remoteViews, if(entity.shapeInner == "solid")R.drawable.layer_inner_corner
                else if(entity.shapeInner == "stroke")R.drawable.layer_inner_corner_stroke
                else R.drawable.layer_none_corner,
                R.id.bg_shape3, R.id.bg_shape4,
                R.id.bg_shape6, R.id.bg_shape7, R.id.bg_shape8, R.id.bg_shape10)
        } else {
            val shapeOuter =
                if (entity.shapeOuter == "solid") {
                    R.drawable.layer_cut_full
                } else {
                    if (entity.shapeOuter == "stroke") {
                        R.drawable.layer_cut_full_stroke
                    } else 0
                }
            setImageResources(remoteViews, shapeOuter, R.id.bg_shape1, R.id.bg_shape2,)

            val shapeInner =
                if (entity.shapeInner == "solid") {
                    strokeInnerIds.first
                } else {
                    if (entity.shapeInner == "stroke") {
                        strokeInnerIds.second
                    } else R.drawable.layer_none_corner
                }
            setImageResources(remoteViews, shapeInner,
                R.id.bg_shape3, R.id.bg_shape4,
                R.id.bg_shape6, R.id.bg_shape7, R.id.bg_shape8, R.id.bg_shape10)
        }

        // Padding insets the content so the outer shape stays visible as a border. Resetting to 0
        // matters because RemoteViews may be applied onto an existing view tree.
        if (entity.shapeOuter != "none") {
            // ðŸŽ¯ 2. Setup shapePadding hanya kalau ada shapeOuter
            val paddingPx = context.resources.getDimensionPixelSize(R.dimen.dp6)
            remoteViews.setViewPadding(
                R.id.widget_item,
                paddingPx,
                paddingPx,
                paddingPx,
                paddingPx
            )
        } else {
            // ðŸŽ¯ Kalau shapeOuter none, reset padding ke 0 semua
            remoteViews.setViewPadding(
                R.id.widget_item,
                0,
                0,
                0,
                0
            )
        }

        // ðŸŽ¯ 3. Setup backgroundColorOuter
        if (bgColor != 0) {
            // Only one outer layer is shown. The tinted bg_shape1 is used when a color exists, and
            // bg_shape2 otherwise. Each gets the same outer alpha.
            remoteViews.setViewVisibility(R.id.bg_shape1, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.bg_shape2, View.GONE)
            remoteViews.setInt(R.id.bg_shape1, "setColorFilter", bgColor)
            remoteViews.setInt(R.id.bg_shape1, "setImageAlpha", entity.backgroundTransparencyOuter)
        } else {
            remoteViews.setViewVisibility(R.id.bg_shape1, View.GONE)
            remoteViews.setViewVisibility(R.id.bg_shape2, View.VISIBLE)
            remoteViews.setInt(R.id.bg_shape2, "setImageAlpha", entity.backgroundTransparencyOuter)
        }

// ðŸŽ¯ 4. Setup centerBackgroundShape
        setImageResources(remoteViews, R.drawable.bg_shape0,
            R.id.bg_shape5, R.id.bg_shape9)

// ðŸŽ¯ 5. Setup mixed inner shape only if mixed_xxx
        if (entity.shapeInner.startsWith("mixed_")) {
            // Overrides the inner drawables per side: the second segment's drawable goes to the
            // left layers 3, 4 and 6, and the third segment's to the right layers 7, 8 and 10.
            val groups = entity.shapeInner.split("_".toRegex())
            val styles = groups.dropLastWhile { it.isEmpty() }.toTypedArray()

            ResourceLabels.drawableFor(styles[1]).let {
                setImageResources(remoteViews, it, R.id.bg_shape3, R.id.bg_shape4,
                    R.id.bg_shape6)
            }
            ResourceLabels.drawableFor(styles[2]).let {
                setImageResources(remoteViews, it,
                    R.id.bg_shape7, R.id.bg_shape8, R.id.bg_shape10)
            }
        }

// ðŸŽ¯ 6. Setup backgroundColorInner
        if (bbColor != 0) {
            // With an inner color, only the tintable layers 3 and 7 show. innerAutoColor is
            // cleared so the alpha step targets those same layers.
            setVisibilityForViews(remoteViews, View.VISIBLE, R.id.bg_shape3, R.id.bg_shape7)
            setVisibilityForViews(remoteViews, View.GONE, R.id.bg_shape4, R.id.bg_shape6, R.id.bg_shape8, R.id.bg_shape10
            )
            setIntForViews(remoteViews, "setColorFilter", bbColor, R.id.bg_shape3, R.id.bg_shape7)
            innerAutoColor = false
        } else {
            // INVISIBLE keeps the space of layers 3 and 7. The padded layers 4 and 8 show when
            // there is an outer shape, and the unpadded 6 and 10 show otherwise.
            setVisibilityForViews(remoteViews, View.INVISIBLE, R.id.bg_shape3, R.id.bg_shape7)
            if(entity.shapeOuter != "none") {
                setVisibilityForViews(remoteViews, View.GONE, R.id.bg_shape6, R.id.bg_shape10)
                setVisibilityForViews(remoteViews, View.VISIBLE,
                    R.id.bg_shape4,
                    R.id.bg_shape8
                )
            } else {
                setVisibilityForViews(remoteViews, View.GONE, R.id.bg_shape4, R.id.bg_shape8)
                setVisibilityForViews(remoteViews, View.VISIBLE, R.id.bg_shape6, R.id.bg_shape10)
            }
        }

// ðŸŽ¯ 7. Setup innerShapeTransparency
        if (innerAutoColor) {
            // Alpha goes to the untinted layer group when the inner color is automatic, and to the
            // tinted 3 and 7 otherwise.
            setIntForViews(remoteViews, "setImageAlpha",
                entity.backgroundTransparencyInner,
                R.id.bg_shape4, R.id.bg_shape6, R.id.bg_shape8, R.id.bg_shape10
            )
        } else {
            setIntForViews(remoteViews, "setImageAlpha",
                entity.backgroundTransparencyInner,
                R.id.bg_shape3, R.id.bg_shape7
            )
        }

        val smallSize: Int
        val largeSize: Int

        val sdkInt = android.os.Build.VERSION.SDK_INT

        // From Android 8.0 both pixel sizes stay 0. The scale layouts below are chosen by fontSize
        // on every version.
        if (sdkInt >= android.os.Build.VERSION_CODES.O) {
            // Android 8.0+ : tanpa ukuran piksel
            smallSize = 0
            largeSize = 0
        } else {
            // Before Android 8.0 the name text is one step smaller than the time text. For
            // example, fontSize 3 gives small font_2 and large font_3. Values 0 and anything
            // unlisted both use font_0 for both.
            when (entity.fontSize) {
                0 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_0)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_0)
                }

                1 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_0)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_1)
                }

                2 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_1)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_2)
                }

                3 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_2)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_3)
                }

                4 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_3)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_4)
                }

                5 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_4)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_5)
                }

                6 -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_5)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_6)
                }

                else -> {
                    smallSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_0)
                    largeSize = context.resources.getDimensionPixelSize(R.dimen.time_schedule_font_0)
                }
            }
        }




        // Scales 0–4 each map to a schedule and time layout. Any other fontSize, including 5 and
        // 6, falls back to the scale-0 pair.
        val styleLookup = entity.textStylePrayer == WidgetEntity.TEXT_STYLE_BOLD
        val schedLayoutId: Int
        val chronLayoutId: Int
        val nsched2LayoutId: Int
        val nchron2LayoutId: Int
        when(entity.fontSize){
            0 -> {
                schedLayoutId = R.layout.schedule_time_scale_1
                chronLayoutId = R.layout.next_time_scale_0
                nsched2LayoutId = R.layout.schedule_time_scale_1
                nchron2LayoutId = R.layout.next_time_scale_0
            }
            1 -> {
                schedLayoutId = R.layout.schedule_time_scale_2
                chronLayoutId = R.layout.next_time_scale_1
                nsched2LayoutId = R.layout.schedule_time_scale_2
                nchron2LayoutId = R.layout.next_time_scale_1
            }
            2 -> {
                schedLayoutId = R.layout.schedule_time_scale_3
                chronLayoutId = R.layout.next_time_scale_2
                nsched2LayoutId = R.layout.schedule_time_scale_3
                nchron2LayoutId = R.layout.next_time_scale_2
            }
            3 -> {
                schedLayoutId = R.layout.schedule_time_scale_4
                chronLayoutId = R.layout.next_time_scale_3
                nsched2LayoutId = R.layout.schedule_time_scale_4
                nchron2LayoutId = R.layout.next_time_scale_3
            }
            4 -> {
                schedLayoutId = R.layout.schedule_time_scale_5
                chronLayoutId = R.layout.next_time_scale_4
                nsched2LayoutId = R.layout.schedule_time_scale_5
                nchron2LayoutId = R.layout.next_time_scale_4
            }
            else -> {
                schedLayoutId = R.layout.schedule_time_scale_1
                chronLayoutId = R.layout.next_time_scale_0
                nsched2LayoutId = R.layout.schedule_time_scale_1
                nchron2LayoutId = R.layout.next_time_scale_0
            }
        }

// ðŸš€ Buat RemoteViews schedule + chronometer
        val rvSched = RemoteViews(context.packageName, schedLayoutId)
        // Four separate instances are needed because each RemoteViews child is added to one slot
        // only. The first slot uses rvSched and rvChron, and the second uses the "2" pair.
        val rvChron = RemoteViews(context.packageName, chronLayoutId)
        val rvSched2 = RemoteViews(context.packageName, nsched2LayoutId)
        val rvChron2 = RemoteViews(context.packageName, nchron2LayoutId)

        // When the slot is empty, the child layouts are still added below, showing their layout
        // defaults.
        if(currViewModel!=null){
            // ðŸŽ¯ Setup schedule text (lebih kecil)
            setTextWithStyle(rvSched, R.id.txt_next,
                currViewModel.prayerName,
                smallSize,
                timeColor,
                styleLookup
            )

            // ðŸŽ¯ Setup prayerTime
            setTextWithDefaults(rvChron, R.id.sc_time,
                currViewModel.prayerTimeNoSuffix,
                largeSize,
                timeColor
            )
        }

        // ðŸŽ¯ Bersihkan layout lama dari ruang1_left_nearby
        removeChildViews(remoteViews, R.id.ruang1_left_nearby, R.id.ruang1_right_nearby)

        // ðŸŽ¯ Masukkan schedule layout ke ruang1_left_nearby
        remoteViews.addView(R.id.ruang1_left_nearby, rvSched)

        // ðŸŽ¯ Masukkan prayerTime layout ke ruang1_right_nearby
        remoteViews.addView(R.id.ruang1_right_nearby, rvChron)

        // Uses the second-slot text color, which may differ from the first under mixed inner
        // shapes.
        if(lastestViewModel != null){
            // ðŸŽ¯ Setup schedule text (lebih kecil)
            setTextWithStyle(rvSched2, R.id.txt_next,
                lastestViewModel.prayerName,
                smallSize,
                nextTimeColor,
                styleLookup
            )

            // ðŸŽ¯ Setup prayerTime
            setTextWithDefaults(rvChron2, R.id.sc_time,
                lastestViewModel.prayerTimeNoSuffix,
                largeSize,
                nextTimeColor
            )
        }

        // ðŸŽ¯ Bersihkan layout lama dari ruang1_left
        removeChildViews(remoteViews, R.id.ruang1_left, R.id.ruang1_right)

        // ðŸŽ¯ Masukkan schedule layout ke ruang1_left
        remoteViews.addView(R.id.ruang1_left, rvSched2)

        // ðŸŽ¯ Masukkan prayerTime layout ke ruang1_right
        remoteViews.addView(R.id.ruang1_right, rvChron2)

        // ðŸŽ¯ Sorot warna previous prayer
        val colorPrevVal = entity.getHighlightBeforeColor(context)
        // A null hex gives 0, which means no highlight: the "_off" views are shown and no tint is
        // applied.
        val colorPrev   = when {
            colorPrevVal.hex != null -> Color.parseColor(colorPrevVal.hex)
            else -> 0
        }

        // ðŸŽ¯ Sorot warna next prayer
        val colorNextVal = entity.getHighlightAfterColor(context)
        val colorNext   = when {
            colorNextVal.hex != null -> Color.parseColor(colorNextVal.hex)
            else -> 0
        }

        // The first slot takes the "after" color when its limit is positive or when there is no
        // second slot, and the "before" color otherwise. For example, "c_n" with a negative limit
        // gets colorPrev, and "2_n" with a positive timestamp gets colorNext.
        val previousHighlight = if(limit>0 || lastestViewModel == null){
            colorNext
        } else {
            colorPrev
        }

        // The tinted "_on" background shows only for a non-zero highlight. INVISIBLE on the other
        // branch keeps the layout size stable.
        if (previousHighlight != 0) {
            remoteViews.setViewVisibility(R.id.ruang1_left_nearby_off, View.GONE)
            remoteViews.setViewVisibility(R.id.ruang1_left_nearby_on, View.VISIBLE)

            setIntForViews(remoteViews, "setColorFilter", previousHighlight, R.id.ruang1_left_nearby_on)
        } else {
            remoteViews.setViewVisibility(R.id.ruang1_left_nearby_on, View.INVISIBLE)
            remoteViews.setViewVisibility(R.id.ruang1_left_nearby_off, View.VISIBLE)
        }

        // The second slot's highlight always uses the "after" color.
        if (colorNext != 0) {
            remoteViews.setViewVisibility(R.id.ruang2_left_nearby_off, View.GONE)
            remoteViews.setViewVisibility(R.id.ruang2_left_nearby, View.VISIBLE)

            setIntForViews(remoteViews, "setColorFilter", colorNext, R.id.ruang2_left_nearby)
        } else {
            remoteViews.setViewVisibility(R.id.ruang2_left_nearby, View.INVISIBLE)
            remoteViews.setViewVisibility(R.id.ruang2_left_nearby_off, View.VISIBLE)
        }

        // ðŸŽ¯ Set warna text untuk sorotan pertama
        val previousContrastColor = ThemeManager.contrastColor(previousHighlight)
        // Picks which text view will hold the first chronometer. The highlighted variant gets text
        // contrasting with the highlight.
        val offNearbyTextId = when {
            previousHighlight != 0 -> {
                remoteViews.setTextColor(R.id.ruang1_right_nearby_on, previousContrastColor)
                R.id.ruang1_right_nearby_on
            }
            else -> R.id.ruang1_right_nearby_off
        }

        // ðŸŽ¯ Set warna text untuk sorotan kedua
        val nextContrastColor = ThemeManager.contrastColor(colorNext)
        // The choice rests on the contrast result rather than on colorNext itself.
        val onNearbyTextId = when {
            nextContrastColor != 0 -> {
                remoteViews.setTextColor(R.id.chrono_next_on, nextContrastColor)
                R.id.chrono_next_on
            }
            else -> R.id.chrono_next_off
        }

        // All chronometer rows and text variants start hidden, and only those needed are reshown
        // below.
        setVisibilityForViews(remoteViews, View.GONE, R.id.midnight_soon, R.id.chrono_next_row,
            R.id.ruang1_right_nearby_on, R.id.ruang1_right_nearby_off, R.id.chrono_next_on, R.id.chrono_next_off)

        // Chronometers run only when countdown is enabled on Android 8.0 or later. Otherwise clock
        // icons are shown with no timers.
        if(entity.isCountDown && sdkInt >= android.os.Build.VERSION_CODES.O){
            remoteViews.setImageViewResource(R.id.ruang3_left_nearby, R.drawable.ic_arrow_up_day)
            remoteViews.setImageViewResource(R.id.ruang3_right_nearby, R.drawable.ic_arrow_up_day)

            // A zero limit means no first-slot timer. The magnitude is passed as the time, and the
            // sign as the flag, so "n" and "2_n" pass true while "c" and "c_n" pass false.
            if(limit != 0L){
                setVisibilityForViews(remoteViews, View.VISIBLE, R.id.midnight_soon, offNearbyTextId)
                setChronometerWithDefaults(remoteViews, offNearbyTextId, abs(limit), limit>0)
            }
            // Non-zero only in "c_n", where it starts the second-slot chronometer.
            if(lastestLimit != 0L){
                setVisibilityForViews(remoteViews, View.VISIBLE, R.id.chrono_next_row, onNearbyTextId)
                setChronometerWithDefaults(remoteViews, onNearbyTextId, lastestLimit, true)
            }
        } else {
            remoteViews.setImageViewResource(R.id.ruang3_left_nearby, R.drawable.ic_clock_day)
            remoteViews.setImageViewResource(R.id.ruang3_right_nearby, R.drawable.ic_clock_day)
        }


        // The caller receives the filled tree.
        return remoteViews
    }
}

/*
 * Holds one widget's editor settings and turns each setting into a display label and a list
 * position for the editor's option menus. The numeric provider id picks which option set, label
 * list and position scheme every name and position getter uses, and the paired name and position
 * getters follow the same branch layout so that a label's index equals its position. Getters
 * replace unset fields with defaults taken from constants or from the first or fourth entry of
 * resource color arrays. Several results depend on DeviceUtils flags that are read on every call,
 * so the same entity can give different labels or positions on different calls. Extension
 * properties at the end expose the getter and setter pairs to Kotlin as properties.
 */
package com.welnetro.ahisab.widget.editor.utils

import app.adapter2.BaseMenuItem
import android.content.Context
import android.os.Build
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import resources.ResourceLabels
import app.text.StringFormatter

/**
 * Every field is mutable and no setter checks its input, so any string can be stored, and values
 * the getters do not recognise end up in their else branches (my_label or UNKNOWN_POSITION).
 */
class WidgetEntity : BaseMenuItem() {
    var id: Int = 0

    /**
     * Decides the branch in every name and position getter. Values 1 to 5 are handled, and any
     * other id gives the my_label string or UNKNOWN_POSITION.
     */
    var providerId: Int = 0

    var label: String? = null

    /**
     * Compared against the DATE_* codes for providers 1 and 2 and against the DATE_DC_* codes for
     * providers 3 and 5. Provider 4 reads location for its date setting instead of this field.
     */
    var date: String? = null

    /**
     * Provider 5 stores PRAYER_* codes here. Every other provider treats only the exact string ON
     * as enabled, and anything else, null included, counts as off.
     */
    var countDown: String? = null

    /**
     * What this holds depends on the provider: horizontal or vertical placement codes for 1 and 2,
     * TEXT_ALIGNMENT_* codes for 5, prayer codes for provider 4's date option, and ON or OFF
     * otherwise.
     */
    private var location: String? = null

    /**
     * Read by substring checks, so one string can switch on both highlights. For example
     * HIGHLIGHTS_AFTER_BEFORE matches both checks.
     */
    private var highlightsPattern: String? = null

    private var highlightsStyle: String? = null

    /**
     * Used directly as an index into font size string arrays, so a value outside an array's bounds
     * throws ArrayIndexOutOfBoundsException when the name is requested.
     */
    var fontSize: Int = 0

    /**
     * The "Inner" getters and setters read and write this *Prayer group, and the "Outer" ones use
     * the *Date group below.
     */
    private var textColorModePrayer: String? = null
    /**
     * Starts at 255 and is returned exactly as stored. The setter does not clamp it.
     */
    private var backgroundTransparencyPrayer = 255
    private var backgroundColorPrayer: ColorEntity? = null
    private var highlightCurrentColor: ColorEntity? = null
    private var highlightAfterColor: ColorEntity? = null
    private var textColorPrayer: ColorEntity? = null
    private var textStylePrayer: String? = null

    private var textColorModeDate: String? = null
    private var backgroundTransparencyDate = 255
    private var backgroundColorDate: ColorEntity? = null
    private var textStyleDate: String? = null
    private var textColorDate: ColorEntity? = null
    private var shapeInner: String? = null
    private var shapeOuter: String? = null
    private var background: String? = null

    /**
     * When DeviceUtils reports colors hidden, the default is an entity with id -1 and a null hex.
     * Otherwise it is entry 0 of theme_colors. A new object is built on every call.
     */
    private fun backgroundDef(context: Context): ColorEntity {
        return ColorEntity().apply {
            if (DeviceUtils.isColorHidden()) {
                id = -1
                hex = null
            } else {
                id = 0
                hex = context.resources.getStringArray(R.array.theme_colors)[0]
            }
        }
    }

    /**
     * Uses entry 3 of highlight_colors, so that resource array needs at least four items. It gives
     * the same id -1 / null-hex entity as the background default when colors are hidden.
     */
    private fun highlightsDef(context: Context): ColorEntity {
        return ColorEntity().apply {
            if (DeviceUtils.isColorHidden()) {
                id = -1
                hex = null
            } else {
                id = 3
                hex = context.resources.getStringArray(R.array.highlight_colors)[3]
            }
        }
    }

    /**
     * Does not consult isColorHidden, so the text color default is always entry 0 of text_colors.
     */
    private fun textColorDef(context: Context): ColorEntity {
        return ColorEntity().apply {
            id = 0
            hex = context.resources.getStringArray(R.array.text_colors)[0]
        }
    }

    /**
     * A forced-rounded device overrides the stored value here only. getBackgroundName and
     * getBackgroundPosition read the raw field, so they keep showing the stored choice.
     */
    fun getBackground(): String? {
        return if (DeviceUtils.isRoundedForced()) {
            BACKGROUND_ROUNDED
        } else {
            background
        }

    }

    /**
     * There is no resource default for the inner color. A null field yields a new id -1 / null-hex
     * entity on each call, so changes made to the returned default are not kept.
     */
    fun getBackgroundColorInner(): ColorEntity {
        return backgroundColorPrayer ?: ColorEntity().apply {
            this.id = -1
            this.hex = null
        }
    }

    fun getBackgroundColorOuter(context: Context): ColorEntity {
        return backgroundColorDate ?: backgroundDef(context)
    }

    /**
     * A null or unrecognised background value falls through to the my_label string.
     */
    fun getBackgroundName(context: Context): String {
        val names = arrayOf(
            R.string.background_rounded, R.string.background_rectangle
        )

        return when {
            BACKGROUND_ROUNDED == background -> context.getString(names[0])
            BACKGROUND_RECTANGLE == background -> context.getString(names[1])
            else -> context.getString(R.string.my_label)
        }
    }

    /**
     * Positions 0 and 1 follow the order of the names array in getBackgroundName.
     */
    fun getBackgroundPosition(): Int {
        return when {
            BACKGROUND_ROUNDED == background -> 0
            BACKGROUND_RECTANGLE == background -> 1
            else -> UNKNOWN_POSITION
        }
    }

    fun getBackgroundTransparencyInner(): Int {
        return backgroundTransparencyPrayer
    }

    fun getBackgroundTransparencyOuter(): Int {
        return backgroundTransparencyDate
    }

    /**
     * Provider 5 reads countdown labels from a five-entry list under RTL and from the first three
     * entries otherwise, so the same code maps to different indices. For example "c" gives
     * names[3] under RTL but names[1] otherwise.
     */
    fun getCountdownName(context: Context): String {
        if (providerId == 5) {
            val names = ResourceLabels.countdownLabels(context)

            if (DeviceUtils.isRtl()) {
                return when {
                    PRAYER_CURRENT_ELAPSED == countDown -> names[0]
                    PRAYER_NEXT_COUNTDOWN == countDown -> names[1]
                    PRAYER_CURRENT_NEXT == countDown -> names[2]
                    PRAYER_CURRENT == countDown -> names[3]
                    PRAYER_NEXT == countDown -> names[4]
                    else -> context.getString(R.string.my_label)
                }
            } else {
                return when {
                    PRAYER_CURRENT_NEXT == countDown -> names[0]
                    PRAYER_CURRENT == countDown -> names[1]
                    PRAYER_NEXT == countDown -> names[2]
                    else -> context.getString(R.string.my_label)
                }
            }


        } else {
            // These ids are passed to getString: ON picks entry 0, and any other value, null
            // included, picks entry 1.
            val labels = ResourceLabels.onOffLabels()

            return if (ON == countDown) {
                context.getString(labels[0])
            } else {
                context.getString(labels[1])
            }
        }
    }

    /**
     * An unrecognised or null countdown for provider 5 lands on the last row (4 under RTL, 2
     * otherwise), while getCountdownName returns my_label for the same value.
     */
    fun getCountdownPosition(): Int {
        return if (providerId == 5) {
            // Here the split uses the same RTL check as getCountdownName, so the position and the
            // name refer to the same list entry.
            if (DeviceUtils.isRtl()) {
                when {
                    PRAYER_CURRENT_ELAPSED == countDown -> 0
                    PRAYER_NEXT_COUNTDOWN == countDown -> 1
                    PRAYER_CURRENT_NEXT == countDown -> 2
                    PRAYER_CURRENT == countDown -> 3
                    PRAYER_NEXT == countDown -> 4
                    else -> 4
                }

            } else {
                when {
                    PRAYER_CURRENT_NEXT == countDown -> 0
                    PRAYER_CURRENT == countDown -> 1
                    else -> 2
                }
            }

        } else {
            // Only the exact string ON gives 0, so null and OFF both give 1.
            if (ON == countDown) 0 else 1
        }
    }

    /**
     * Builds the date label from two resource strings joined with " - ", with the order following
     * the code. Providers 1 and 2 use the DATE_* codes, providers 3 and 5 share the DATE_DC_*
     * codes, and provider 4 reads location instead of date.
     */
    fun getDateName(context: Context): String {
        when (providerId) {
            1, 2 -> {
                val gregorian = context.getString(R.string.gregorian_high)
                val hijri: String = context.getString(R.string.hour_offset)

                return when (date) {
                    // The three Hijri-first codes all share one combined label. For example
                    // "h_g_n_f" yields hijri + " - " + gregorian. Only getDatePosition tells the
                    // default, number and full variants apart.
                    DATE_H_G_DEFAULT_FULL, DATE_H_G_DEFAULT, DATE_H_G_NUMBER_FULL -> StringFormatter.join(
                        hijri, " - ", gregorian
                    )
                    DATE_G_H_DEFAULT, DATE_G_H_NUMBER_FULL, DATE_G_H_DEFAULT_FULL -> StringFormatter.join(
                        gregorian, " - ", hijri
                    )
                    DATE_G_FULL -> gregorian
                    DATE_H_FULL -> hijri
                    NONE -> context.getString(R.string.date_style_none)
                    else -> context.getString(R.string.my_label)
                }

            }
            // These literals are the same strings as PRAYER_CURRENT, PRAYER_CURRENT_NEXT,
            // PRAYER_NEXT and PRAYER_2_NEXT, and they are matched against location.
            4 -> {
                val names = ResourceLabels.dateLabels(context)

                return when (location) {
                    "c" -> names[0]
                    "c_n" -> names[1]
                    "n" -> names[2]
                    "2_n" -> names[3]
                    else -> context.getString(R.string.my_label)
                }
            }
            // Providers 3 and 5 get identical labels. However, getDatePosition maps NONE only for
            // provider 5, so for provider 3 "none" has a label here but position -1.
            5, 3 -> {
                val gregorian = context.getString(R.string.gregorian_high)
                val hijri: String = context.getString(R.string.hour_offset)


                return when (date) {
                    DATE_DC_G_H_DEFAULT -> StringFormatter.join(
                        gregorian, " - ", hijri
                    )
                    DATE_DC_G_H_NUMBER -> StringFormatter.join(
                        gregorian, " - ", hijri
                    )
                    DATE_DC_G_DEFAULT, DATE_DC_G_FULL -> gregorian
                    DATE_DC_H_G_DEFAULT -> StringFormatter.join(
                        hijri, " - ", gregorian
                    )
                    DATE_DC_H_G_NUMBER -> StringFormatter.join(
                        hijri, " - ", gregorian
                    )
                    DATE_DC_H_DEFAULT, DATE_DC_H_FULL -> hijri
                    NONE -> context.getString(R.string.date_style_none)
                    else -> context.getString(R.string.my_label)
                }

            }
            else -> return context.getString(R.string.my_label)
        }
    }

    /**
     * The when order is not the list order. The rows run g_h_def 0, g_h_def_f 1, g_h_n_f 2, g_f 3,
     * h_g_def 4, h_g_def_f 5, h_g_n_f 6, h_f 7, none 8.
     */
    fun getDatePosition(): Int {
        return when (providerId) {
            1, 2 -> when (date) {
                DATE_H_G_DEFAULT_FULL -> 5
                DATE_G_H_DEFAULT -> 0
                DATE_G_H_NUMBER_FULL -> 2
                DATE_G_FULL -> 3
                DATE_H_FULL -> 7
                NONE -> 8
                DATE_H_G_DEFAULT -> 4
                DATE_H_G_NUMBER_FULL -> 6
                DATE_G_H_DEFAULT_FULL -> 1
                else -> UNKNOWN_POSITION
            }
            // Provider 4 positions follow the order of dateLabels as indexed in getDateName.
            4 -> when (location) {
                "c" -> 0
                "c_n" -> 1
                "n" -> 2
                "2_n" -> 3
                else -> UNKNOWN_POSITION
            }
            // Provider 5's list has nine rows with "none" last. Provider 3's list below has the
            // same first eight rows and no "none".
            5 -> when {
                DATE_DC_G_H_DEFAULT == date -> 0
                DATE_DC_G_H_NUMBER == date -> 1
                DATE_DC_G_DEFAULT == date -> 2
                DATE_DC_G_FULL == date -> 3
                DATE_DC_H_G_DEFAULT == date -> 4
                DATE_DC_H_G_NUMBER == date -> 5
                DATE_DC_H_DEFAULT == date -> 6
                DATE_DC_H_FULL == date -> 7
                NONE == date -> 8
                else -> UNKNOWN_POSITION
            }
            3 -> when {
                DATE_DC_G_H_DEFAULT == date -> 0
                DATE_DC_G_H_NUMBER == date -> 1
                DATE_DC_G_DEFAULT == date -> 2
                DATE_DC_G_FULL == date -> 3
                DATE_DC_H_G_DEFAULT == date -> 4
                DATE_DC_H_G_NUMBER == date -> 5
                DATE_DC_H_DEFAULT == date -> 6
                DATE_DC_H_FULL == date -> 7
                else -> UNKNOWN_POSITION
            }
            else -> UNKNOWN_POSITION
        }
    }

    /**
     * Provider 4 under RTL builds the label from the index, so fontSize 2 gives "3x". Every other
     * case indexes a resource array.
     */
    fun getFontSizeName(context: Context): String {
        return if (providerId == 4) {
            if (DeviceUtils.isRtl()) {
                "${fontSize + 1}x"
            } else {
                context.resources.getStringArray(R.array.provider_4_font_size)[fontSize]
            }
        } else {
            context.resources.getStringArray(R.array.font_size)[fontSize]
        }
    }

    /**
     * Both highlight colors fall back to separate new default entities, so editing one default
     * does not affect the other.
     */
    fun getHighlightAfterColor(context: Context): ColorEntity {
        return highlightAfterColor ?: highlightsDef(context)
    }

    /**
     * The "before" color is kept in the highlightCurrentColor field.
     */
    fun getHighlightBeforeColor(context: Context): ColorEntity {
        return highlightCurrentColor ?: highlightsDef(context)
    }

    fun getHighlights(): String? {
        return highlightsPattern
    }

    /**
     * The output order is always before then after, whatever the order in the pattern.
     * "before,after" gives "<before> & <after>", "after" gives only the after label, and null,
     * empty or unmatched patterns give date_style_none.
     */
    fun getHighlightsName(context: Context): String {
        val labelsArr = arrayOf(
            context.getString(R.string.highlight_before),
            context.getString(R.string.highlight_after)
        )
        val builder = StringBuilder()

        val highlights = highlightsPattern
        if (!highlights.isNullOrEmpty()) {
            if (highlights.contains(HIGHLIGHTS_BEFORE)) builder.append(labelsArr[0])
            if (highlights.contains(HIGHLIGHTS_AFTER)) {
                if (builder.isNotEmpty()) builder.append(" & ")
                builder.append(labelsArr[1])
            }
        }

        return if (builder.isNotEmpty()) {
            builder.toString()
        } else {
            context.getString(R.string.date_style_none)
        }
    }

    /**
     * An unset style reads as fill-rounded. getHighlightsStyleName also maps unknown values to
     * names[0], so the two agree when nothing is set.
     */
    fun getHighlightsStyle(): String {
        return highlightsStyle ?: HIGHLIGHTS_STYLE_FILL_ROUNDED
    }

    fun getHighlightsStyleName(context: Context): String {
        val names = arrayOf(
            R.string.highlight_fill_rounded,
            R.string.highlight_stroke_rounded,
            R.string.highlight_fill,
            R.string.highlight_semi_transparent
        )

        return when {
            HIGHLIGHTS_STYLE_FILL_ROUNDED == highlightsStyle -> context.getString(names[0])
            HIGHLIGHTS_STYLE_STROKE_ROUNDED == highlightsStyle -> context.getString(names[1])
            HIGHLIGHTS_STYLE_FILL == highlightsStyle -> context.getString(names[2])
            HIGHLIGHTS_STYLE_SEMI_TRANSPARENT == highlightsStyle -> context.getString(names[3])
            else -> context.getString(names[0])
        }
    }

    /**
     * Only this getter turns null into ON. The location name and position getters read the raw
     * field, so with provider 1 and no RTL, a null location gives position 2, while "on" would
     * give 0.
     */
    fun getLocation(): String {
        return location ?: ON
    }

    /**
     * Provider 1 under RTL uses the seven-entry horizontal list, where ON counts as top and NONE
     * or OFF picks the last entry. Provider 1 without RTL falls into the vertical branch, which
     * accepts both vertical and horizontal top/bottom codes.
     */
    fun getLocationName(context: Context): String {
        val result: String

        if (providerId == 1 && DeviceUtils.isRtl()) {
            val names = ResourceLabels.horizontalLocationLabels(context)
            var label = when {
                HORIZONTAL_LOC_CD_TOP == location -> names[0]
                HORIZONTAL_LOC_TOP == location || ON == location -> names[1]
                HORIZONTAL_CD_TOP == location -> names[2]
                HORIZONTAL_LOC_CD_BOTTOM == location -> names[3]
                HORIZONTAL_LOC_BOTTOM == location -> names[4]
                HORIZONTAL_CD_BOTTOM == location -> names[5]
                NONE == location || OFF == location -> names[6]
                else -> context.getString(R.string.my_label)
            }

            // drop the parenthesised part of the label
            if (label.contains("(")) {
                // Cuts at the first "(" and trims characters up to space, so a label like "Top
                // (default)" becomes "Top".
                label = label.substring(0, label.indexOf("(")).trim { it <= ' ' }
            }
            result = label

        } else if (providerId == 1 || providerId == 2) {
            val names = ResourceLabels.verticalLocationLabels(context)
            result = when {
                VERTICAL_LOC_TOP == location || HORIZONTAL_LOC_TOP == location -> names[0]
                VERTICAL_LOC_BOTTOM == location || HORIZONTAL_LOC_BOTTOM == location -> names[1]
                NONE == location -> names[2]
                else -> context.getString(R.string.my_label)
            }
        } else if (providerId == 5) {
            val names = ResourceLabels.textAlignmentLabels(context)
            result = when {
                TEXT_ALIGNMENT_LEFT == location -> names[0]
                TEXT_ALIGNMENT_CENTER == location -> names[1]
                TEXT_ALIGNMENT_RIGHT == location -> names[2]
                else -> context.getString(R.string.my_label)
            }
        } else {
            val labels = ResourceLabels.onOffLabels()
            result = when {
                ON == location -> context.getString(labels[0])
                OFF == location -> context.getString(labels[1])
                else -> context.getString(R.string.my_label)
            }
        }

        return result
    }

    /**
     * Each provider's unknown value lands on a fixed row: 6 for provider 1 under RTL, 2 for
     * providers 1 and 2 otherwise, center (1) for provider 5, and -1 for the rest. Provider 2 maps
     * ON to row 0 here, although getLocationName has no ON case for provider 2.
     */
    fun getLocationPosition(): Int {
        return if (providerId == 1) {
            if (DeviceUtils.isRtl()) {
                when {
                    HORIZONTAL_LOC_CD_TOP == location -> 0
                    HORIZONTAL_LOC_TOP == location || ON == location -> 1
                    HORIZONTAL_CD_TOP == location -> 2
                    HORIZONTAL_LOC_CD_BOTTOM == location -> 3
                    HORIZONTAL_LOC_BOTTOM == location -> 4
                    HORIZONTAL_CD_BOTTOM == location -> 5
                    else -> 6
                }
            } else {
                when {
                    HORIZONTAL_LOC_TOP == location || ON == location -> 0
                    HORIZONTAL_LOC_BOTTOM == location -> 1
                    else -> 2
                }
            }
        } else if (providerId == 2) {
            when {
                VERTICAL_LOC_TOP == location || ON == location -> 0
                VERTICAL_LOC_BOTTOM == location -> 1
                else -> 2
            }
        } else if (providerId == 5) {
            when {
                TEXT_ALIGNMENT_LEFT == location -> 0
                TEXT_ALIGNMENT_CENTER == location -> 1
                TEXT_ALIGNMENT_RIGHT == location -> 2
                else -> 1
            }
        } else {
            when {
                ON == location -> 0
                OFF == location -> 1
                else -> UNKNOWN_POSITION
            }
        }
    }

    /**
     * Any id outside 1 to 5 gets the my_label string.
     */
    fun getProviderName(context: Context): String {
        return when (providerId) {
            1 -> context.getString(R.string.type_prayer_clock)
            2 -> context.getString(R.string.type_prayer_text)
            3 -> context.getString(R.string.type_prayer_count_3x2)
            4 -> context.getString(R.string.type_date_simple)
            5 -> context.getString(R.string.type_prayer_date_clock)
            else -> context.getString(R.string.my_label)
        }
    }

    /**
     * Both null and an empty string read as SOLID. The !! is there because a mutable property does
     * not smart-cast after the check.
     */
    fun getShapeInner(): String {
        return if (shapeInner.isNullOrEmpty()) SOLID else shapeInner!!
    }

    /**
     * The position is computed before the list is chosen. The provider 4 list must reach index 3,
     * because mixed shapes map to 3 there, and the other lists must reach index 4.
     */
    fun getShapeName(context: Context, isOuter: Boolean): String {
        val position = getShapePosition(isOuter)
        var names = ResourceLabels.shapeLabels(context)

        if (providerId == 5) {
            names = ResourceLabels.shapeLabelsProvider5(context)
        } else if (providerId == 4) {
            names = ResourceLabels.shapeLabelsProvider4(context)
        }

        return names[position]
    }

    fun getShapeOuter(): String {
        return if (shapeOuter.isNullOrEmpty()) SOLID else shapeOuter!!
    }

    /**
     * Any value with the MIXED prefix is matched before the exact names. Named shapes such as
     * circle, squircle, clover and scallop, and their stroke forms, all fall to the else case as
     * 2. For example "mixed_clover" on provider 2 gives 4.
     */
    fun getShapePosition(isOuter: Boolean): Int {
        val value = if (isOuter) getShapeOuter() else getShapeInner()
        var position = 0

        if (value.startsWith(MIXED)) {
            position = if (providerId == 4) 3 else 4
        } else {
            position = when (value) {
                SOLID -> 0
                STROKE -> 1
                RETRO -> 3
                else -> 2
            }
        }

        return position
    }

    fun getTextColorDate(context: Context): ColorEntity {
        return textColorDate ?: textColorDef(context)
    }

    fun getTextColorModeDate(): String {
        // The let { it } returns its input unchanged, so this is a plain fallback to auto when the
        // mode is unset. The prayer mode below does the same.
        return textColorModeDate?.let { it } ?: TEXT_COLOR_AUTO
    }

    fun getTextColorModePrayer(): String {
        return textColorModePrayer?.let { it } ?: TEXT_COLOR_AUTO
    }

    fun getTextColorPrayer(context: Context): ColorEntity {
        return textColorPrayer ?: textColorDef(context)
    }

    fun getTextStyleDate(): String {
        return textStyleDate ?: TEXT_STYLE_NORMAL
    }

    /**
     * Only the exact bold code selects the bold label. Null, normal and unknown styles all read as
     * normal.
     */
    fun getTextStyleName(context: Context, style: String?): String {
        val stylesArr = arrayOf(R.string.text_style_normal, R.string.text_style_bold)

        return if (style != null && style == TEXT_STYLE_BOLD) {
            context.getString(stylesArr[1])
        } else {
            context.getString(stylesArr[0])
        }
    }

    fun getTextStylePrayer(): String {
        return textStylePrayer?.let { it } ?: TEXT_STYLE_NORMAL
    }

    /**
     * Provider 1 checks location by substring, so "h_l_c_top" and "h_c_bottom" count as countdown,
     * while "h_l_top", "on" and "none" do not. Other providers need countDown to equal ON exactly.
     */
    fun isCountDown(): Boolean {
        return if (providerId == 1) {
            location?.contains(PRAYER_CURRENT) ?: false
        } else {
            countDown?.equals(ON) ?: false
        }
    }

    /**
     * Every setter stores its argument as given, null included, and the matching getter then
     * replaces null with its default.
     */
    fun setBackground(background: String?) {
        this.background = background
    }

    fun setBackgroundColorInner(backgroundColor: ColorEntity?) {
        this.backgroundColorPrayer = backgroundColor
    }

    fun setBackgroundColorOuter(color: ColorEntity?) {
        this.backgroundColorDate = color
    }

    fun setBackgroundTransparencyInner(transparency: Int) {
        this.backgroundTransparencyPrayer = transparency
    }

    fun setBackgroundTransparencyOuter(transparency: Int) {
        this.backgroundTransparencyDate = transparency
    }

    fun setHighlightAfterColor(color: ColorEntity?) {
        this.highlightAfterColor = color
    }

    fun setHighlightBeforeColor(color: ColorEntity?) {
        this.highlightCurrentColor = color
    }

    fun setHighlights(highlights: String?) {
        this.highlightsPattern = highlights
    }

    fun setHighlightsStyle(style: String?) {
        this.highlightsStyle = style
    }

    fun setLocation(location: String?) {
        this.location = location
    }

    fun setShapeInner(shape: String?) {
        this.shapeInner = shape
    }

    fun setShapeOuter(shape: String?) {
        this.shapeOuter = shape
    }

    fun setTextColorDate(color: ColorEntity?) {
        this.textColorDate = color
    }

    fun setTextColorModeDate(textColorMode: String?) {
        this.textColorModeDate = textColorMode
    }

    fun setTextColorModePrayer(textColorMode: String?) {
        this.textColorModePrayer = textColorMode
    }

    fun setTextColorPrayer(color: ColorEntity?) {
        this.textColorPrayer = color
    }

    fun setTextStyleDate(style: String?) {
        this.textStyleDate = style
    }

    fun setTextStylePrayer(style: String?) {
        this.textStylePrayer = style
    }

    companion object {
        /**
         * Returned by position getters when the stored value matches no row.
         */
        private val UNKNOWN_POSITION = -1

        const val HIGHLIGHTS_BEFORE = "before"
        const val HIGHLIGHTS_AFTER = "after"
        const val HIGHLIGHTS_AFTER_BEFORE = "before,after"
        const val HIGHLIGHTS_NONE = ""

        const val PRAYER_2_NEXT = "2_n"
        const val PRAYER_NEXT = "n"
        const val PRAYER_CURRENT_ELAPSED = "c_e"
        const val PRAYER_NEXT_COUNTDOWN = "n_c"
        const val PRAYER_CURRENT_NEXT = "c_n"
        /**
         * Same string as TEXT_ALIGNMENT_CENTER, so the meaning of "c" depends on which getter
         * reads it. isCountDown looks for it as a substring.
         */
        const val PRAYER_CURRENT = "c"

        const val TEXT_ALIGNMENT_LEFT = "l"
        const val TEXT_ALIGNMENT_CENTER = "c"
        const val TEXT_ALIGNMENT_RIGHT = "r"

        const val VERTICAL_LOC_TOP = "v_l_top"
        const val HORIZONTAL_LOC_TOP = "h_l_top"
        const val HORIZONTAL_CD_TOP = "h_c_top"
        const val HORIZONTAL_LOC_CD_TOP = "h_l_c_top"
        const val VERTICAL_LOC_BOTTOM = "v_l_bottom"
        const val HORIZONTAL_LOC_BOTTOM = "h_l_bottom"
        const val HORIZONTAL_CD_BOTTOM = "h_c_bottom"
        const val HORIZONTAL_LOC_CD_BOTTOM = "h_l_c_bottom"

        const val ON = "on"
        const val OFF = "off"
        const val NONE = "none"

        const val DATE_H_FULL = "h_f"
        const val DATE_G_FULL = "g_f"

        const val DATE_G_H_DEFAULT = "g_h_def"
        const val DATE_G_H_DEFAULT_FULL = "g_h_def_f"
        const val DATE_G_H_NUMBER_FULL = "g_h_n_f"

        const val DATE_H_G_DEFAULT = "h_g_def"
        const val DATE_H_G_DEFAULT_FULL = "h_g_def_f"
        const val DATE_H_G_NUMBER_FULL = "h_g_n_f"

        const val DATE_DC_H_FULL = "h_full"
        const val DATE_DC_G_FULL = "g_full"
        const val DATE_DC_G_DEFAULT = "g"
        /**
         * This code and DATE_DC_H_G_DEFAULT hold the same strings as DATE_G_H_DEFAULT and
         * DATE_H_G_DEFAULT, so one stored value is recognised under both provider groups.
         */
        const val DATE_DC_G_H_DEFAULT = "g_h_def"
        const val DATE_DC_G_H_NUMBER = "g_h_n"
        const val DATE_DC_H_DEFAULT = "h"
        const val DATE_DC_H_G_DEFAULT = "h_g_def"
        const val DATE_DC_H_G_NUMBER = "h_g_n"

        const val CIRCLE = "circle"
        const val SQUIRCLE = "squircle"

        const val CLOVER = "clover"
        const val SCALLOP = "scallop"

        const val RETRO = "retro"
        const val SOLID = "solid"
        const val STROKE = "stroke"

        const val CIRCLE_STROKE = "circlestroke"
        const val SQUIRCLE_STROKE = "squirclestroke"
        const val CLOVER_STROKE = "cloverstroke"
        const val SCALLOP_STROKE = "scallopstroke"

        /**
         * Compared with startsWith, so the text after the prefix does not affect the shape
         * position.
         */
        const val MIXED = "mixed_"

        const val HIGHLIGHTS_STYLE_STROKE_ROUNDED = "stoke_rounded"
        const val HIGHLIGHTS_STYLE_FILL_ROUNDED = "fill_rounded"
        const val HIGHLIGHTS_STYLE_FILL = "fill"
        const val HIGHLIGHTS_STYLE_SEMI_TRANSPARENT = "semi_transparent"

        const val TEXT_COLOR_AUTO = "auto"
        const val TEXT_COLOR_CUSTOM = "custom"

        const val TEXT_STYLE_NORMAL = "normal"
        const val TEXT_STYLE_BOLD = "bold"

        /**
         * Also returned by getBackground on devices where rounded is forced, whatever is stored.
         */
        const val BACKGROUND_ROUNDED = "rounded"
        const val BACKGROUND_RECTANGLE = "rectangle"
    }

}

// Kotlin callers read and set the entity through its accessors in property form.
var WidgetEntity.background: String?
    get() = getBackground()
    set(value) = setBackground(value)
/**
 * The property type is non-null and the getter supplies a default, so clearing the color back to
 * null has to go through setBackgroundColorInner.
 */
var WidgetEntity.backgroundColorInner: ColorEntity
    get() = getBackgroundColorInner()
    set(value) = setBackgroundColorInner(value)
var WidgetEntity.backgroundTransparencyInner: Int
    get() = getBackgroundTransparencyInner()
    set(value) = setBackgroundTransparencyInner(value)
var WidgetEntity.backgroundTransparencyOuter: Int
    get() = getBackgroundTransparencyOuter()
    set(value) = setBackgroundTransparencyOuter(value)
var WidgetEntity.highlights: String?
    get() = getHighlights()
    set(value) = setHighlights(value)
var WidgetEntity.highlightsStyle: String
    get() = getHighlightsStyle()
    set(value) = setHighlightsStyle(value)
/**
 * Reading returns ON for an unset location, so writing a read value back stores "on" explicitly.
 */
var WidgetEntity.location: String
    get() = getLocation()
    set(value) = setLocation(value)
/**
 * Reading gives SOLID for unset shapes, and the shapeOuter property below behaves the same way.
 */
var WidgetEntity.shapeInner: String
    get() = getShapeInner()
    set(value) = setShapeInner(value)
var WidgetEntity.shapeOuter: String
    get() = getShapeOuter()
    set(value) = setShapeOuter(value)
var WidgetEntity.textColorModeDate: String
    get() = getTextColorModeDate()
    set(value) = setTextColorModeDate(value)
var WidgetEntity.textColorModePrayer: String
    get() = getTextColorModePrayer()
    set(value) = setTextColorModePrayer(value)
var WidgetEntity.textStyleDate: String
    get() = getTextStyleDate()
    set(value) = setTextStyleDate(value)
var WidgetEntity.textStylePrayer: String
    get() = getTextStylePrayer()
    set(value) = setTextStylePrayer(value)
/**
 * Read-only, with the provider-dependent rule of isCountDown.
 */
val WidgetEntity.isCountDown: Boolean
    get() = isCountDown()

/*
 * Holds one widget's settings, mostly as string codes from the constants below, with plain getters
 * and setters for each. The package-private "Name" helpers turn a stored code into a display label
 * by picking a fixed index in a string-array resource, or fall back to the "unknown" (or "none")
 * string. The matching "Position" helpers return that same index, or -1 for an unrecognized code.
 * Each Name/Position pair must keep the same code-to-index order as its resource array, or labels
 * and selections will disagree. Which date codes are recognized depends on providerId.
 */
package com.welnetro.ahisab.widget.editor;

import android.content.Context;
import android.text.TextUtils;

import com.welnetro.ahisab.base.BaseModel;
import com.welnetro.ahisab.theme.ColorEntity;
import com.reworewo.prayertimes.R;

public class WidgetEntity extends BaseModel {
    /**
     * Returned by every position helper when the stored code matches none of its constants,
     * including null, so callers get -1 rather than an array index.
     */
    private static final int UNKNOWN_POSITION = -1;

    /**
     * Codes stored in location, separatorTop and separatorBottom; in the on_off array ON is index
     * 0 and OFF is index 1.
     */
    public static final String OFF = "off";
    public static final String ON = "on";

    public static final String DATE_NONE = "none";

    /**
     * These four combined formats are recognized only when providerId is 1; other providers map
     * them to the unknown label and position -1.
     */
    public static final String DATE_HIJRI_GREGORIAN_BIG = "date_hijri_gregorian_big";
    public static final String DATE_HIJRI_GREGORIAN_SMALL = "date_hijri_gregorian_small";
    public static final String DATE_GREGORIAN_HIJRI_BIG = "date_gregorian_hijri_big";
    public static final String DATE_GREGORIAN_HIJRI_SMALL = "date_gregorian_hijri_small";

    /**
     * DATE_NONE, DATE_HIJRI and DATE_GREGORIAN are recognized for every providerId, at different
     * indexes in the two date arrays.
     */
    public static final String DATE_HIJRI = "date_hijri";
    public static final String DATE_GREGORIAN = "date_gregorian";

    /**
     * Background shape codes, mapped to indexes 0 and 1 of the widget_background array.
     */
    public static final String BACKGROUND_ROUNDED = "rounded";
    public static final String BACKGROUND_RECTANGLE = "rectangle";

    /**
     * The highlights string is tested with contains, so one value can switch on both, for example
     * a string holding "after" and "before".
     */
    public static final String HIGHLIGHTS_AFTER = "after";
    public static final String HIGHLIGHTS_BEFORE = "before";

    private int id;

    /**
     * Chooses the date option list in getDateName and getDatePosition, and the label in
     * getProviderName (1 to 4 are named).
     */
    private int providerId;

    private String label;

    private String location;

    private String date;

    private String separatorTop;

    private String separatorBottom;

    private int font;

    private String background;

    private ColorEntity backgroundColorPrayer;

    private ColorEntity backgroundColorLocation;

    private ColorEntity backgroundColorDate;

    /**
     * Transparency values are stored exactly as given; nothing in this class clamps them to a
     * range.
     */
    private int backgroundTransparencyPrayer;

    private int backgroundTransparencyLocation;

    private int backgroundTransparencyDate;

    private String highlights;

    private ColorEntity highlightBeforeColor;

    private ColorEntity highlightAfterColor;

    public String getBackground() {
        return background;
    }

    public ColorEntity getBackgroundColorDate() {
        return backgroundColorDate;
    }

    public ColorEntity getBackgroundColorLocation() {
        return backgroundColorLocation;
    }

    public ColorEntity getBackgroundColorPrayer() {
        return backgroundColorPrayer;
    }

    /**
     * Calls equals on the constant so a null background yields the unknown string rather than an
     * exception; the array needs at least two entries, rounded first.
     */
    String getBackgroundName(Context context) {
        String[] backgrounds = context.getResources().getStringArray(R.array.widget_background);

        if (BACKGROUND_ROUNDED.equals(background)) {
            return backgrounds[0];
        } else if (BACKGROUND_RECTANGLE.equals(background)) {
            return backgrounds[1];
        } else {
            return context.getString(R.string.unknown);
        }
    }

    /**
     * Must stay in step with getBackgroundName: rectangle gives 1, the same index that picks its
     * label there.
     */
    int getBackgroundPosition() {
        if (BACKGROUND_ROUNDED.equals(background)) {
            return 0;
        } else if (BACKGROUND_RECTANGLE.equals(background)) {
            return 1;
        } else {
            return UNKNOWN_POSITION;
        }
    }

    public int getBackgroundTransparencyDate() {
        return backgroundTransparencyDate;
    }

    public int getBackgroundTransparencyLocation() {
        return backgroundTransparencyLocation;
    }

    public int getBackgroundTransparencyPrayer() {
        return backgroundTransparencyPrayer;
    }

    public String getDate() {
        return date;
    }

    /**
     * Resolves the date label in two stages, first choosing the array by providerId and then the
     * index by date code. For example, with providerId 2 and DATE_HIJRI_GREGORIAN_BIG the vertical
     * chain has no match, so the unknown string is returned.
     */
    String getDateName(Context context) {
        // Provider 1 is the horizontal widget, which offers more date formats
        if (providerId == 1) {
            String[] dates = context.getResources().getStringArray(R.array.widget_horizontal_date);

            if (DATE_NONE.equals(date)) {
                return dates[0];
            } else if (DATE_HIJRI_GREGORIAN_BIG.equals(date)) {
                return dates[1];
            } else if (DATE_HIJRI_GREGORIAN_SMALL.equals(date)) {
                return dates[2];
            } else if (DATE_GREGORIAN_HIJRI_BIG.equals(date)) {
                return dates[3];
            } else if (DATE_GREGORIAN_HIJRI_SMALL.equals(date)) {
                return dates[4];
            } else if (DATE_HIJRI.equals(date)) {
                return dates[5];
            } else if (DATE_GREGORIAN.equals(date)) {
                return dates[6];
            } else {
                return context.getString(R.string.unknown);
            }
        } else {
            // Any providerId other than 1, including 0 or an unlisted value, uses the three-entry
            // vertical list.
            String[] dates = context.getResources().getStringArray(R.array.widget_vertical_date);

            if (DATE_NONE.equals(date)) {
                return dates[0];
            } else if (DATE_HIJRI.equals(date)) {
                return dates[1];
            } else if (DATE_GREGORIAN.equals(date)) {
                return dates[2];
            } else {
                return context.getString(R.string.unknown);
            }
        }
    }

    /**
     * Mirrors getDateName index for index. For example, DATE_HIJRI gives 5 with providerId 1 but 1
     * with providerId 3.
     */
    int getDatePosition() {
        if (providerId == 1) {
            if (DATE_NONE.equals(date)) {
                return 0;
            } else if (DATE_HIJRI_GREGORIAN_BIG.equals(date)) {
                return 1;
            } else if (DATE_HIJRI_GREGORIAN_SMALL.equals(date)) {
                return 2;
            } else if (DATE_GREGORIAN_HIJRI_BIG.equals(date)) {
                return 3;
            } else if (DATE_GREGORIAN_HIJRI_SMALL.equals(date)) {
                return 4;
            } else if (DATE_HIJRI.equals(date)) {
                return 5;
            } else if (DATE_GREGORIAN.equals(date)) {
                return 6;
            } else {
                return UNKNOWN_POSITION;
            }
        } else {
            if (DATE_NONE.equals(date)) {
                return 0;
            } else if (DATE_HIJRI.equals(date)) {
                return 1;
            } else if (DATE_GREGORIAN.equals(date)) {
                return 2;
            } else {
                return UNKNOWN_POSITION;
            }
        }
    }

    public int getFont() {
        return font;
    }

    /**
     * The font value itself indexes the fonts array, so a value below zero or past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    String getFontName(Context context) {
        return context.getResources().getStringArray(R.array.fonts)[font];
    }

    public ColorEntity getHighlightAfterColor() {
        return highlightAfterColor;
    }

    public ColorEntity getHighlightBeforeColor() {
        return highlightBeforeColor;
    }

    public String getHighlights() {
        return highlights;
    }

    /**
     * Builds the label from the widget_highlights array, with the "after" label at index 0 and the
     * "before" label at index 1, joined by a comma. If highlights contains both codes, the result
     * is "ev[0], ev[1]"; a null, empty or unmatched value returns the "none" string.
     */
    String getHighlightsName(Context context) {
        String[] ev = context.getResources().getStringArray(R.array.widget_highlights);
        StringBuilder sb = new StringBuilder();

        String highlights = getHighlights();

        // TextUtils.isEmpty also covers null, so the contains calls below never run on a null
        // string.
        if (!TextUtils.isEmpty(highlights)) {
            if (highlights.contains(WidgetEntity.HIGHLIGHTS_AFTER))
                sb.append(ev[0]);

            if (highlights.contains(WidgetEntity.HIGHLIGHTS_BEFORE)) {
                // The separator is added only when the "after" label is already present, so a lone
                // "before" gives no leading comma.
                if (sb.length() > 0)
                    sb.append(", ");
                sb.append(ev[1]);
            }
        }

        if (sb.length() > 0) {
            return sb.toString();
        } else {
            return context.getString(R.string.none);
        }
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLocation() {
        return location;
    }

    /**
     * A null or unrecognized location returns the unknown string; ON and OFF map to indexes 0 and
     * 1 of on_off.
     */
    String getLocationName(Context context) {
        String[] options = context.getResources().getStringArray(R.array.on_off);

        if (ON.equals(location)) {
            return options[0];
        } else if (OFF.equals(location)) {
            return options[1];
        } else {
            return context.getString(R.string.unknown);
        }
    }

    /**
     * Must stay in step with getLocationName so that the returned index selects the same on_off
     * entry.
     */
    int getLocationPosition() {
        if (ON.equals(location)) {
            return 0;
        } else if (OFF.equals(location)) {
            return 1;
        } else {
            return UNKNOWN_POSITION;
        }
    }

    public int getProviderId() {
        return providerId;
    }

    /**
     * Maps provider ids 1 to 4 to their names; any other id, including the default 0, gives the
     * unknown string.
     */
    public String getProviderName(Context context) {
        switch (providerId) {
            case 1:
                return context.getString(R.string.horizontal);
            case 2:
                return context.getString(R.string.vertical);
            case 3:
                return context.getString(R.string.horizontal_minimalist);
            case 4:
                return context.getString(R.string.mini);
            default:
                return context.getString(R.string.unknown);
        }
    }

    public String getSeparatorBottom() {
        return separatorBottom;
    }

    /**
     * isTop selects which separator field is compared, so the top and bottom separators share one
     * ON/OFF mapping.
     */
    String getSeparatorName(Context context, boolean isTop) {
        String[] options = context.getResources().getStringArray(R.array.on_off);

        if (ON.equals(isTop ? separatorTop : separatorBottom)) {
            return options[0];
        } else if (OFF.equals(isTop ? separatorTop : separatorBottom)) {
            return options[1];
        } else {
            return context.getString(R.string.unknown);
        }
    }

    /**
     * Uses the same field choice and order as getSeparatorName: ON is 0, OFF is 1, and anything
     * else is -1.
     */
    int getSeparatorPosition(boolean isTop) {
        if (ON.equals(isTop ? separatorTop : separatorBottom)) {
            return 0;
        } else if (OFF.equals(isTop ? separatorTop : separatorBottom)) {
            return 1;
        } else {
            return UNKNOWN_POSITION;
        }
    }

    public String getSeparatorTop() {
        return separatorTop;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackgroundColorDate(ColorEntity backgroundColorDate) {
        this.backgroundColorDate = backgroundColorDate;
    }

    public void setBackgroundColorLocation(ColorEntity backgroundColorLocation) {
        this.backgroundColorLocation = backgroundColorLocation;
    }

    public void setBackgroundColorPrayer(ColorEntity backgroundColorPrayer) {
        this.backgroundColorPrayer = backgroundColorPrayer;
    }

    public void setBackgroundTransparencyDate(int backgroundTransparencyDate) {
        this.backgroundTransparencyDate = backgroundTransparencyDate;
    }

    public void setBackgroundTransparencyLocation(int backgroundTransparencyLocation) {
        this.backgroundTransparencyLocation = backgroundTransparencyLocation;
    }

    public void setBackgroundTransparencyPrayer(int backgroundTransparencyPrayer) {
        this.backgroundTransparencyPrayer = backgroundTransparencyPrayer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setHighlightAfterColor(ColorEntity highlightAfterColor) {
        this.highlightAfterColor = highlightAfterColor;
    }

    public void setHighlightBeforeColor(ColorEntity highlightBeforeColor) {
        this.highlightBeforeColor = highlightBeforeColor;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    /**
     * Stores the given code in the top or bottom field depending on isTop; the value is not
     * checked against ON or OFF.
     */
    public void setSeparator(boolean isTop, String on) {
        if (isTop) {
            separatorTop = on;
        } else {
            separatorBottom = on;
        }
    }

    public void setSeparatorBottom(String separatorBottom) {
        this.separatorBottom = separatorBottom;
    }

    public void setSeparatorTop(String separatorTop) {
        this.separatorTop = separatorTop;
    }
}

/*
 * Keeps another group of shared strings as public static, non-final fields: notification and
 * calculation setting keys, bundle and database names, Android service and permission names, HTTP
 * header and charset names, a date pattern and message texts. Each value is read at run time, and
 * any class can reassign it, which changes it for every reader. The class declares no methods.
 */
package com.google.android.material.fjym;

public class BnfAvthENl
{
    public static String priorityReportsName = "priority-reports";
    /**
     * Holds the same two characters as fnCZKXOeeGK.hashPrefix, but the two are independent fields.
     */
    public static String hashPrefixWithSpace = "# ";

    public static String prayerTimesTitleKey = "CALCULATION_PRAYER_TIMES_TITLE";

    public static String widgetNotificationBarStyle = "WIDGET_NOTIFICATION_BAR_STYLE";
    public static String calculationDivider = "CALCULATION_DIVIDER";
    public static String popupNotificationStyleKey = "popup_notification_style";
    public static String lockNotificationKey = "l_n";
    public static String generalHoursFormat = "GENERAL_HOURS_FORMAT";
    public static String prayerTimesVolume = "PRAYER_TIMES_VOLUME";
    /**
     * A standard charset name accepted by Charset.forName and String.getBytes(String), and charset
     * name lookup ignores case.
     */
    public static String utf8Charset = "UTF-8";

    public static String commaSeparator = ", ";
    public static String nameKey = "name";
    public static String save = "save";

    public static String localMeasurementDbName = "google_app_measurement_local.db";
    public static String outdoor = "OUTDOOR";
    public static String headers = "HEADERS";
    /**
     * Equals Context.UI_MODE_SERVICE, so it can be passed to Context.getSystemService, and
     * sensorService below likewise equals Context.SENSOR_SERVICE.
     */
    public static String uiModeService = "uimode";
    public static String mapType = "MAP";
    public static String uidKey = "uid";
    public static String thisName = "<this>";
    public static String product = "product";
    public static String emptyArrayMessage = "Array is empty.";
    public static String highLatitudeMethodKey = "high_latitude_method";
    public static String sensorService = "sensor";
    public static String asr = "asr";
    public static String zzfFieldName = "zzf";
    /**
     * SimpleDateFormat pattern giving the abbreviated weekday, two-digit day, abbreviated month,
     * two-digit year, 24-hour time and zone, with the weekday and month words following the
     * formatter's locale.
     */
    public static String dateFormatPattern = "EEE, dd MMM yy HH:mm:ss z";
    public static String screenNameKey = "screen_name";
    public static String once = "once";
    public static String zziFieldName = "zzi";
    public static String tmpDetachedViewMessage = "Tmp detached view should be removed from RecyclerView before it can be recycled: ";
    public static String toStringDatePlaceholder = "toStringDate(...)";
    public static String zzfTagName = "zzf";
    public static String zzgFieldName = "zzg";
    public static String fragmentStateManagerFragment = "fragmentStateManager.fragment";
    public static String eventNotifications = "event_notifications";
    /**
     * This is a runtime permission on current Android releases, so the user must grant it before
     * coarse location can be read.
     */
    public static String coarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";
    public static String columnsMapValues = "columnsMap.values";
    public static String thisFuture = "this future";
    public static String listener = "listener";
    /**
     * HTTP header names are matched without regard to case, so this value matches the header in
     * any capitalisation.
     */
    public static String contentTypeHeader = "Content-Type";
    public static String uiSuffix = "_ui";
    public static String enabled = "ENABLED";
    public static String getShapeInnerPlaceholder = "getShapeInner(...)";
    public static String constraintsSeparator = ", constraints=";
    public static String zzeFieldName = "zze";
    public static String screenExposedTooShortMessage = "Screen exposed for less than 1000 ms. Event not sent. time";
    public static String invalidInputLengthMessage = "Invalid input length ";
    public static String timezoneLayoutTag = "layout/activity_timezone_0";
    public static String nullContextMessage = "Context must not be null.";
    public static String deepLinkRetriesExhaustedMessage = "Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.";
    public static String hijri = "hijri";
    public static String eventHijriDateKey = "event_hijri_date";
    public static String eventHijriYearKey = "event_hijri_year";
    /** Key of the widget editor's highlights row (EditorItemsLoader). */
    public static String highlightsKey = "HIGHLIGHTS";
}

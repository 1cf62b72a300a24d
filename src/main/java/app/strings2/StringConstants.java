/*
 * Collects string literals used elsewhere: data keys, log and error messages, layout tags,
 * protocol and cipher suite names, SQL queries and text fragments. Every field is public, static
 * and non-final, so any code can reassign a value at runtime, and every later reader of that field
 * sees the new value.
 */
package app.strings2;

public class StringConstants {
    /**
     * Ends with an open brace and an equals sign, so a value is expected to follow it.
     */
    public static String sessionGeneratorPrefix = "Session{generator=";
    public static String conditionalPropertiesKey = "conditional_properties";
    public static String succeededStatus = "SUCCEEDED";
    public static String createFileFailedMessage = "Create new file failed.";
    /**
     * Ends with a colon, so the message is completed by appended text.
     */
    public static String missingPropertiesMessage = "Missing required properties:";
    public static String eventPrefix = "_ev";
    public static String sinkName = "sink";
    public static String installReferrerErrorMessage = "Exception occurred while binding to Install Referrer Service";
    public static String actionForceStopReschedule = "ACTION_FORCE_STOP_RESCHEDULE";
    public static String currentSessionCountKey = "current_session_count";
    public static String bufferKey = "buffer";
    public static String landscapeHomeFragmentLayout = "layout-land/fragment_home_0";
    public static String positionKey = "position";
    public static String colorPickerLayoutTag = "layout/content_color_picker_0";
    /**
     * Ends with a space after the colon, so the received value can be appended directly.
     */
    public static String toolbarPreferenceAlarmTagMessage = "The tag for toolbar_preference_alarm is invalid. Received: ";
    public static String autoValue = "auto";
    /**
     * Lowercase protocol identifier, in the form TLS ALPN negotiation uses.
     */
    public static String http11Protocol = "http/1.1";
    /**
     * This separator and the next start with a comma and a space, so they join onto text that
     * already holds an earlier field.
     */
    public static String servesBrunchSeparator = ", servesBrunch=";
    public static String encodingSeparator = ", encoding=";
    /**
     * Standard TLS cipher suite name, kept exactly as registered, so it can be compared with names
     * the TLS library reports.
     */
    public static String tlsEcdheEcdsaCipherSuite = "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA";
    /**
     * Includes the "://" separator, so a package and resource path can be appended to form a URI.
     */
    public static String androidResourceScheme = "android.resource://";
    /**
     * The uid is fixed in the query text; no parameter is bound.
     */
    public static String selectEventByUidQuery = "SELECT * FROM event where uid = 10";
    public static String appsKey = "apps";
    public static String parentKey = "parent";
    public static String remoteSettingsCachedMessage = "Remote settings cache not expired. Using cached values.";
    public static String fontBnKey = "font_bn";
    public static String thatWord = "that";
    public static String topValue = "TOP";
    /**
     * Another standard TLS cipher suite name, in the same exact registered spelling.
     */
    public static String tlsRsaNullSha256CipherSuite = "TLS_RSA_WITH_NULL_SHA256";
    public static String editChoicesRequiresFreeFormMessage = "setEditChoicesBeforeSending requires setAllowFreeFormInput";
    public static String accessibilityKey = "accessibility";
    public static String transferEncodingHeader = "transfer-encoding";
    public static String launcherCategory = "android.intent.category.LAUNCHER";
    /** The "default" Hijri display format ("h_d_f"). */
    public static String defaultValue = "default";
    public static String toStringPlaceholder = "toString(...)";
    /**
     * Name of the synthetic field an inner class uses to refer to its enclosing instance.
     */
    public static String outerThisName = "this$0";
    public static String notificationKeyName = "KEY_NOTIFICATION";
    public static String selectRemindersQuery = "SELECT * FROM reminder";
    public static String gregorianCalendar = "gregorian";
    public static String contextKey = "context";
    public static String arrayKey = "array";
    /**
     * Fully qualified class name held as plain text, like the other class name below.
     */
    public static String descriptorMessageInfoFactoryName = "com.google.protobuf.DescriptorMessageInfoFactory";
    public static String bundleKey = "bundle";
    public static String thisPlaceholder = "<this>";
    public static String fieldFormEncodingMessage = "@Field parameters can only be used with form encoding.";
    /**
     * Starts partway through an expression, after an opening parenthesis that is not part of the
     * literal, so it only works as a fragment.
     */
    public static String substringFromStartIndexFragment = "this as java.lang.String).substring(startIndex)";
    public static String triggeredEventKey = "triggered_event";
    public static String destroyLoaderMainThreadMessage = "destroyLoader must be called on the main thread";
    public static String sslSocketKey = "sslSocket";
    public static String metersPerSecondUnit = "m/s";
    public static String emailKey = "email";
    public static String abstractFutureClassName = "com.google.common.util.concurrent.AbstractFuture";
    public static String labelOpacityKey = "labelOpacity";
    public static String implSuffix = "$impl";
    /**
     * Ends with a space, so a name can be appended directly.
     */
    public static String startTrackingForMessage = "Starting tracking for ";
    public static String emptyString = "";
    /** Extra of the time-zone picker: the zone chosen before (in) and the tapped zone (out). */
    public static String selectedTimeZoneIdKey = "selected_time_zone_id";
    /** Tag of the corrections dialog the edit-location screen shows. */
    public static String adjustmentDialogTag = "ADJUSTMENT";
    /** Extra of a picked or edited location: its time-zone id. */
    public static String timeZoneIdKey = "time_zone_id";
}

/*
 * Holds text constants as public static String fields with no methods, and none of them is final,
 * so any code can replace a value at runtime. Some entries are fragments with built-in spaces,
 * colons or prefixes, meant to be joined with values at runtime.
 */
package com.sothree.slidinguppanel.constants;

public class MiscStrings {
    public static String memberNameF = "zzf";
    public static String memberNameN = "zzn";
    public static String hsupa = "HSUPA";
    public static String list = "List";
    /**
     * Ends with "0x" so the offending character's hex digits follow directly; appending "7a" gives
     * "...but was 0x7a".
     */
    public static String hexPrefixErrorMessage = "Expected leading [0-9a-fA-F] character but was 0x";
    public static String ie = "ie";
    public static String methodSuffix = "() method";
    public static String expiredEventParams = "expired_event_params";
    public static String wearableClient = "WearableClient";
    public static String nextScheduleTimeOverrideGeneration = "next_schedule_time_override_generation";
    public static String contentValues = "ContentValues";
    /**
     * SimpleDateFormat pattern: EEE is the abbreviated day name, dd the day of month, MM the
     * month, yyyy the year, HH the 24-hour hour, mm the minute, ss the second and z the time zone;
     * swapping MM and mm mixes up month and minute.
     */
    public static String dateTimeFormat = "EEE, dd-MM-yyyy HH:mm:ss z";
    /**
     * Holds the same text as outerThisName below, but the two are separate fields, so reassigning
     * one leaves the other unchanged.
     */
    public static String outerInstanceName = "this$0";
    public static String jobSchedulerCompat = "JobSchedulerCompat";
    public static String spacedS = " s ";
    public static String registerCallback = "internal.registerCallback";
    public static String int32ListPacked = "INT32_LIST_PACKED";
    public static String dataCollectionDefaultEnabled = "dataCollectionDefaultEnabled";
    public static String userCanceled = "USER_CANCELED";
    public static String longType = "long";
    public static String apiKeyHeader = "x-goog-api-key";
    public static String getDefaultCall = "getDefault(...)";
    public static String require = "require";
    public static String deliverySeparator = ", delivery=";
    public static String profileInstaller = "ProfileInstaller";
    /**
     * Four leading spaces and a trailing colon indent the label and let a value follow it.
     */
    public static String actualLeftLabel = "    actualLeft:";
    public static String reattachViewHolderMessage = "Attempting to reset temp-detached ViewHolder: ";
    public static String layout = "Layout";
    public static String customBackgroundUnsupportedMessage = "Setting a custom background is not supported.";
    public static String nameResolverListenerClass = "io.grpc.internal.ManagedChannelImpl$NameResolverListener";
    public static String components = "components";
    public static String itemPreferenceTagMessage = "The tag for item_preference_line is invalid. Received: ";
    public static String openingHours = "OPENING_HOURS";
    public static String failedRequirement = "Failed requirement.";
    /**
     * Adds a TEXT column named session_stitching_token to table apps; running it on a table that
     * already has that column fails, so it must run only once per database.
     */
    public static String alterAppsTableSql = "ALTER TABLE apps ADD COLUMN session_stitching_token TEXT;";
    public static String memberNameU = "zzu";
    public static String instanceIdDisabledFlag = "measurement.integration.disable_firebase_instance_id";
    public static String outerThisName = "this$0";
    public static String gaExtraParamsCt = "ga_extra_params_ct";
    public static String delivery = "delivery";
    public static String parameters = "parameters";
    public static String blob = "BLOB";
    public static String pathMotionArc = "PathMotionArc";
    public static String int32List = "INT32_LIST";
    public static String notSignInApiMessage = "Not a sign in API";
    public static String otherName = "otherName";
    public static String sum1 = "sum1";
    public static String networkErrorTitle = "common_google_play_services_network_error_title";
    public static String updateProxiesClassName = "androidx.work.impl.background.systemalarm.UpdateProxies";
}

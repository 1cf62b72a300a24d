/*
 * Holds shared text constants as public static String fields, with no methods or logic, so other
 * code can read them by class name instead of repeating literals. None of the fields is final, so
 * any code can reassign one at runtime, and every later reader then sees the new value instead of
 * the initializer. Several values are fragments for concatenation that carry their own spaces,
 * commas, '=' or brackets, so callers can append values without adding separators.
 */
package com.mikepenz.iconics.constants;

public class ConstantStrings {
    public static String googlePlayServicesUtil = "GooglePlayServicesUtil";
    /**
     * Holds exactly one space character, while doubleSpace below holds two, so the two cannot be
     * swapped when spacing output.
     */
    public static String space = " ";
    public static String filenameSuffix = " filename";
    public static String element = "element";
    public static String noSessionEventsMessage = "Reports without sessions cannot have events added to them.";
    public static String actionViewLayoutIgnoredMessage = "Ignoring attribute 'itemActionViewLayout'. Action view already specified.";
    public static String bottomCenter = "BOTTOM_CENTER";
    public static String newDeviceState = "newDeviceState";
    public static String maghrib = "MAGHRIB";
    public static String clientNullMessage = "client is null";
    public static String activity = "activity";
    public static String sun = "SUN";
    public static String avd = "avd";
    /**
     * Includes the leading comma and space and the trailing '=', so appending a value gives text
     * like ", cacheDuration=30".
     */
    public static String cacheDurationSeparator = ", cacheDuration=";
    public static String yearLoop = "$yearLoop";
    public static String form = "form";
    public static String multipleRawEventRecordsMessage = "Get multiple raw event metadata records, expected one. appId";
    public static String context = "context";
    /**
     * Standard TLS cipher suite name for ECDHE key exchange, RSA authentication, AES with a
     * 256-bit key in GCM mode, and SHA-384; suite names are matched by their exact spelling.
     */
    public static String tlsEcdheRsaWithAes256GcmSha384 = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";
    /**
     * Ends with a space so a count can follow directly, as in "Found purchase list of " + 2 giving
     * "Found purchase list of 2".
     */
    public static String purchaseListMessage = "Found purchase list of ";
    public static String actionStopForeground = "ACTION_STOP_FOREGROUND";
    public static String doubleSpace = "  ";
    public static String startNewDispatcherMessage = "start new dispatcher";
    public static String sessionsDisabledMessage = "Sessions SDK disabled. Events will not be sent.";
    public static String tlsRsaWithNullSha = "TLS_RSA_WITH_NULL_SHA";
    public static String initialBackoff = "initialBackoff";
    public static String autoSilentIndividuallyMaghrib = "AUTO_SILENT_INDIVIDUALLY_MAGHRIB";
    public static String defaultViewModelProviderFactory = "defaultViewModelProviderFactory";
    public static String greaterThan = "GREATER_THAN";
    public static String store = "store";
    public static String comma = ", ";
    public static String valueNotSet = "VALUE_NOT_SET";
    public static String fragmentManager = "FragmentManager";
    public static String empty = "";
    public static String viewModel = "viewModel";
    public static String tlsDhAnonWith3desEdeCbcSha = "TLS_DH_anon_WITH_3DES_EDE_CBC_SHA";
    public static String dest = "dest";
    public static String elevation = "elevation";
    public static String onDataItemChanged = "onDataItemChanged";
    public static String plValue = "pl";
    /**
     * String.format pattern that takes an integer and then a string;
     * String.format(waitingRequestsFormat, 3, "k") gives "3 waiting requests for cacheKey=k;
     * resend to network", while passing a String for %d throws IllegalFormatConversionException.
     */
    public static String waitingRequestsFormat = "%d waiting requests for cacheKey=%s; resend to network";
    public static String getStringCall = "getString(...)";
    public static String reduceRight = "reduceRight";
    public static String rdayValue = "rday";
    public static String resetAnalyticsMessage = "Reset analytics data. app, records";
    public static String kotlinSetName = "kotlin.collections.Set";
    public static String readOnlyCollectionMessage = "Operation is not supported for read-only collection";
    public static String cantSetPropertyMessage = "Can't set property ";
    public static String uninitialized = "UNINITIALIZED";
    /**
     * Android's standard action string for an app's main entry point, compared character for
     * character.
     */
    public static String mainAction = "android.intent.action.MAIN";
    public static String type = "type";
    public static String attemptNumber = "attemptNumber";
    /**
     * Ends with '=' so the date value follows directly; the opening brace is left unclosed, so the
     * caller must append the closing text itself.
     */
    public static String timeOfWeekPrefix = "TimeOfWeek{date=";
    public static String mediaSessionInterface = "android.support.v4.media.session.IMediaSession";
    public static String postDecrement = "POST_DECREMENT";
    public static String tableMessage = "Table ";
    public static String iteratorCall = "iterator(...)";
    public static String bytes = "bytes";
    public static String ishaValue = "isha";
    public static String copyOfCall = "copyOf(...)";
    public static String memberNameE = "zze";
    /**
     * Opens a bracket without closing it; closingBracket below holds the matching "]".
     */
    public static String requestPrefix = "Request[";
    public static String closingBracket = "]";
    public static String nullVariantIdMessage = "Null variantId";
    public static String closingBrace = "}";

    /** Field separator of a static timetable's info file (written by TimetableResultCallback). */
    public static String infoFieldSeparator = ";";

    /** Key of the last-third-of-the-night time in PrayerTimes.times. */
    public static String qiyam = "qiyam";

    /** Suffix of a northern latitude. */
    public static String north = "N";

    /** Suffix of a western longitude. */
    public static String west = "W";

    /** Folder under filesDir holding the static timetables, one subfolder per timetable id. */
    public static String staticFolder = "static";
}

/*
 * Holds shared text values as public static fields that other code reads by name: log and error
 * messages, preference and bundle keys, SQL statements, class names and a format pattern. The
 * fields are not final, so they are not compile-time constants. Each use reads the field at run
 * time, and any class may reassign one, after which every reader sees the new text. The class
 * declares nothing but these fields.
 */
package com.google.android.gms.measurement.KN;

public class fnCZKXOeeGK
{
    public static String ramUsedKey = "ramUsed";
    public static String threadDeathMessage = "Thread death: Uncaught exception on network thread";
    public static String measurementUrl = "https://app-measurement.com/a";
    public static String maxUploadBundleSizeKey = "measurement.upload.max_bundle_size";
    public static String dmaConsentDailyDcuKey = "measurement.dma_consent.max_daily_dcu_realtime_events";
    public static String metadataPrefix = "Metadata(";
    /**
     * zzfFieldName and zzfTagName hold the same text but are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String zzfFieldName = "zzf";
    public static String everyYearEvent = "every_year_event";
    /**
     * Starts with a comma and a space, so appending it straight after an earlier value gives text
     * such as "a, isEnable=".
     */
    public static String isEnableSeparator = ", isEnable=";
    public static String hashPrefix = "# ";
    public static String duhaSeparator = ", duha=";
    public static String byteCountLabel = "byteCount: ";
    public static String dash = "-";
    public static String refcountZeroMessage = "Refcount has already reached zero";
    public static String endIndexMessage = "end index";
    /**
     * Takes three integer arguments in the order position, limit, length: String.format with 3,
     * 10, 12 yields "Pos: 3, limit: 10, len: 12", and with fewer than three arguments format
     * throws.
     */
    public static String positionLimitLengthFormat = "Pos: %d, limit: %d, len: %d";
    public static String colors = "colors";
    public static String sessionStitchingTokenHash = "session_stitching_token_hash";
    public static String invalidAgendaTagMessage = "The tag for activity_add_agenda is invalid. Received: ";
    public static String sizePrefix = "[size=";
    public static String newHolderSeparator = ", newHolder=";
    public static String sint64ListType = "SINT64_LIST";
    public static String one = "1";
    public static String status = "status";
    public static String outer = "OUTER";
    public static String innerBackgroundColor = "INNER_BACKGROUND_COLOR";
    public static String savedInstanceStateKey = "savedInstanceState";
    public static String settingsFileMissingMessage = "Settings file does not exist.";
    public static String cancelOkStatusMessage = "Should not cancel with OK status";
    public static String dnsNameResolverClassName = "io.grpc.internal.DnsNameResolver";
    public static String moveToCreatedLog = "moveto CREATED: ";
    public static String quantizeInterpolatorId = "QuantizeInterpolatorID";
    /**
     * The IF NOT EXISTS clause lets this statement run again, without failing, on a database that
     * already has the index.
     */
    public static String createWorkSpecScheduleIndexSql = "CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)";
    public static String zzfTagName = "zzf";
    public static String getStringPlaceholder = "getString(...)";
    public static String postMethod = "POST";
    public static String homeGoodsStore = "home_goods_store";
    public static String missingPropertiesMessage = "Missing required properties:";
    public static String childButtonTypeMessage = "Child views must be of type MaterialButton.";
    public static String sslDhAnonRc4Cipher = "SSL_DH_anon_WITH_RC4_128_MD5";
    public static String food = "food";
    public static String sunsetLabel = "sunset";
    public static String sink = "sink";
    public static String initializationMarkerMessage = "Initialization marker file was not properly removed.";
    public static String typefaceCompatApi26ImplName = "TypefaceCompatApi26Impl";
    /**
     * Unlike the index statement above, this one has no existence guard, so it must run only on an
     * events table that lacks the column, because SQLite rejects adding a column name that is
     * already present.
     */
    public static String alterEventsSampleColumnSql = "ALTER TABLE events ADD COLUMN last_exempt_from_sampling INTEGER;";
    public static String alpnClassName = "org.eclipse.jetty.alpn.ALPN";
    public static String thisName = "<this>";
    public static String beforeRingtoneUriPrefix = "before_ringtone_uri_";
}

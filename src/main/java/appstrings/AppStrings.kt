/*
 * Keeps a set of unrelated strings as fields of one object. Each @JvmField var compiles to a
 * public static field with no getter or setter, so Java code reads and assigns it directly, and an
 * assignment from any caller changes the value every later reader sees. The object itself only
 * holds the values and reads none of them.
 */
package appstrings

object AppStrings {

    @JvmField
    var decorToolbarErrorPrefix = "Can't make a decor toolbar out of "

    @JvmField
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"

    @JvmField
    var oSuffix = "_o"

    @JvmField
    var offsetCachedChildPrefix = "offsetPositionRecordsForMove cached child "

    @JvmField
    var overwriteWarningSuffix = " and would always overwrite its value."

    @JvmField
    var headersPrefix = "headers: "

    @JvmField
    var putIntMethodName = "putInt"

    @JvmField
    var safeBrowsingAllowlistKey = "SAFE_BROWSING_ALLOWLIST"

    @JvmField
    var rawEventsMetadataTable = "raw_events_metadata"

    @JvmField
    var originName = "origin"

    @JvmField
    var fisVersion2 = "FIS_v2"

    @JvmField
    var zzhTag = "zzh"

    @JvmField
    var brushName = "brush"

    @JvmField
    var dynamicName = "dynamic"

    @JvmField
    var serviceBrokerNullMessage = "mServiceBroker is null, client disconnected"

    @JvmField
    var setterParamName = "<set-?>"

    @JvmField
    var contextName = "context"

    @JvmField
    var wheelchairEntranceType = "WHEELCHAIR_ACCESSIBLE_ENTRANCE"

    @JvmField
    var afterHandshakeState = "afterHandshake"

    /**
     * Begins with a comma and a space and ends in '=', so it joins a preceding field to the value
     * written after it.
     */
    @JvmField
    var editorialSummaryLanguageSeparator = ", editorialSummaryLanguageCode="

    @JvmField
    var defaultNotificationChannel = "notification_default"

    @JvmField
    var closedState = "closed"

    @JvmField
    var resourceDir = "res"

    @JvmField
    var frameHandlerErrorMessage = "error in frame handler"

    @JvmField
    var invalidIntensityPrefix = "Given invalid intensity value: "

    @JvmField
    var sslRsaExportCipherSuite = "SSL_RSA_EXPORT_WITH_DES40_CBC_SHA"

    @JvmField
    var requestStartTimeKey = "requestStartTime"

    /**
     * Spaced on both sides so it can sit between two values without extra padding.
     */
    @JvmField
    var toContainerSeparator = " to container "

    @JvmField
    var logEventDroppedMessage = "logEventDropped"

    @JvmField
    var lengthTooLargePrefix = "Length too large: "

    @JvmField
    var unsupportedFlagsPrefix = "Unsupported flags value: "

    @JvmField
    var agendaAdapterName = "iAgendaAdapter"

    @JvmField
    var modeSeparator = " mode="

    @JvmField
    var stepNonZeroMessage = "Step must be non-zero."

    @JvmField
    var argumentsName = "arguments"

    @JvmField
    var maxWidthName = "maxwidth"

    /**
     * A String.format pattern: a dot, then the argument zero-padded to nine digits, so 5 gives
     * ".000000005" and 123456789 gives ".123456789".
     */
    @JvmField
    var nineDigitFormat = ".%09d"

    @JvmField
    var liquorStoreType = "LIQUOR_STORE"

    @JvmField
    var zzfTag = "zzf"

    @JvmField
    var circularRevealName = "circularReveal"

    @JvmField
    var emptyString = ""

    @JvmField
    var getShapeInnerLabel = "getShapeInner(...)"

    @JvmField
    var lockOpenIcon = "ico_lockopen"

    @JvmField
    var configurationName = "configuration"

    @JvmField
    var reviewsLabel = "REVIEWS"

    /**
     * A single line-feed character, not the platform line separator.
     */
    @JvmField
    var newline = "\n"

    /** Preference key of the alarm timeout choice (index 0..6), read by SessionManager.getPrayerMode. */
    @JvmField
    var silenceAfterKey = "silence_after"

    /**
     * Intent extra (true) of a location search started for a static timetable: the picked place is
     * only handed back to the caller, not saved as the current location.
     */
    @JvmField
    var returnLocationOnly = "return_location_only"
}

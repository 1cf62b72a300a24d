/*
 * Collects string literals used elsewhere as log and error messages, preference and bundle keys,
 * SQL fragments, tags and format strings. Each one is a @JvmField var on a singleton object, so
 * Java callers read it as a plain static field and any caller can reassign it at runtime.
 */
package app.strings

object StringConstants {
    @JvmField var streamToBytesLengthPrefix = "streamToBytes length="
    @JvmField var emptySetMessage = "Database returned empty set"
    @JvmField var nullEntranceMessage = "Null wheelchairAccessibleEntrance"
    @JvmField var boolTypeName = "BOOL"
    /**
     * The message prefix ends in 0x, so a flags value appended after it reads as hexadecimal.
     */
    @JvmField var requestedFlagsMessage = "Requested flags 0x"
    @JvmField var elevationKey = "elevation"
    @JvmField var workSpecIdKey = "workSpecId"
    @JvmField var priceLevelsSuffix = " priceLevels"
    @JvmField var zzhTag = "zzh"
    /**
     * Format string with two %s placeholders filled in order; with fewer arguments, String.format
     * throws MissingFormatArgumentException.
     */
    @JvmField var negativeValueFormat = "%s (%s) must not be negative"
    @JvmField var invalidClassMessage = "Invalid class: "
    @JvmField var imsakKey = "imsak"
    @JvmField var fajrKey = "fajr"
    /**
     * SQL where clause with one positional parameter; the bound value is an inclusive upper limit
     * on rowid.
     */
    @JvmField var rowIdWhereClause = "rowid <= ?"
    @JvmField var rightAlignment = "RIGHT"
    @JvmField var zzkTag = "zzk"
    @JvmField var floatValueFromMessage = "Floating point value used for valueFrom("
    @JvmField var missesLabel = ",misses="
    @JvmField var closeParen = ")"
    @JvmField var validDateRangeMessage = "Valid date should be between 1356 AH (14 March 1937 CE) to 1500 AH (16 November 2077 CE)"
    @JvmField var cascadeAction = "CASCADE"
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var beforeReminderPrefix = "before_reminder_"
    /**
     * Mode string for read-only access.
     */
    @JvmField var readMode = "r"
    @JvmField var asrTag = "asr"
    @JvmField var timezoneOffsetSecondsLabel = ", timezoneOffsetSeconds="
    @JvmField var versionString = "2.0.0"
    @JvmField var inPrefix = "in "
    @JvmField var myProcessNameCall = "myProcessName()"
    @JvmField var notInFragmentManagerMessage = " is not currently in the FragmentManager"
    @JvmField var forSeparator = " for "
    @JvmField var sslCipherSuite = "SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA"
    @JvmField var workerClassNameKey = "worker_class_name"
    @JvmField var renameFailedMessage = "unable to rename the tmpfile to PersistedInstallation"
    @JvmField var gmpAppIdKey = "gmp_app_id"
    @JvmField var panelKey = "panel"
    @JvmField var propertyKey = "property"
    @JvmField var beforeAfterPair = "before,after"
    @JvmField var closedState = "closed"
    @JvmField var stopReasonKey = "stop_reason"
    @JvmField var sliderAlphaSuffix = "_SLIDER_ALPHA"
    @JvmField var groupListKey = "GROUP_LIST"
    @JvmField var plusSeparator = " (plus "
}

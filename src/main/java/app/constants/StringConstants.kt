/*
 * Keeps string values as public mutable fields of one singleton object; @JvmField exposes each one
 * to Java as a plain static field with no getter or setter, so an assignment anywhere is seen by
 * every later reader in the process. Nothing here builds or checks the values. Go by the value
 * rather than the name: LIT_UTM_SOURCE_PARAM holds POSTAL_CODE, and some values appear under two
 * names.
 */
package app.constants

/**
 * Shared string literals.
 *
 * Naming convention: LIT_ prefix followed by a short identifier.
 */
object StringConstants {

    @JvmField var LIT_APP_WR = "zzg"

    @JvmField var LIT_MIGRATIONS = "migrations"

    @JvmField var LIT_TOOLBAR = "toolbar"

    @JvmField var LIT_DELETE = "DELETE"

    @JvmField var LIT_SPACE = " "

    /** Language code of Turkish (the language list of the introduction and the settings). */
    @JvmField var LIT_TR = "tr"

    @JvmField var LIT_EXCEPTION_RETAIN_ENTRY = "This container does not support retaining Map.Entry objects"

    @JvmField var LIT_ACTIVITY_MANAGER_CAST_ERROR = "null cannot be cast to non-null type android.app.ActivityManager"

    @JvmField var LIT_FILENAME_PREFIX = "fileName_"

    @JvmField var LIT_BYTE_COUNT_RANGE = "byteCount out of range"

    @JvmField var LIT_APP_WA = "zzax"

    @JvmField var LIT_GMS_PACKAGE_NAME = "com.google.android.gms"

    @JvmField var LIT_SUBSCRIBER_TITLE_FIELD = "title"

    /**
     * The backslash escapes Kotlin's template sign, so the value is the literal five-character
     * text $year, not the contents of a variable named year.
     */
    @JvmField var LIT_YEAR_PARAM = "\$year"

    @JvmField var LIT_HTTP2_HEADER_RESPONSE = "accept"

    @JvmField var LIT_FRAGMENT_MANAGER_LOG_TAG = "FragmentManager"

    @JvmField var LIT_HTTP2_HEADER_INPUT = "ID"

    @JvmField var LIT_GOAWAY_STREAM_ID_ERROR = "TYPE_GOAWAY streamId != 0"

    @JvmField var LIT_SORT_ASC = "ASC"

    /**
     * Three characters: a space, an opening brace and a newline.
     */
    @JvmField var LIT_CODE_SUBSCRIBER_OPEN = " {\n"

    /**
     * Starts with a space, so appending it to an existing condition keeps the words apart; the
     * question mark is passed through unchanged for the caller to fill.
     */
    @JvmField var LIT_EVENT_NAME_SUFFIX = " and origin=?"

    /**
     * Same text as LIT_SUBSCRIBER_TITLE_FIELD but a separate var, so assigning one leaves the
     * other as it is.
     */
    @JvmField var LIT_SUBSCRIBER_TITLE = "title"

    @JvmField var LIT_EVENT_THIS = "<this>"

    @JvmField var LIT_ERROR_RETRY_WAIT_MISSING = "Response is missing nextRequestWaitMillis field."

    /**
     * The leading comma and space let it be appended straight after an earlier value when a line
     * of text is built.
     */
    @JvmField var LIT_DUMP_UTC_OFFSET = ", utcOffsetMinutes="

    @JvmField var LIT_STATE_KEY = "state"

    @JvmField var LIT_ELEMENT_KEY = "element"

    @JvmField var LIT_QUANTIZE_INTERPOLATOR_KEY = "QuantizeInterpolatorID"

    @JvmField var LIT_VIEW_KEY = "view"

    @JvmField var LIT_OPAQUE_KEY = "IayrSTFL9eJ69YeSUO2"

    @JvmField var LIT_APP_WC = "zzf"

    @JvmField var LIT_BRACE_CLOSE = "}"

    @JvmField var LIT_EMPTY_STRING = ""

    @JvmField var LIT_ID = "ID"

    @JvmField var LIT_EVENT_NAME = "onChannelEvent"

    @JvmField var LIT_UTM_SOURCE_PARAM = "POSTAL_CODE"

    @JvmField var LIT_EVENT_NAME_2 = "ExpiresInSecs"

    @JvmField var LIT_AD_ERROR_MESSAGE = " This may occur when resolving Google Play services connection issues on emulators with Google APIs but not Google Play Store."

    @JvmField var LIT_WORK_SPEC_ID = "work_spec_id"

    @JvmField var LIT_PACKAGE_NAME = "package_name"

    @JvmField var LIT_REQUIRES_DEVICE_IDLE = "requires_device_idle"

    @JvmField var LIT_FRAGMENT_RESULT_KEY = ""

    @JvmField var LIT_MIGRATION_FENCE_MESSAGE = "Initialization marker file was created."

    @JvmField var LIT_FRAGMENT_MANAGER_LOG_NAME = "Loader"

    @JvmField var LIT_ANALYTICS_ORIGIN_KEY = "base"

    @JvmField var LIT_EVENT_RETENTION_WARNING = "Storing trigger URI outside of the max retention time span. appId, now, timestamp"

    @JvmField var LIT_ASSET_ID_KEY = "ico_double_arrow"

    @JvmField var LIT_UTM_DESTINATION_URL_PARAM = "utm_content"

    /**
     * Holds the same text as LIT_APP_WC; the two fields are independent.
     */
    @JvmField var LIT_ANDROID_ID_KEY = "zzf"

    @JvmField var LIT_DUMP_CANCELLING_OPERATION = "SpecialEffectsController: Cancelling operation "

    /** Intent extra of the full-screen alerts: opened by an alarm (BaseFullscreenActivity.fromAlarm). */
    @JvmField var LIT_FROM_ALARM = "from_alarm"

    /** Preference of today's "sunrise;sunset" in decimal hours, read by the full-screen alerts' day circle. */
    @JvmField var LIT_SUNRISE_SUNSET = "sunrise_sunset"

    /** Between a label and its value in a dialog's info text ("Volume: 5"). */
    @JvmField var labelSeparator = ": "
}

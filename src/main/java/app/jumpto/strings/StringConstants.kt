/*
 * Holds a flat table of string literals as public static fields on one object, which other code
 * reads by field name.
 */
package app.jumpto.strings

/**
 * Every entry is a var, so any caller can reassign it at run time and all later readers see the
 * new value. Nothing here is synchronized.
 */
object StringConstants {
    @JvmField var sharedElementLastInViews = "sharedElementLastInViews"

    /**
     * This begins with a comma and a space and ends with '=', so it reads as one segment of a
     * key=value listing. The other entries shaped the same way work alike.
     */
    @JvmField var iconSuffix = ", mIcon="

    @JvmField var prefix = "prefix"

    @JvmField var minFresh = "min-fresh"

    @JvmField var serviceSuffix = " mService="

    @JvmField var bundlingUnavailableMessage = "Not bundling data. Service unavailable or out of date"

    @JvmField var ffrSuffix = "_ffr"

    @JvmField var layoutTransitionMessage = "Providing a LayoutTransition into RecyclerView is not supported. Please use setItemAnimator() instead for animating changes to the items in this RecyclerView"

    @JvmField var fontsAuthority = "com.google.android.gms.fonts"

    @JvmField var sum = "sum"

    @JvmField var typeFilterSuffix = ", typeFilter="

    @JvmField var agendaDataPrefix = "AgendaData(id="

    @JvmField var causedBySuffix = ", causedBy="

    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var gfSuffix = "g_f"

    @JvmField var none = "none"

    /**
     * id and idKey hold equal text but are separate fields, so reassigning one leaves the other
     * unchanged.
     */
    @JvmField var id = "id"

    /**
     * It carries one %s placeholder, so it expects a format call with a single argument.
     */
    @JvmField var futureNotDoneMessage = "Future was expected to be done: %s"

    @JvmField var context = "context"

    @JvmField var closeParen = ")"

    /**
     * The dollar sign is escaped, so the value is this literal text rather than a Kotlin string
     * template.
     */
    @JvmField var outerThis = "this\$0"

    @JvmField var propertyFilterInsertError = "Failed to insert property filter (got -1). appId"

    @JvmField var booleanType = "BOOLEAN"

    @JvmField var audienceNoIdMessage = "Audience with no ID. appId"

    @JvmField var directoriesPath = "directories_path"

    @JvmField var idKey = "id"

    @JvmField var empty = ""

    @JvmField var abSuffix = "_ab"

    @JvmField var inflaterErrorMessage = "Failed to instantiate custom view inflater "

    @JvmField var vectorTextViewParams = "vectorTextViewParams"

    @JvmField var serviceActionLog = "Local AppMeasurementService called. startId, action"

    /**
     * This is the standard algorithm name that MessageDigest.getInstance accepts for the SHA-256
     * hash.
     */
    @JvmField var sha256Algorithm = "SHA-256"

    @JvmField var clientType = "clientType"

    @JvmField var taskAlreadyExecutedMessage = "Cannot execute task: the task has already been executed (a task can be executed only once)"

    @JvmField var mobileSubtype = "mobileSubtype"

    @JvmField var lessThanEquals = "LESS_THAN_EQUALS"

    @JvmField var defaultViewModelProviderFactory = "defaultViewModelProviderFactory"

    @JvmField var townSquare = "town_square"

    /**
     * It opens with a closing parenthesis, so it only reads correctly after text that opened one.
     */
    @JvmField var endSeparator = ") : "

    @JvmField var asrFactorSuffix = ", asrFactor="

    @JvmField var sublocality = "sublocality"

    @JvmField var crashlyticsInstallationIdHeader = "X-CRASHLYTICS-INSTALLATION-ID"

    @JvmField var prayerInfoSilent = "prayer_info_silent"

    @JvmField var argumentCountMessage = "Argument count ("

    @JvmField var timeText = "timeText"

    @JvmField var uint64 = "UINT64"

    @JvmField var no = "no"

    @JvmField var creatorDynamicMessage = "Making Creator dynamically"

    @JvmField var creatorTag = "zzt"

    @JvmField var onStartJobPrefix = "onStartJob for "

    @JvmField var collectionTypeName = "kotlin.collections.Collection"

}

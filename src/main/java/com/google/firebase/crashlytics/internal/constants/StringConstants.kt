/*
 * Gathers string literals as fields of one singleton object that other code reads by name. Each
 * field is a public var marked @JvmField, so Java callers see a plain static field on
 * StringConstants with no getter or setter. Any caller can reassign a field, and every later
 * reader then gets the new value; nothing here synchronizes such writes.
 */
package com.google.firebase.crashlytics.internal.constants

object StringConstants {

    @JvmField var timeZoneIdKey: String = "timeZoneId"
    @JvmField var setValueMethodName: String = "setValue"
    @JvmField var preferencesFileSuffix: String = ".preferences_pb"
    @JvmField var icoPlusName: String = "ico_plus"
    @JvmField var invokeOnCancelPrefix: String = "InvokeOnCancel["
    /**
     * Ends with a space so that text appended directly after it stays separated.
     */
    @JvmField var thereArePrefix: String = "There are "
    @JvmField var getLongMethodName: String = "getLong"
    @JvmField var onResumeEventName: String = "ON_RESUME"
    @JvmField var touristAttractionType: String = "tourist_attraction"
    @JvmField var offerIdTokenKey: String = "offerIdToken"
    @JvmField var translationXCurveDownwardsKey: String = "translationXCurveDownwards"
    @JvmField var requireBuildIdMetadataKey: String = "com.crashlytics.RequireBuildId"
    @JvmField var skipFileAction: String = "androidx.profileinstaller.action.SKIP_FILE"
    @JvmField var visibilityParentTransitionKey: String = "android:visibility:parent"
    @JvmField var androidPlatformName: String = "android"
    /**
     * The leading and trailing spaces let it sit between two values without extra padding.
     */
    @JvmField var downToSeparator: String = " downTo "
    @JvmField var eventKey: String = "event"
    @JvmField var titleSeparator: String = ", title="
    @JvmField var resetReplayCacheUnsupportedMessage: String = "MutableStateFlow.resetReplayCache is not supported"
    @JvmField var sessionConfigsKey: String = "sessionConfigs"
    @JvmField var wearableCallbacksInterface: String = "com.google.android.gms.wearable.internal.IWearableCallbacks"
    /**
     * Holds the same content as oneText, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var oneValue: String = "1"
    @JvmField var uint32ListType: String = "UINT32_LIST"
    @JvmField var dropWorkSpecTableSql: String = "DROP TABLE `WorkSpec`"
    /**
     * The backslash stops Kotlin from reading a string template, so the stored value is the
     * literal text this$0.
     */
    @JvmField var outerInstanceFieldName: String = "this\$0"
    @JvmField var attributesKey: String = "attributes"
    /**
     * Stores two characters, a backslash followed by a double quote, because each is escaped in
     * the literal.
     */
    @JvmField var escapedQuote: String = "\\\""
    @JvmField var oneText: String = "1"
    @JvmField var encodedLabel: String = "EMd,"
    @JvmField var queryKey: String = "query"
    @JvmField var whiteColorName: String = "white"
    @JvmField var opaqueTag: String = "zzh"
    @JvmField var nameResolutionDelayedAttribute: String = "io.grpc.ClientStreamTracer.NAME_RESOLUTION_DELAYED"
    @JvmField var ofSeparator: String = " of "
    @JvmField var lockFreeNodeCastMessage: String = "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode{ kotlinx.coroutines.internal.LockFreeLinkedListKt.Node }"
    /**
     * Like the other fields ending in "(...)", this holds a fixed marker text rather than a call.
     */
    @JvmField var substringMarker: String = "substring(...)"
    @JvmField var getHexCodeMarker: String = "getHexCode(...)"
    @JvmField var viewHolderAttachedMessage: String = "ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)"
    @JvmField var prayerTimeNoSuffixMarker: String = "getPrayerTimeNoSuffix(...)"
    @JvmField var thisReceiverMarker: String = "<this>"
    @JvmField var notFoundSuffix: String = " not found."
    @JvmField var audioManagerCastMessage: String = "null cannot be cast to non-null type android.media.AudioManager"
    @JvmField var functionParameterNamesMessage: String = "FN requires an ArrayValue of parameter names found "
}

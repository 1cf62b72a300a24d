/*
 * Holds string constants as public static fields of one class, so other code reads them directly
 * without creating an instance. None of the fields is final, so an assignment anywhere changes the
 * value that every later reader sees.
 */
package app.sqlite.Id;

public class ConstantStrings {

  public static String apiDisabledForConnection = "API_DISABLED_FOR_CONNECTION";

  public static String alarmAfterTimeoutKey = "ALARM_AFTER_TIMEOUT";

  /**
   * A complete sentence ending with a period, unlike the fragments below that begin or end
   * mid-phrase.
   */
  public static String futureFinishFailure = "Failure occurred while trying to finish a future.";

  public static String returnKeyword = "return";

  public static String googlePlayUtilTag = "GooglePlayServicesUtil";

  public static String foregroundImmediateStartFlag = "measurement.client.sessions.immediate_start_enabled_foreground";

  public static String contentEncodingHeader = "Content-Encoding";

  /**
   * Ends with appId and no trailing space or separator.
   */
  public static String rawEventMissingAppIdMessage = "Raw event metadata record is missing. appId";

  public static String postureMethodName = "getPosture";

  /**
   * Ends with an equals sign, so anything appended follows it with no space.
   */
  public static String grpcConfigPrefix = "grpc_config=";

  /**
   * Starts with a period and space, so it completes a sentence begun by text placed before it.
   */
  public static String jsonAdapterTypeError = ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.";

  public static String sessionIdClientFlag = "measurement.sessionid.enable_client_session_id";

  /**
   * Starts with a comma and space, so it reads correctly only after preceding text.
   */
  public static String typeSeparator = ", type=";

  public static String nameKey = "name";

  public static String savedStateKey = "savedInstanceState";

  public static String deferredAnalyticsFlag = "deferred_analytics_collection";

  public static String failedRouteKey = "failedRoute";

  public static String activityCreatedErrorMessage = "Throwable caught in onActivityCreated";

  public static String sliderBrightnessSuffix = "_SLIDER_BRIGHTNESS";

  public static String getWebViewClientKey = "GET_WEB_VIEW_CLIENT";

  /**
   * A double quote followed by a closing brace.
   */
  public static String jsonQuoteEnd = "\"}";

  public static String popExitAnimLabel = " mPopExitAnim=#";

  public static String bytesKey = "bytes";

  /**
   * The dollar sign needs no escaping inside a Java string literal.
   */
  public static String tailVolatileKey = "tail$volatile";

  public static String jumaahKey = "jumaah";

  public static String activityResultKey = "activityResult";

  public static String wfKey = "wf";

  public static String itemKey = "item";

  public static String measurementEnabledMessage = "Setting app measurement enabled (FE)";

  public static String closeBrace = "}";

  public static String resourceManagerTag = "ResourceManagerInternal";

  public static String defaultCreationExtrasKey = "defaultCreationExtras";

  public static String androidPlatform = "android";

  public static String syncErrorMethodName = "handleErrorInSyncContext";

  public static String isSubAdminKey = "is_sub_admin";

  public static String listSeparator = ", ";

  public static String tiltKey = "tilt";

  public static String admobAppIdKey = "admob_app_id";

  public static String invalidLifecycleOwnerMessage = "invalid parameter type. Must be one and instanceof LifecycleOwner";

}

/*
 * A single shared constant, so every notification view calls the same setter.
 */
package constants.indicator

object IndicatorStrings {
    /** ImageView method the notification views call through RemoteViews.setInt for the indicator. */
    const val METHOD_NAME = "setImageAlpha"
}

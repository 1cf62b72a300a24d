/*
 * Top-level helpers for several separate jobs: tinting and accessibility of the icon buttons in a
 * TextInputLayout, ranking rectangles when moving focus, checking a permission together with its
 * app-op, picking widget editor colors, and parsing HTTP status lines and TLS names. The focus
 * functions work as a set. isBetterFocusCandidate builds on isOverlappingInDirection and
 * getGapInDirection. Each focus function accepts only the four View.FOCUS_ directions and throws
 * IllegalArgumentException for any other value. Each also needs non-null rects, because the !!
 * checks fail on null. No function keeps state between calls.
 */
package app.helpers

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.app.g_2
import androidx.core.app.h
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.Yq.wLmuNBm
import app.coroutines.Deferred
import app.font.FontSettings
import app.futures.AbstractResolvableFuture
import app.futures.Completer
import app.futures.ResolvableFuture
import app.futures.SafeFuture
import app.iconcompat.TintHelper
import app.network.Protocol
import app.network.TlsVersion
import app.ui.listeners.ObservedDataHandler
import app.prayer2.PrayerTimes
import app.prayer2.PrayerTime
import app.prayer2.PrayerNames
import model.AgendaItem
import app.theme.ThemeManager
import prefs.PreferenceStore
import app.text.StringFormatter
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.ColorHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.HijriFormatter
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.PreferenceData
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.ProtocolException
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Objects
import kotlin.collections.builders.ListBuilder
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max

/**
 * Does nothing unless the button has a drawable and the tint list is stateful. It joins the
 * layout's drawable state with the button's drawable state and resolves one color for that
 * combined state. It applies that color as a single-color list to the mutated drawable, so other
 * drawables that share its constant state are not tinted.
 */
fun TextInputLayout.tintButtonIcon(button: CheckableImageButton, iconColor: ColorStateList?) {
    val icon = button.drawable
    if (button.drawable != null && iconColor != null && iconColor.isStateful) {
        // Combine both text field state and check box drawable states.
        val attributes = drawableState
        val buttonAttrs = button.drawableState
        // The layout states come first and the button states follow. getColorForState matches a
        // state set against this whole array.
        val combined = IntArray(attributes.size + buttonAttrs.size)
        System.arraycopy(attributes, 0, combined, 0, attributes.size)
        System.arraycopy(buttonAttrs, 0, combined, attributes.size, buttonAttrs.size)
        val newColor = iconColor.getColorForState(combined, iconColor.defaultColor)

        val wrapped = icon.mutate()
        TintHelper.setTintList(wrapped, ColorStateList.valueOf(newColor))
        button.setImageDrawable(wrapped)
    }
}

/**
 * Makes the button focusable when it has a click listener or a long-click listener. Only a click
 * listener makes it clickable and pressable, and without either listener it is hidden from
 * accessibility services.
 */
fun CheckableImageButton.updateButtonAccessibility(listener: View.OnLongClickListener?) {
    val hasOnClickListeners = hasOnClickListeners()
    val longClickable = listener != null
    val focusable = hasOnClickListeners || longClickable

    isFocusable = focusable
    isClickable = hasOnClickListeners
    isPressable = hasOnClickListeners
    isLongClickable = longClickable
    importantForAccessibility = when {
        !focusable -> View.IMPORTANT_FOR_ACCESSIBILITY_NO
        else -> View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }
}

fun Drawable.tintDrawable(@ColorInt color: Int) {
    TintHelper.setTintColor(this, color)
}

fun Drawable.setDrawableTintList(tint: ColorStateList?) {
    TintHelper.setTintList(this, tint)
}

fun Drawable.setDrawableTintMode(tintMode: PorterDuff.Mode?) {
    TintHelper.setTintMode(this, tintMode)
}

/**
 * Only 0, 1 and 2 are valid; any other value throws.
 */
fun locationGranularityName(granularity: Int): String = when (granularity) {
    0 -> "GRANULARITY_PERMISSION_LEVEL"
    1 -> "GRANULARITY_COARSE"
    2 -> "GRANULARITY_FINE"
    else -> throw IllegalArgumentException()
}

/**
 * Unlike tintButtonIcon, this also applies a non-stateful tint list directly and can set a tint
 * mode. It only swaps the image when mutate() returned a different drawable instance.
 */
fun TextInputLayout.applyIconTint(
    iconView: CheckableImageButton,
    iconTintList: ColorStateList?,
    iconTintMode: PorterDuff.Mode?
) {
    var icon = iconView.drawable
    if (icon != null) {
        icon = icon.mutate()

        if (iconTintList != null && iconTintList.isStateful) {
            // Combine both text field state and check box drawable states.
            val attributes = drawableState
            val buttonAttrs = iconView.drawableState
            val combined = IntArray(attributes.size + buttonAttrs.size)
            System.arraycopy(attributes, 0, combined, 0, attributes.size)
            System.arraycopy(buttonAttrs, 0, combined, attributes.size, buttonAttrs.size)
            val newColor = iconTintList.getColorForState(combined, iconTintList.defaultColor)

            // A stateful list is reduced to the color that matches the combined layout and button
            // states, the same way tintButtonIcon does it.
            TintHelper.setTintList(icon, ColorStateList.valueOf(newColor))
        } else {
            TintHelper.setTintList(icon, iconTintList)
        }
        if (iconTintMode != null) {
            TintHelper.setTintMode(icon, iconTintMode)
        }
    }
    if (iconView.drawable !== icon) {
        iconView.setImageDrawable(icon)
    }
}

/**
 * Wraps this Deferred in a SafeFuture. The Completer and the future point at each other, and the
 * future completes through the handler registered with invokeOnCompletion.
 */
fun <T> Deferred<T>.deferredToListenableFuture(): SafeFuture<T> {
    val completer = Completer<T>()
    completer.cancellationFuture = ResolvableFuture()
    val future = SafeFuture(completer)
    completer.future = future

    completer.tag = androidx.privacysandbox.ads.adservices.java.internal.a_2::class.java

    // If registering the completion handler throws, the exception is stored in the future, so the
    // caller still gets a future back, already failed.
    try {
        invokeOnCompletion(ObservedDataHandler(7, completer, this))

        completer.tag = "Deferred.asListenableFuture"
    } catch (ex: Exception) {
        (future.delegate as AbstractResolvableFuture<*>).setException(ex)
    }

    return future
}

/**
 * Decides whether candidate is a better next focus target than other, moving from focused in
 * desiredDirection. Candidate can only win if it overlaps focused across the direction of travel
 * and other does not. After that, candidate wins when other does not lie wholly beyond focused.
 * For left and right, it also wins in every other case.
 */
fun isBetterFocusCandidate(desiredDirection: Int, focused: Rect?, candidate: Rect?, other: Rect?): Boolean {
    val fromCandidate = isOverlappingInDirection(desiredDirection, focused, candidate)
    val fromOther = isOverlappingInDirection(desiredDirection, focused, other)
    if (fromOther || !fromCandidate) {
        return false
    }

    // The other rect does not lie entirely beyond the focused one in this direction
    val otherNotBeyond = when (desiredDirection) {
        View.FOCUS_LEFT -> focused!!.left < other!!.right
        View.FOCUS_UP -> focused!!.top < other!!.bottom
        View.FOCUS_RIGHT -> focused!!.right > other!!.left
        View.FOCUS_DOWN -> focused!!.bottom > other!!.top
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    if (otherNotBeyond) {
        return true
    }

    // The gap comparison below is only reached for up and down.
    if (desiredDirection == View.FOCUS_LEFT || desiredDirection == View.FOCUS_RIGHT) {
        return true
    }
    val candidateGap = getGapInDirection(desiredDirection, focused, candidate)
    // Distance from the focused rect to the far edge of the other rect
    val otherFarEdgeDistance = when (desiredDirection) {
        View.FOCUS_LEFT -> focused!!.left - other!!.left
        View.FOCUS_UP -> focused!!.top - other!!.top
        View.FOCUS_RIGHT -> other!!.right - focused!!.right
        View.FOCUS_DOWN -> other!!.bottom - focused!!.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
    // Example for FOCUS_DOWN: focused.bottom=100, candidate.top=120, other from 150 to 200. The
    // gap is 20 and the far-edge distance is 200-100=100. Since 20 < 100, the candidate wins. The
    // max(1, …) keeps the limit at 1 or more.
    return candidateGap < max(1, otherFarEdgeDistance)
}

/**
 * Tests whether the two rects share any span on the axis across the direction of travel. The
 * bounds are inclusive, so rects whose edges only touch count as overlapping.
 */
fun isOverlappingInDirection(direction: Int, focusRect: Rect?, rect: Rect?): Boolean {
    return when (direction) {
        View.FOCUS_LEFT, View.FOCUS_RIGHT -> (focusRect!!.bottom >= rect!!.top && focusRect.top <= rect.bottom)
        View.FOCUS_UP, View.FOCUS_DOWN -> (focusRect!!.right >= rect!!.left && focusRect.left <= rect.right)
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun ListBuilder<*>.build(): ListBuilder<*> {
    if (e != null) {
        throw IllegalStateException()
    }
    g()
    d = true
    return if (c <= 0) ListBuilder.g else this
}

/**
 * Throws NullPointerException with the given message, rather than IllegalArgumentException.
 */
fun requireNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Returns PERMISSION_DENIED if the plain permission check fails. It returns -2 if the permission
 * has an app-op whose mode is not MODE_ALLOWED, and PERMISSION_GRANTED otherwise.
 */
fun checkAppPermission(context: Context, permission: String): Int {
    val pid: Int = Process.myPid()
    val uid: Int = Process.myUid()
    var packageName: String? = context.packageName

    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
        return PackageManager.PERMISSION_DENIED
    }

    val op: String? = g_2.d(permission)
    // Permission doesn't require app op, so default to allow the permission
    if (op != null) {
        // If the context has no package name, the first package registered for this uid is used.
        // No packages at all means a denial.
        if (packageName == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(uid)
            if (packagesForUid == null || packagesForUid.isEmpty()) {
                return PackageManager.PERMISSION_DENIED
            }
            packageName = packagesForUid[0]
        }

        val opMode: Int
        // The same app-op lookup runs on every path. On Q and later, when this process owns the
        // package, a second lookup is made only if the first one returned MODE_ALLOWED.
        if (Process.myUid() == uid && Objects.equals(context.packageName, packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val appOpsManager: AppOpsManager = h.c(context)
                var mode = h.a(appOpsManager, op, Binder.getCallingUid(), packageName)
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    // Also check against the package name of the context itself
                    mode = h.a(appOpsManager, op, uid, h.b(context))
                }
                opMode = mode
            } else {
                opMode = g_2.c(g_2.a(context, AppOpsManager::class.java), op, packageName)
            }
        } else {
            opMode = g_2.c(g_2.a(context, AppOpsManager::class.java), op, packageName)
        }
        if (opMode != AppOpsManager.MODE_ALLOWED) {
            return -2 // PERMISSION_DENIED_APP_OP
        }
    }
    return PackageManager.PERMISSION_GRANTED
}

/**
 * Index 4 has no case of its own, so it falls through to CENTER along with every unknown value.
 */
fun scaleTypeFromInt(index: Int): ImageView.ScaleType {
    return when (index) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * True for the same reference or for equal objects. A null is equal only to another null.
 */
fun objectsEqual(a: Any?, b: Any?): Boolean {
    return a === b || a != null && a == b
}

/**
 * Any name outside the listed cases throws IllegalArgumentException.
 */
fun tlsVersionFromJavaName(javaName: String): TlsVersion {
    return when (javaName) {
        "TLSv1.3" -> TlsVersion.TLS_1_3
        wLmuNBm.uovaZQhemKDpFj -> TlsVersion.TLS_1_2
        "TLSv1.1" -> TlsVersion.TLS_1_1
        "TLSv1" -> TlsVersion.TLS_1_0
        "SSLv3" -> TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }
}

/**
 * Returns a color int for one editor field of a widget. When widgetConfig is true, it first parses
 * the saved color for that field. If that gives 0, it falls back to per-field defaults.
 */
fun resolveWidgetColor(entity: WidgetEntity, context: Context, widgetEditorId: String, widgetConfig: Boolean): Int {
    val colorEntity = if (widgetConfig) {
        when (widgetEditorId) {
            "HIGHLIGHTS_UPCOMING_COLOR" -> entity.getHighlightAfterColor(context)
            "INNER_BACKGROUND_COLOR" -> entity.backgroundColorInner
            "HIGHLIGHTS_CURRENT_COLOR" -> entity.getHighlightBeforeColor(context)
            "INNER_TEXT_COLOR" -> if (entity.textColorModePrayer == "auto") {
                // In "auto" text mode the entity has no hex, so the color becomes 0. Text fields
                // then fall back to 0 below.
                ColorEntity(-1, null)
            } else {
                entity.getTextColorPrayer(context)
            }
            "OUTER_TEXT_COLOR" -> if (entity.textColorModeDate == "auto") {
                ColorEntity(-1, null)
            } else {
                entity.getTextColorDate(context)
            }
            else -> entity.getBackgroundColorOuter(context)
        }
    } else {
        null
    }

    var color = if (colorEntity != null && colorEntity.hex != null) {
        Color.parseColor(colorEntity.hex)
    } else {
        0
    }
    // A saved hex that parses to 0, such as fully transparent black, also falls through to the
    // defaults.
    if (color == 0) {
        color = when (widgetEditorId) {
            "HIGHLIGHTS_UPCOMING_COLOR" -> if (DeviceUtils.supportsSystemWidgetColors()) ContextCompat.getColor(context, R.color.widget_highlight_after) else 0
            "INNER_BACKGROUND_COLOR" -> {
                // Provider 3 uses the outer background resource, or 0 when system widget colors
                // are not supported.
                if (!DeviceUtils.supportsSystemWidgetColors() && entity.providerId == 3) {
                    0
                } else if (entity.providerId == 3) {
                    ContextCompat.getColor(context, R.color.widget_outer_background)
                } else {
                    var innerColor = 0
                    // With a "solid" outer shape, the inner color is derived from the outer color,
                    // starting from 0 if there is no usable outer color. With "none", the outer
                    // background resource is used. Any other shape leaves 0, which the next step
                    // replaces.
                    when (entity.shapeOuter) {
                        "solid" -> {
                            val backgroundColorOuter = entity.getBackgroundColorOuter(context)
                            if (backgroundColorOuter != null && backgroundColorOuter.id != -1 && backgroundColorOuter.hex != null) {
                                innerColor = Color.parseColor(backgroundColorOuter.hex)
                            }
                            innerColor = ColorHelper.deriveInnerColor(innerColor)
                        }
                        "none" -> innerColor = ContextCompat.getColor(context, R.color.widget_outer_background)
                    }
                    if (innerColor == 0) {
                        innerColor = ContextCompat.getColor(context, R.color.widget_inner_background)
                    }
                    innerColor
                }
            }
            "HIGHLIGHTS_CURRENT_COLOR" -> if (DeviceUtils.supportsSystemWidgetColors()) ContextCompat.getColor(context, R.color.widget_highlight_before) else 0
            "INNER_TEXT_COLOR", "OUTER_TEXT_COLOR" -> 0
            else -> if (DeviceUtils.supportsSystemWidgetColors()) ContextCompat.getColor(context, R.color.widget_outer_background) else 0
        }
    }
    return color
}

/**
 * Checks that rect lies in the given direction from focused. For FOCUS_LEFT, with focused spanning
 * 100 to 200 and rect spanning 50 to 150: 200>150 and 100>50, so the result is true.
 */
fun isInDirection(direction: Int, focused: Rect?, rect: Rect?): Boolean {
    return when (direction) {
        View.FOCUS_LEFT -> (focused!!.right > rect!!.right || focused.left >= rect.right) && focused.left > rect.left
        View.FOCUS_UP -> (focused!!.bottom > rect!!.bottom || focused.top >= rect.bottom) && focused.top > rect.top
        View.FOCUS_RIGHT -> (focused!!.left < rect!!.left || focused.right <= rect.left) && focused.right < rect.right
        View.FOCUS_DOWN -> (focused!!.top < rect!!.top || focused.bottom <= rect.top) && focused.bottom < rect.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/**
 * The gap is clamped at 0, so overlapping rects give 0. Example for FOCUS_RIGHT: focused.right=100
 * and rect.left=80 gives -20, which becomes 0.
 */
fun getGapInDirection(direction: Int, focused: Rect?, rect: Rect?): Int {
    return when (direction) {
        View.FOCUS_LEFT -> focused!!.left - rect!!.right
        View.FOCUS_UP -> focused!!.top - rect!!.bottom
        View.FOCUS_RIGHT -> rect!!.left - focused!!.right
        View.FOCUS_DOWN -> rect!!.top - focused!!.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }.coerceAtLeast(0)
}

/**
 * Absolute distance between the two centers on the axis across the direction of travel. The
 * centers use integer halves. Example for FOCUS_DOWN: focused left=0, width=100 gives center 50,
 * and rect left=80, width=40 gives center 100, so the result is 50.
 */
fun getCenterDistance(direction: Int, focused: Rect?, rect: Rect?): Int {
    return when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> (focused!!.top + focused.height() / 2) -
                    (rect!!.top + rect.height() / 2)
            View.FOCUS_UP, View.FOCUS_DOWN -> (focused!!.left + focused.width() / 2) -
                    (rect!!.left + rect.width() / 2)
            else -> throw IllegalArgumentException(
                "direction must be one of " +
                        "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
            )
        }.absoluteValue
}

@Throws(ProtocolException::class)
fun parseStatusLine(statusLine: String): com.android.billingclient.api.f_2 {
    // H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
    // 0 1 2 3 4 5 6 7 8 9 10 ...
    // I C Y   2 0 0   o K
    // 0 1 2 3 4 5 6 7 8 9 10 ...
    val protocol: Protocol
    val codeStart: Int
    val code: Int
    val message: String

    // "HTTP/1." must be followed by one digit and a space. The code then starts at index 9.
    if (statusLine.startsWith("HTTP/1.")) {
        if (statusLine.length < 9 || statusLine[8] != ' ') { // Ensure HTTP/1.x is alone
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Index 7 holds the minor version digit. Only 0 and 1 are accepted.
        protocol = when (statusLine[7] - '0') {
            0 -> Protocol.HTTP_1_0
            1 -> Protocol.HTTP_1_1
            else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
        codeStart = 9
    } else if (statusLine.startsWith("ICY ")) {
        protocol = Protocol.HTTP_1_0
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // Exactly three characters are read as the code. Text that is not a number becomes a
    // ProtocolException.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    try {
        code = statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // If text follows the code, it must start with a space, and the rest becomes the message. For
    // "HTTP/1.1 200 OK" the message is "OK". A line that ends right after the code gives an empty
    // message.
    message = if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') throw ProtocolException("Unexpected status line: $statusLine")
        statusLine.substring(codeStart + 4)
    } else {
        ""
    }

    return com.android.billingclient.api.f_2(protocol, code, message)
}

/*
 * Builds the first-use WidgetEntity for a placed widget. It finds the provider type from the
 * widget's provider class, then fills the label, background, colours, date and location in layers.
 * Later branches override earlier ones for the mini and digital clock types. Colour defaults
 * depend on whether system colours are in use, and countdown defaults depend on
 * DeviceUtils.isCountDownDefault.
 */
package app.support


import com.welnetro.ahisab.R
import android.appwidget.AppWidgetManager
import android.content.Context
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.widget.WidgetDigitalClockProvider
import com.welnetro.ahisab.widget.WidgetHorizontalMinimalistProvider
import com.welnetro.ahisab.widget.WidgetHorizontalProvider
import com.welnetro.ahisab.widget.WidgetMiniProvider
import com.welnetro.ahisab.widget.WidgetVerticalProvider
import com.welnetro.ahisab.widget.editor.utils.*

// The default style of a newly placed widget (moved out of app/support/AlarmCanceller.kt).

fun buildWidgetEntity(context: Context, appWidgetId: Int): WidgetEntity {
    val providerType: Int
    // The provider class picks the type: horizontal 1, vertical 2, minimalist 3, mini 4 and
    // digital clock 5. Any other class gives 0.
    val className = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId).provider.className
    if (WidgetHorizontalProvider::class.java.name == className) {
        providerType = 1
    } else if (WidgetHorizontalMinimalistProvider::class.java.name == className) {
        providerType = 3
    } else {
        providerType = if (WidgetMiniProvider::class.java.name == className) {
            4
        } else {
            if (WidgetVerticalProvider::class.java.name == className) 2 else {
                if (WidgetDigitalClockProvider::class.java.name == className) {
                    5
                } else 0
            }
        }
    }

    val defaultColor = ColorEntity()
    // For the minimalist type this colour becomes the outer background. For the other types it
    // becomes the inner one.
    if (!DeviceUtils.useSystemColors() && providerType == 3) {
        defaultColor.id = 0
        defaultColor.hex = context.resources.getStringArray(R.array.default_widget_bg_colors)[0]
    } else {
        defaultColor.id = -1
        defaultColor.hex = null
    }

    val widget = WidgetEntity()
    widget.id = appWidgetId
    widget.providerId = providerType
    // For example, id 17 gives the widget string, a space, then 17.
    widget.label = context.getString(R.string.widget) + " " + appWidgetId
    widget.background = "rounded"

    if (DeviceUtils.isCountDownDefault()) {
        widget.countDown = "on"
    }

    // Non-minimalist types take defaultColor inside and a second colour outside, while the
    // minimalist type takes defaultColor outside only.
    if (providerType != 3) {
        widget.backgroundColorInner = defaultColor
        widget.date = "g_h_def"
        if (providerType == 1) {
            if (DeviceUtils.isCountDownDefault()) {
                widget.location = "h_l_c_top"
            } else {
                widget.location = "h_l_top"
                widget.date = "g_h_def_f"
            }
        } else {
            widget.location = "v_l_top"
        }
        
        val widgetColor = ColorEntity()
        // For these types defaultColor is always id −1 with no hex. Only this outer colour takes
        // the array's first entry, and only when system colours are off.
        if (DeviceUtils.useSystemColors()) {
           widgetColor.id = -1
           widgetColor.hex = null
        } else {
           widgetColor.id = 0
           widgetColor.hex = context.resources.getStringArray(R.array.default_widget_bg_colors)[0]
        }
        widget.backgroundTransparencyInner = 255
        widget.setBackgroundColorOuter(widgetColor)
        widget.highlights = "after"
    } else {
        widget.setBackgroundColorOuter(defaultColor)
        widget.date = "g_h_def"
    }

    // Both transparencies are 255 for every type, and fontSize 1 holds unless the mini branch
    // below lowers it.
    widget.backgroundTransparencyOuter = 255
    widget.fontSize = 1

    // These branches come last so that the mini and digital clock types override the location,
    // date and highlights set above.
    if (providerType == 4) {
        widget.location = "n"
        widget.shapeInner = "mixed_circle_squircle"
        if (DeviceUtils.isCountDownDefault()) {
           // The mini widget with a default countdown uses font size 0 instead of 1.
           widget.fontSize = 0
        }
    } else if (providerType == 5) {
        widget.date = "g_h_def"
        // Replaces the countDown set earlier, with n_c when the countdown is the default and
        // PRAYER_NEXT otherwise.
        widget.countDown = if (DeviceUtils.isCountDownDefault()) "n_c" else WidgetEntity.PRAYER_NEXT
        widget.location = "c"
        widget.shapeInner = "mixed_circle_squircle"
        widget.textStylePrayer = "bold"
        // Cleared so the after highlight set for non-minimalist types does not apply to the
        // digital clock.
        widget.highlights = null
    }

    return widget
}

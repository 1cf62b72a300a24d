/*
 * Keeps a saved style for each widget id across the widget lifecycle. onUpdate gives new ids a
 * default style and then redraws, and onDeleted drops the styles of removed ids. The typed
 * subclasses add nothing but their class.
 */
package com.welnetro.ahisab.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.support.buildWidgetEntity
import com.welnetro.ahisab.apps.SessionManager

/**
 * The home-screen widgets. Each type is its own provider; WidgetRenderer tells them apart by
 * class. A newly placed widget gets the default style of its type.
 */
open class WidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Only ids with no saved style get the default, so repeated updates keep a user's
            // edits.
            if (SessionManager.getWidgetStyle(appWidgetId) == null) {
                SessionManager.setWidgetStyle(buildWidgetEntity(context, appWidgetId))
            }
        }
        // Redraws every widget once after the loop, not only the ids passed in.
        WidgetRenderer.updateAllWidgets(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Leaves no saved style behind for a removed id.
            SessionManager.clearWidgetStyle(appWidgetId)
        }
    }
}

/** Type 1: date, info bar and a row per prayer side by side. */
class WidgetHorizontalProvider : WidgetProvider()

/** Type 2: date and one prayer per line. */
class WidgetVerticalProvider : WidgetProvider()

/** Type 3: date, location and the upcoming prayer. */
class WidgetHorizontalMinimalistProvider : WidgetProvider()

/** Type 4: two prayers with their countdowns. */
class WidgetMiniProvider : WidgetProvider()

/** Type 5: a digital clock with the date and a prayer line. */
class WidgetDigitalClockProvider : WidgetProvider()

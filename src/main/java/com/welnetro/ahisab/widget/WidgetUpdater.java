/*
 * Static entry points for Java callers; all three methods do the same thing, passing the context
 * on to WidgetRenderer's updateAllWidgets.
 */
package com.welnetro.ahisab.widget;

import android.content.Context;

/** The older code's name for refreshing the widgets and the notification bar: {@link WidgetRenderer}. */
public final class WidgetUpdater {

    private WidgetUpdater() {
    }

    public static void updateWidgets(Context context) {
        WidgetRenderer.INSTANCE.updateAllWidgets(context);
    }

    public static void updateAll(Context context) {
        updateWidgets(context);
    }

    public static void update(Context context) {
        updateWidgets(context);
    }
}

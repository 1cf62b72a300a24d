/*
 * Passes a context to app.location2.LocaleHelper.wrapContext, which applies the app's language;
 * localizedContext makes the same call.
 */
package com.welnetro.ahisab.helpers;

import android.content.Context;

/** The app's language for a context, under the older code's name: {@link app.location2.LocaleHelper}. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Context wrapContext(Context context) {
        return app.location2.LocaleHelper.wrapContext(context);
    }

    public static Context localizedContext(Context context) {
        return wrapContext(context);
    }
}

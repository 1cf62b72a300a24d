/*
 * Runs once per process before any component starts. The settings store is set up first because
 * later code reads settings through it.
 */
package com.welnetro.ahisab

import android.app.Application
import com.mikepenz.iconics.Iconics
import font.AppFont
import prefs.PreferenceStore

/** Gives the settings store and the icon font loader their context before any screen, service or receiver reads them. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PreferenceStore.init(this)
        // Icon drawables load the app's icon font through Iconics, which needs the context.
        Iconics.init(this)
        // The font is registered after init so that icons named from it can resolve.
        Iconics.registerFont(AppFont)
    }
}

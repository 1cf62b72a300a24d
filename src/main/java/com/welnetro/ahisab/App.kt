package com.welnetro.ahisab

import android.app.Application
import prefs.PreferenceStore

/** Gives the settings store its context before any screen, service or receiver reads it. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PreferenceStore.init(this)
    }
}

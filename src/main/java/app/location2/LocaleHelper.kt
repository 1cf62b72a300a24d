/*
 * Manages the app's display language. With per-app language support, AppCompatDelegate's
 * application locales are the only store. On older devices the tag is also saved under
 * "app_language" and applied by wrapping each context in a configuration that carries that locale.
 * The getters read the app locale list and can fall back to the system locale.
 */
package app.location2

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import prefs.PreferenceStore
import com.welnetro.ahisab.helpers.DeviceUtils
import java.util.Locale

object LocaleHelper {

    @JvmStatic
    fun wrapContext(context: Context): Context {
        // With per-app language support the system applies the locale itself, so the context is
        // returned unchanged.
        if (DeviceUtils.isPerAppLanguageSupported()) return context
        val language = PreferenceStore.getString("app_language", "")!!
        if (language.isNotEmpty()) {
            val locale: Locale =
                if (language.contains("-") || language.contains("_")) {
                    val p: Array<String> = if (language.contains("-")) language.split("-").toTypedArray() else language.split("_").toTypedArray()
                    Locale(p[0], p[1])
                } else Locale(language)
            val config = context.resources.configuration
            config.setLocale(locale)
            // Where locale lists exist, the process default list is replaced too, not just this
            // configuration.
            if (DeviceUtils.isLocaleListSupported()) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
            }
            return context.createConfigurationContext(config)
        }
        return context
    }

    @JvmStatic
    fun getAppLanguageTag(includeDeviceInDefault: Boolean): String {
        val locales = AppCompatDelegate.getApplicationLocales()
        // An empty list returns the system tag only when includeDeviceInDefault is true. Otherwise
        // the first app locale's tag is returned, or "" when none applies.
        val locale = if (locales.isEmpty) {
            null
        } else {
            locales[0]
        }
        if (locales.isEmpty && includeDeviceInDefault) {
            return systemLanguageTag
        } else if (!locales.isEmpty && locale != null) {
            return locale.toLanguageTag()
        }
        // This indicates that no app level locales have been set
        return ""
    }

    @JvmStatic
    val systemLanguageTag: String
        get() {
            if (DeviceUtils.isLocaleListSupported()) {
                val locales = LocaleListCompat.wrap(Resources.getSystem().configuration.locales)
                if (locales.isEmpty) {
                    return ""
                } else {
                    // With per-app language support and at least two locales, the second one is used
                    val locale = if (!DeviceUtils.isPerAppLanguageSupported() || locales.size() < 2) {
                        locales[0]
                    } else {
                        locales[1]
                    }
                    if (locale != null) {
                        return locale.toLanguageTag()
                    }
                }
            }
            // Reached before locale lists are supported, or when the chosen locale is null. It
            // reads the legacy single configuration locale.
            return LocaleListCompat.create(Resources.getSystem().configuration.locale).toLanguageTags()
        }

    val isRtlLanguage: Boolean
        get() = getAppLanguageTag(true).startsWith("ar", true) || getAppLanguageTag(true).startsWith("ur", true)

    val isBengali: Boolean
        get() = getAppLanguageTag(true).startsWith("bn", true)

    @JvmStatic
    fun setAppLanguage(language: String) {
        // An empty language removes the stored preference on older devices and sets an empty list,
        // which makes AppCompat follow the system locale again.
        val appLocale: LocaleListCompat = if (language.isEmpty()) {
            if (!DeviceUtils.isPerAppLanguageSupported()) PreferenceStore.remove("app_language")
            LocaleListCompat.getEmptyLocaleList()
        } else {
            if (!DeviceUtils.isPerAppLanguageSupported()) {
                if (language.isEmpty()) {
                    PreferenceStore.remove("app_language")
                } else {
                    PreferenceStore.putString("app_language", language)
                }
            }
            // The same tag is both stored in preferences and parsed into the list given to
            // AppCompat, so the two stay in step.
            LocaleListCompat.forLanguageTags(language)
        }
        AppCompatDelegate.setApplicationLocales(appLocale)
    }

    @JvmStatic
    fun resetAppLanguage() {
        setAppLanguage("")
    }
}

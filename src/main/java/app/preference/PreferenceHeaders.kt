/*
 * Builds divider and title rows for settings lists from a row id, with a title resource for
 * headers.
 */
package app.preference

import com.welnetro.ahisab.preference.PreferenceData

/** Section rows of the settings lists. */
object PreferenceHeaders {

    fun divider(id: String): PreferenceData = PreferenceData(id, PreferenceData.TYPE_DIVIDER)

    fun header(title: Int, id: String): PreferenceData = PreferenceData(id, PreferenceData.TYPE_TITLE, title)
}

/*
 * Exposes a text field's clear icon: clicking empties searchInput, and refresh or a focus change
 * shows or hides the icon according to shouldShowIcon.
 */
package app.handlers

import android.widget.EditText

/**
 * A text field's clear-text end icon (the part R8 merged from Material's clear-text icon into
 * [OnClickListenerAdapter] tag 0 and [TaggedFocusListener] tag 0): clicking empties [searchInput],
 * focus changes show the icon when [shouldShowIcon].
 */
interface PickerAdapterHolder {
    val searchInput: EditText?

    /** Shows or hides the icon after the text changed. */
    fun refresh()

    /**
     * Called with the outcome of shouldShowIcon whenever the text or focus changes.
     */
    fun setIconVisible(visible: Boolean)

    fun shouldShowIcon(): Boolean
}

/*
 * Lets a click on the end icon swap how field masks its text, with refresh following each swap to
 * update the icon.
 */
package app.handlers

import android.widget.EditText

/**
 * A password field's show/hide end icon (the part R8 merged from Material's password toggle into
 * [OnClickListenerAdapter] tag 2): each click swaps the masking of [field].
 */
interface PasswordHolder {
    val field: EditText

    /** Updates the icon's checked state after the swap. */
    fun refresh()
}

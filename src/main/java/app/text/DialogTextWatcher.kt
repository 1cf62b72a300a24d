/*
 * A text watcher whose only action, for kind 1, clears the hex field's error after each edit.
 * Other kinds ignore every callback.
 */
package app.text

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.welnetro.ahisab.R

/**
 * A dialog's text field watcher, by [kind]: 1 clears the error of the colour picker's hex field
 * (text_input_hex in [view]) as soon as the text changes, before the new code is checked.
 */
class DialogTextWatcher(private val kind: Int, private val view: View) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // The field is looked up on each change, and when view has no text_input_hex nothing
        // happens.
        if (kind == 1) view.findViewById<TextInputLayout>(R.id.text_input_hex)?.error = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

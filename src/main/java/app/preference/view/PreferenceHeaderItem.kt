/*
 * A settings section title row. updateTitle reruns the inherited bind, so it redraws exactly as a
 * fresh bind would.
 */
package app.preference.view

import android.content.Context
import app.adapter2.SingleChoiceItemBinding
import com.welnetro.ahisab.R

/** A section title of a settings page. */
class PreferenceHeaderItem @JvmOverloads constructor(context: Context, layout: Int = R.layout.item_preference_title) :
    SingleChoiceItemBinding(context, layout) {

    fun updateTitle() = bind()
}

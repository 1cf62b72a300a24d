/*
 * Implements every attribute operation once so the adapter objects can share it. Each function
 * returns at once on a null view or on a view type it does not handle, and it treats a null value
 * as the off or cleared state. The when blocks test the most specific view class first, because
 * MaterialButton and CompoundButton both extend TextView.
 */
package app.databinding

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.CompoundButtonCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.iconics.typeface.IIcon
import com.welnetro.ahisab.views.CircleStrokeView
import drawables.IconDrawable

/**
 * The view operations shared by the binding adapters of the layouts (ViewBindingAdapters,
 * ViewAdapters, BindingAdapters, CoreBingindAdapter); each adapter object names them as its
 * bindings call them.
 */
internal object BindingViews {

    fun visible(view: View?, visible: Boolean?) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in its parent.
        view?.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** Selected state: starts the marquee of a single-line text and highlights a row. */
    fun selected(view: View?, selected: Boolean?) {
        // Null counts as not selected.
        view?.isSelected = selected == true
    }

    fun emphasized(view: TextView?, emphasized: Boolean?) {
        view ?: return
        // Typeface.create keeps the current family and only swaps the style; a view with no
        // typeface gets the default family.
        view.setTypeface(Typeface.create(view.typeface, if (emphasized == true) Typeface.BOLD else Typeface.NORMAL))
    }

    fun text(view: TextView?, res: Int?) {
        view ?: return
        // 0 and null both clear the text, since 0 is never a valid resource id.
        if (res != null && res != 0) view.setText(res) else view.text = null
    }

    fun icon(view: View?, icon: IIcon?) {
        view ?: return
        // A null icon gives a null drawable, which removes any icon the view had.
        val drawable = icon?.let { IconDrawable(view.context, it) }
        // MaterialButton must be tested before TextView, which it extends, or its icon would
        // become a start compound drawable; views of other types are left alone.
        when (view) {
            is MaterialButton -> view.icon = drawable
            is ImageView -> view.setImageDrawable(drawable)
            is TextView -> view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    fun backgroundTint(view: View?, color: Int?) {
        view ?: return
        // A null colour removes the background tint instead of tinting with some value.
        ViewCompat.setBackgroundTintList(view, color?.let { ColorStateList.valueOf(it) })
    }

    fun tint(view: View?, color: Int?) {
        view ?: return
        val list = color?.let { ColorStateList.valueOf(it) }
        // CompoundButton also extends TextView, so it is tested first and its button gets the
        // tint. A TextView given null keeps its current text colours.
        when (view) {
            is CompoundButton -> CompoundButtonCompat.setButtonTintList(view, list)
            is ImageView -> view.imageTintList = list
            is TextView -> view.setTextColor(list ?: view.textColors)
            else -> ViewCompat.setBackgroundTintList(view, list)
        }
    }

    /** Error (true) or normal (false) state of an input layout. */
    fun layoutState(view: View?, error: Any?) {
        val layout = view as? TextInputLayout ?: return
        when (error) {
            // Falsy values turn the error off. 0 is matched here before the Int branch, so it
            // never reaches getString. For example, "Required" shows that text, a string id shows
            // its resource, and true enables the error state without a message.
            null, false, "", 0 -> layout.isErrorEnabled = false
            is String -> layout.error = error
            // an error given as a string resource
            is Int -> layout.error = layout.context.getString(error)
            else -> layout.isErrorEnabled = true
        }
    }

    /**
     * Only mode 1 makes the indicator indeterminate and any other number makes it determinate; a
     * view that is not a CircularProgressIndicator is ignored.
     */
    fun indeterminate(view: View?, mode: Int) {
        (view as? CircularProgressIndicator)?.isIndeterminate = mode == 1
    }

    /**
     * Takes the colour first and the view second, unlike the other functions; a null view is
     * ignored.
     */
    fun circleColor(color: Int, view: CircleStrokeView?) {
        view?.color = color
    }
}

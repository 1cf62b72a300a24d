/*
 * Exposes thin @JvmStatic wrappers so Java binding classes can call each attribute handler as a
 * static method. Every wrapper forwards to BindingViews, which does the work and ignores a null
 * view. The other adapter objects route the same operations to the same BindingViews code, so a
 * change there affects all of them.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import com.mikepenz.iconics.typeface.IIcon

/** Binding adapters of the layouts' custom attributes (visibility, selection, icons, states). */
object BindingAdapters {

    /**
     * Null counts as false and hides the view with GONE.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    /** Shown only with a text to show. */
    @JvmStatic
    fun setTextVisibility(view: View?, text: CharSequence?) = BindingViews.visible(view, !text.isNullOrEmpty())

    /**
     * Null leaves the view unselected.
     */
    @JvmStatic
    fun setSelected(view: View?, selected: Boolean?) = BindingViews.selected(view, selected)

    /**
     * Takes Any so a layout may pass a Boolean, a message string or a string resource id;
     * BindingViews.layoutState decides how each is read.
     */
    @JvmStatic
    fun setState(view: View?, state: Any?) = BindingViews.layoutState(view, state)

    @JvmStatic
    fun setIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    /**
     * A resource id of 0 clears the text instead of looking up a resource.
     */
    @JvmStatic
    fun setTextRes(view: TextView?, res: Int) = BindingViews.text(view, res)

    /** Style 1: indeterminate progress. */
    @JvmStatic
    fun setIndicatorStyle(view: View?, style: Int) = BindingViews.indeterminate(view, style)
}

/*
 * Maps a second set of layout attributes to static adapters. Nearly all of them forward to a
 * shared BindingViews helper, so differently named attributes behave alike. resetView and
 * bindLabel change the TextView directly and do nothing when the view is null.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import com.mikepenz.iconics.typeface.IIcon
import com.welnetro.ahisab.views.CircleStrokeView

/** Binding adapters of the layouts' custom attributes (titles, labels, icons, visibility). */
object ViewBindingAdapters {

    /** Scrolls a title back to its start before it is shown again. */
    @JvmStatic
    fun resetView(view: TextView?) {
        view?.scrollTo(0, 0)
    }

    /**
     * setVisible and bindVisibility are aliases of one visibility call.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    @JvmStatic
    fun bindVisibility(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    /** Shows the view for a non-zero value. */
    @JvmStatic
    fun setIntAttribute(view: View?, value: Int) = BindingViews.visible(view, value != 0)

    @JvmStatic
    fun setIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    @JvmStatic
    fun setButtonIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    /** Title style: bold. */
    @JvmStatic
    fun applyTitleStyle(view: TextView?) = BindingViews.emphasized(view, true)

    /**
     * A view that isn't a TextView reaches emphasized as null, while applyTitleStyle takes the
     * TextView itself.
     */
    @JvmStatic
    fun setup(view: View?) = BindingViews.emphasized(view as? TextView, true)

    /**
     * setTitleFlag, setFlag and setBooleanAttribute all forward to the same selected call.
     */
    @JvmStatic
    fun setTitleFlag(view: View?, flag: Boolean?) = BindingViews.selected(view, flag)

    @JvmStatic
    fun setFlag(view: View?, flag: Boolean?) = BindingViews.selected(view, flag)

    @JvmStatic
    fun setBooleanAttribute(view: View?, flag: Boolean?) = BindingViews.selected(view, flag)

    /**
     * Takes a Boolean error flag, where ViewAdapters.setLayoutState passes any value, but both end
     * in BindingViews.layoutState.
     */
    @JvmStatic
    fun bindLayoutState(view: View?, error: Boolean?) = BindingViews.layoutState(view, error)

    @JvmStatic
    fun bindLabel(view: TextView?, label: String?) {
        // A null label clears the text, because TextView treats null as empty.
        view?.text = label
    }

    @JvmStatic
    fun setTextResource(view: TextView?, res: Int) = BindingViews.text(view, res)

    /**
     * Colour comes first here, and then the stroke view.
     */
    @JvmStatic
    fun setCircleColor(color: Int, view: CircleStrokeView?) = BindingViews.circleColor(color, view)

    @JvmStatic
    fun setTint(view: View?, color: Int) = BindingViews.tint(view, color)
}

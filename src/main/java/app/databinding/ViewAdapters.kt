/*
 * Maps layout attributes to static adapters. Most of them are aliases that forward to one
 * BindingViews helper, so several attribute names share a single behaviour. The rest change the
 * view directly and do nothing when the view is null. When the helper is shared, changing it
 * changes every alias at once.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.iconics.typeface.IIcon

/** Binding adapters of the layouts' custom attributes (visibility, icons, tints, states). */
object ViewAdapters {

    /**
     * setVisible, setVisibility and setButtonVisible forward to the same call and differ only in
     * name.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    @JvmStatic
    fun setVisibility(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    @JvmStatic
    fun setButtonVisible(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    /** Shows the view for a non-zero value. */
    @JvmStatic
    fun setIntValue(view: View?, value: Int) = BindingViews.visible(view, value != 0)

    @JvmStatic
    fun setEnabled(view: View?, enabled: Boolean) {
        view?.isEnabled = enabled
    }

    /** A disabled view is drawn at half opacity. */
    @JvmStatic
    fun setEnabledAlpha(view: View?, enabled: Boolean) {
        // Only the alpha changes here, so a view dimmed this way still takes touches unless
        // setEnabled turns it off as well.
        view?.alpha = if (enabled) 1f else 0.5f
    }

    @JvmStatic
    fun setSelected(view: View?, selected: Boolean?) = BindingViews.selected(view, selected)

    @JvmStatic
    fun setFlag(view: View?, flag: Boolean?) = BindingViews.selected(view, flag)

    /**
     * Selected only for a positive index: for example, index 2 selects the view, while 0 or any
     * negative value unselects it.
     */
    @JvmStatic
    fun setSelectedIndex(view: View?, index: Int) {
        view?.isSelected = index > 0
    }

    /**
     * The four icon adapters are aliases of one BindingViews.icon call.
     */
    @JvmStatic
    fun setIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    @JvmStatic
    fun setButtonIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    @JvmStatic
    fun setImageIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    @JvmStatic
    fun setStartIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    @JvmStatic
    fun setTextResource(view: TextView?, res: Int) = BindingViews.text(view, res)

    /**
     * Sets the text and then shows the view only when it has some. For example, null or "" hides
     * the view, while "A" shows it.
     */
    @JvmStatic
    fun setTextStyle(view: TextView?, text: CharSequence?) {
        view ?: return
        view.text = text
        BindingViews.visible(view, !text.isNullOrEmpty())
    }

    @JvmStatic
    fun setLabel(view: View?, label: Int) {
        // Only a TextInputLayout takes a label; any other view, or null, is left unchanged.
        val layout = view as? TextInputLayout ?: return
        // 0 clears the hint instead of being looked up, since 0 is never a valid resource id.
        layout.hint = if (label != 0) layout.context.getString(label) else null
    }

    @JvmStatic
    fun setLayoutState(view: View?, state: Any?) = BindingViews.layoutState(view, state)

    /**
     * Takes the colour before the view, unlike most adapters here, and hands them to
     * BindingViews.backgroundTint in view-then-colour order.
     */
    @JvmStatic
    fun setBackgroundTint(color: Int, view: View?) = BindingViews.backgroundTint(view, color)

    /**
     * Same colour-first parameter order as setBackgroundTint, but this one sets the background
     * colour directly.
     */
    @JvmStatic
    fun setBackgroundColor(color: Int, view: View?) {
        view?.setBackgroundColor(color)
    }

    @JvmStatic
    fun setTintColor(view: View?, color: Int) = BindingViews.tint(view, color)
}

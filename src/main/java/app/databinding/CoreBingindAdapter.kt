/*
 * Exposes @JvmStatic attribute handlers for Java bindings. Visibility, emphasis, icon and
 * indicator mode forward to BindingViews, while setTooltip calls TooltipCompat itself. Each
 * handler ignores a null view.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import com.mikepenz.iconics.typeface.IIcon

/** Binding adapters of the layouts' custom attributes (visibility, emphasis, icons, tooltips). */
object CoreBingindAdapter {

    /**
     * Null or false hides the view with GONE.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean?) = BindingViews.visible(view, visible)

    /** Bold text, e.g. for today's row. */
    @JvmStatic
    fun setEmphasized(view: TextView?, emphasized: Boolean?) = BindingViews.emphasized(view, emphasized)

    @JvmStatic
    fun setIcon(view: View?, icon: IIcon?) = BindingViews.icon(view, icon)

    /** Mode 1: indeterminate progress. */
    @JvmStatic
    fun setIndicatorMode(view: View?, mode: Int) = BindingViews.indeterminate(view, mode)

    @JvmStatic
    fun setTooltip(view: View?, text: CharSequence?) {
        // A null text removes the view's tooltip.
        view?.let { TooltipCompat.setTooltipText(it, text) }
    }
}

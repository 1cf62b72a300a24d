/*
 * Fills each home date menu row from its DateMenuItem and colours it from the current theme. Every
 * colour is set on both branches because PowerMenu may pass back a recycled row that still carries
 * another row's colours.
 */
package datemenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.theme.ThemeManager
import com.skydoves.powermenu.MenuBaseAdapter
import com.welnetro.ahisab.R

/** Rows of the home date menu (item_home_date_menu); today's row in the theme's primary colours. */
class DateMenuAdapter : MenuBaseAdapter<DateMenuItem>() {

    override fun getView(index: Int, view: View?, viewGroup: ViewGroup): View {
        val row = view ?: LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_date_menu, viewGroup, false)
        val item = getItem(index) as DateMenuItem
        val title = row.findViewWithTag<TextView>("binding_1")
        val subtitle = row.findViewById<TextView>(R.id.date_hijri)
        title.text = item.title
        subtitle.text = item.subtitle
        // GONE rather than INVISIBLE, so a row without a subtitle shrinks to the title alone.
        subtitle.visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
        val colors = ThemeManager.getInstance().colors
        if (item.isToday) {
            row.setBackgroundColor(colors.primaryColor)
            title.setTextColor(colors.onPrimaryColor)
            subtitle.setTextColor(colors.onPrimaryColor)
        } else {
            row.background = null
            title.setTextColor(colors.textColors)
            // 160 of 255 makes the subtitle about 63% opaque, a dimmer shade of the title colour.
            subtitle.setTextColor(colors.textColors.withAlpha(160))
        }
        return super.getView(index, row, viewGroup)
    }
}

/*
 * Builds the help screen, which offers two help actions reachable both from buttons in the layout
 * and from an overflow menu. setupViews attaches HelpClickListener instances with codes 1 and 0 to
 * the two buttons. The toolbar overflow action opens a two-entry PowerMenu whose clicks go to
 * MenuItemClickListener with code 6. The base activity supplies binding(), anchorView() and
 * navigateUp(), and this class casts binding() to PrayerTimesBindingBase, so the layout from
 * getLayoutResId must produce that binding type.
 */
package com.welnetro.ahisab.help

import app.help.HelpClickListener
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.R
import com.skydoves.powermenu.PowerMenuItem
import app.databinding.PrayerTimesBindingBase
import drawables.IconDrawable
import icons.CalendarIcon
import navigation.MenuItemClickListener
import prefs.PreferenceStore
import app.theme.ThemeManager
import tint.DrawableTinter

class HelpActivity : BaseBindingActivity() {
    companion object {
        const val defaultCode = 0
    }

    /**
     * Each button gets its own listener instance, and the integer tells that listener which action
     * to take; a layout producing another binding class makes these casts throw
     * ClassCastException.
     */
    override fun setupViews(bundle: Bundle?) {
        (binding() as PrayerTimesBindingBase).openDkma.setOnClickListener(
            HelpClickListener(
                this,
                1
            )
        )
        (binding() as PrayerTimesBindingBase).openWhatsApp.setOnClickListener(
            HelpClickListener(
                this,
                0
            )
        )
    }

    override fun getLayoutResId(): Int = R.layout.activity_help

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_base, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigateUp()
            // The menu is rebuilt on every tap and is shown only when anchorView() returns a view;
            // otherwise the tap shows nothing.
            R.id.action_menu -> {
                val items = ArrayList<PowerMenuItem>()
                items.add(PowerMenuItem(getString(R.string.dontkillmyapp)))
                items.add(PowerMenuItem(getString(R.string.whatsapp)))
                val powerMenu = PreferenceStore.createMenu(this, this, items)
                powerMenu.setOnMenuItemClickListener(MenuItemClickListener(this, 6))
                anchorView()?.let {
                    powerMenu.showAsDropDown(it.findViewById<View>(R.id.action_menu))
                }
            }
        }
        // Handled ids still fall through to the base class, so any handling it has for them also
        // runs.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The icon is recreated each time the menu is prepared, so theme colors in effect at that
     * moment are used; returning true keeps the menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemMenu = menu.findItem(R.id.action_menu)
        val icon = IconDrawable(this, CalendarIcon.ico_dots)
        // Batch the icon changes into a single redraw
        icon.invalidationEnabled = false
        icon.invalidateSelf()
        DrawableTinter.tint(icon, ThemeManager.getInstance().colors.onSurfaceColor)
        PreferenceStore.setIconSize(icon, R.dimen.app_font_size_body2)
        icon.invalidationEnabled = true
        icon.invalidateSelf()
        icon.invalidateSelf()
        itemMenu.icon = icon
        return true
    }

    override fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.help_and_support)
        }
    }

    override fun getScrollContainer(): ViewGroup {
        return (binding() as PrayerTimesBindingBase).scrollview
    }
}

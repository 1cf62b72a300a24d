/*
 * A custom toolbar that inflates its own layout with a title and two buttons, and switches between
 * a single title and a two-button tab pair according to an integer mode. The init block sets click
 * listeners on the three views with indices 0, 1 and 2, builds a down-arrow icon and picks the
 * highlight tint from the current theme name. updateMode then rebuilds the views for a mode, and
 * for modes 1 to 4 calls applyTabTint, which uses the tint chosen at construction. The binding and
 * icon are only created outside edit mode.
 */
package com.welnetro.ahisab.main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import icons.CalendarIcon
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import bindings.ToolbarMainBinding
import app.location2.CoordinateFormatter
import drawables.IconDrawable
import com.mikepenz.iconics.IconicsDrawable
import prefs.PreferenceStore
import app.theme.ColorUtil
import app.theme.ThemeManager
import ui.ToolbarClickListener
import tint.DrawableTinter

class MainToolbar(
    context: Context, attributes: AttributeSet
) : Toolbar(context, attributes) {
    /**
     * Assigned only when not in edit mode, so calling updateMode or applyTabTint in the layout
     * editor throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarMainBinding
    /**
     * Stays null in edit mode, and is shown beside the title only in mode 0.
     */
    private var downIcon: IconicsDrawable? = null

    /**
     * Starts transparent and is replaced in init by a theme-dependent colour. It is public, so a
     * value set later takes effect at the next applyTabTint call.
     */
    var tintList: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)

    var listener: IMainToolbar? = null

    interface IMainToolbar {
        fun onTabClicked(which: Int)
    }

    init {
        if (!isInEditMode) {
            // The root is inflated without a parent and is attached explicitly by addView below.
            binding = DataBindingUtil.inflate<ToolbarMainBinding>(
                LayoutInflater.from(context), R.layout.toolbar_main, null, false
            )
            // The indices 0, 1 and 2 match the values of which that TabClickHandler.onTabClicked
            // tests for the title and the left and right buttons.
            binding.title.setOnClickListener(
                ToolbarClickListener(this, 0)
            )

            binding.leftButton.setOnClickListener(
                ToolbarClickListener(this, 1)
            )

            binding.rightButton.setOnClickListener(
                ToolbarClickListener(this, 2)
            )

            addView(this.binding.root)

            downIcon = IconDrawable(
                context, CalendarIcon.ico_down
            ).apply {
                // Redraws are held back while the icon is being configured
                invalidationEnabled = false
                invalidateSelf()
                // The arrow takes the contrast colour of the primary colour with alpha 50 of 255,
                // about 20% opacity.
                DrawableTinter.setColor(
                    this,
                    ColorUtils.setAlphaComponent(
                        ThemeManager.contrastColor(ThemeManager.getInstance().colors.primaryColor),
                        50
                    )
                )
                PreferenceStore.setIconSizeRes(this, R.dimen.s28)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }

            // The highlight tint depends on the theme name. The pure black night theme also gives
            // both buttons the theme text colours and uses a dimmed colour. The white theme tints
            // from black, and every other theme tints from white, both with the value 15.
            when (ThemeManager.getInstance().themeName) {
                "night_pure_black" -> {
                    val textColor = ThemeManager.getInstance().colors.textColors
                    binding.leftButton.setTextColor(textColor)
                    binding.rightButton.setTextColor(textColor)
                    tintList = ColorStateList.valueOf(ColorUtil.dim(getContext(), 20))
                }

                "white" -> {
                    tintList = ColorStateList.valueOf(
                        ColorUtil.tint(
                            getContext(), Color.BLACK, 15
                        )
                    )
                }

                else -> {
                    tintList = ColorStateList.valueOf(
                        ColorUtil.tint(
                            getContext(), Color.WHITE, 15
                        )
                    )
                }
            }
        }
    }

    /**
     * Modes 0 and 5 show only the title, while 1–2 and 3–4 show a pair of buttons. Any other value
     * leaves the views unchanged.
     */
    fun updateMode(mode: Int) {
        when (mode) {
            MODE_NONE -> {
                this.binding.leftButton.visibility = View.GONE
                this.binding.rightButton.visibility = View.GONE

                // The location name is taken from static agenda data first, then from the stored
                // "nama_lokasi" value. If that value is empty, the latitude and longitude are
                // formatted instead.
                var location = ""
                if (AgendaUtils.useStaticData) {
                    location = AgendaUtils.locationName
                } else {
                    location = PreferenceStore.getString("nama_lokasi", "")
                    if (location.isEmpty()) {
                        location = CoordinateFormatter.format(
                            PrayerSettings.latitude,
                            PrayerSettings.longitude
                        )
                    }
                }

                this.binding.title.text = location
                this.binding.title.visibility = View.VISIBLE
                this.binding.title.isClickable = true
                // In landscape the arrow sits before the title text, in portrait after it.
                if (resources.getBoolean(R.bool.isLandScape)) {
                    this.binding.title.setCompoundDrawables(this.downIcon, null, null, null)
                } else {
                    this.binding.title.setCompoundDrawables(null, null, this.downIcon, null)
                }
            }

            1, 2 -> {
                // The title drawable is cleared so the arrow from mode 0 does not reappear later.
                this.binding.container.setBackgroundResource(android.R.color.transparent)
                this.binding.title.visibility = View.GONE
                this.binding.title.setCompoundDrawables(null, null, null, null)
                this.binding.leftButton.visibility = View.VISIBLE
                this.binding.rightButton.visibility = View.VISIBLE
                val jadwal: String =
                    context.getString(R.string.button_jadwal)
                this.binding.leftButton.setText(jadwal)
                val kiblat: String = context.getString(R.string.button_kiblat)
                this.binding.rightButton.setText(kiblat)

                // Within each pair, the odd mode highlights the left button and the even one the
                // right.
                applyTabTint(mode)
            }

            3, 4 -> {
                this.binding.container.setBackgroundResource(android.R.color.transparent)
                this.binding.title.visibility = View.GONE
                this.binding.title.setCompoundDrawables(null, null, null, null)
                this.binding.leftButton.visibility = View.VISIBLE
                this.binding.rightButton.visibility = View.VISIBLE
                val hijriah: String = context.getString(R.string.KALENDAR_HIJRIAH)
                this.binding.leftButton.setText(hijriah)
                val masehi: String = context.getString(R.string.KALENDAR_NASIONAL)
                this.binding.rightButton.setText(masehi)

                applyTabTint(mode)
            }

            5 -> {
                this.binding.leftButton.visibility = View.GONE
                this.binding.rightButton.visibility = View.GONE
                val qurban = getContext().getString(R.string.menu_qurban)
                this.binding.title.text = qurban
                this.binding.title.setCompoundDrawables(null, null, null, null)
                this.binding.title.visibility = View.VISIBLE
                // Unlike mode 0, this title does not respond to clicks.
                this.binding.title.isClickable = false
            }
        }
    }

    // Modes 1 and 3 highlight the left button, the others the right one
    fun applyTabTint(mode: Int) {
        // For example, mode 2 or 4 tints the right button and makes the left transparent. Modes 0
        // and 5 would also take this branch if passed directly.
        if (mode == 1 || mode == 3) {
            binding.leftButton.backgroundTintList = tintList
            binding.rightButton.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        } else {
            binding.leftButton.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            binding.rightButton.backgroundTintList = tintList
        }
    }

    companion object {
        /**
         * Only mode 0 has a named constant; the other modes are plain numbers shared with
         * TabClickHandler's tab indices.
         */
        const val MODE_NONE: Int = 0
    }
}

/*
 * Builds a popup of eight shape icons, each tinted with the theme's primary color. Tapping one
 * sends the current side flag and the shape's index from 0 to 7 to the listener. Lock badges are
 * shown or hidden, and the side label is set, only in updateAlignment, which select also reaches.
 * Callers should therefore call select or updateAlignment before showing the popup, or the badges
 * and label keep their layout defaults.
 */
package com.welnetro.ahisab.widget.editor.utils

import android.content.Context
import android.view.View
import base.BaseLayout
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import bindings.PopupInnerShapeBinding
import icons.CalendarIcon
import app.theme.ThemeManager
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.color
import com.mikepenz.iconics.utils.padding
import com.mikepenz.iconics.utils.size
import drawables.IconDrawable
import app.widget.popup.ShapePopupController

class InnerShapePopup(context: Context) :
    BaseLayout<PopupInnerShapeBinding>(context, R.layout.popup_inner_shape), ShapePopupController {
    /**
     * Receives the side flag held when the shape was tapped, together with the shape index.
     */
    interface IInnerShapePopup {
        fun onClick(alignRight: Boolean, shape: Int)
    }

    /**
     * Theme colors are read once here, so a theme change after construction does not retint this
     * popup.
     */
    init {
        binding.ivShape0.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape0.setOnClickListener { onShape0Clicked() }
        binding.ivShape1.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape1.setOnClickListener { onShape1Clicked() }
        binding.ivShape2.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape2.setOnClickListener { onShape2Clicked() }
        binding.ivShape3.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape3.setOnClickListener { onShape3Clicked() }
        binding.ivShape4.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape4.setOnClickListener { onShape4Clicked() }
        binding.ivShape5.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape5.setOnClickListener { onShape5Clicked() }
        binding.ivShape6.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape6.setOnClickListener { onShape6Clicked() }
        binding.ivShape7.setColorFilter(ThemeManager.current.colors.primaryColor)
        binding.ivShape7.setOnClickListener { onShape7Clicked() }

        // One drawable object is shared by both primary lock views, and another by all four
        // secondary lock views.
        val primaryLock = IconDrawable(context, CalendarIcon.ico_lock).apply {
            color = IconicsColor.colorInt(ThemeManager.current.colors.primaryColor)
            size = IconicsSize.res(R.dimen.ico_size)
            padding = IconicsSize.res(R.dimen.txt_margin)
        }
        val secondaryLock = IconDrawable(context, CalendarIcon.ico_lock).apply {
            color = IconicsColor.colorInt(ThemeManager.current.colors.secondaryColor)
            size = IconicsSize.res(R.dimen.ico_size)
            padding = IconicsSize.res(R.dimen.txt_margin)
        }
        binding.ivPrimaryLock0.setImageDrawable(primaryLock)
        binding.ivPrimaryLock1.setImageDrawable(primaryLock)
        binding.ivSecondaryLock0.setImageDrawable(secondaryLock)
        binding.ivSecondaryLock1.setImageDrawable(secondaryLock)
        binding.ivSecondaryLock2.setImageDrawable(secondaryLock)
        binding.ivSecondaryLock3.setImageDrawable(secondaryLock)
    }

    /**
     * While this is null, taps on shapes are ignored.
     */
    var listener: IInnerShapePopup? = null
    /**
     * Starts as true until select or updateAlignment changes it.
     */
    private var alignRight = true

    /**
     * Exposes the same listener and side flag to ShapePopupController code.
     */
    override val shapeListener: IInnerShapePopup?
        get() = listener
    override val source: Boolean
        get() = alignRight

    override fun select(alignRight: Boolean) = updateAlignment(alignRight)

    /**
     * Each handler passes the side stored at tap time, so changing the alignment between taps
     * changes what is reported.
     */
    private fun onShape0Clicked() {
        listener?.onClick(alignRight, 0)
    }

    private fun onShape5Clicked() {
        listener?.onClick(alignRight, 5)
    }

    private fun onShape6Clicked() {
        listener?.onClick(alignRight, 6)
    }

    private fun onShape7Clicked() {
        listener?.onClick(alignRight, 7)
    }

    private fun onShape1Clicked() {
        listener?.onClick(alignRight, 1)
    }

    private fun onShape2Clicked() {
        listener?.onClick(alignRight, 2)
    }

    private fun onShape3Clicked() {
        listener?.onClick(alignRight, 3)
    }

    private fun onShape4Clicked() {
        listener?.onClick(alignRight, 4)
    }

    /**
     * Stores the side, relabels it and refreshes the lock badges in one call.
     */
    fun updateAlignment(alignRight: Boolean) {
        this.alignRight = alignRight
        // The label is swapped by layout direction: with is_rtl true, alignRight=true shows
        // "right", while without it alignRight=true shows "left".
        if (context.resources.getBoolean(R.bool.is_rtl)) {
            if (alignRight) {
                binding.tvSide.setText(R.string.right)
            } else {
                binding.tvSide.setText(R.string.left)
            }
        } else {
            if (alignRight) {
                binding.tvSide.setText(R.string.left)
            } else {
                binding.tvSide.setText(R.string.right)
            }
        }
        // The premium check runs on every call, so calling this again after a purchase hides the
        // badges.
        if (!SessionManager.isPremium()) {
            binding.ivPrimaryLock0.visibility = View.VISIBLE
            binding.ivPrimaryLock1.visibility = View.VISIBLE
            binding.ivSecondaryLock0.visibility = View.VISIBLE
            binding.ivSecondaryLock1.visibility = View.VISIBLE
            binding.ivSecondaryLock2.visibility = View.VISIBLE
            binding.ivSecondaryLock3.visibility = View.VISIBLE
        } else {
            binding.ivPrimaryLock0.visibility = View.GONE
            binding.ivPrimaryLock1.visibility = View.GONE
            binding.ivSecondaryLock0.visibility = View.GONE
            binding.ivSecondaryLock1.visibility = View.GONE
            binding.ivSecondaryLock2.visibility = View.GONE
            binding.ivSecondaryLock3.visibility = View.GONE
        }
    }
}

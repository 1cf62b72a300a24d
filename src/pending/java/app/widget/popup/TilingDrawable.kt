/*
 * Wraps one drawable and, depending on kind, either repeats it as tiles across its own bounds or
 * keeps it sized to those bounds and draws it once. Most overrides simply forward to wrapped, so
 * size, opacity, padding, state, tint, alpha and filters all come from or go to that single
 * drawable. The active flag links draw with the Drawable.Callback overrides: in kind 0 it gates
 * invalidate and schedule requests from wrapped, and in other kinds it gates drawing, hotspots,
 * state and visibility.
 */
package app.widget.popup

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import compat.DrawableHelper

/**
 * kind 0 selects tiling and any other value selects plain forwarding, except in setTintMode, which
 * tests for 1 instead of 0.
 */
class TilingDrawable(val kind: Int) : Drawable(), Drawable.Callback {
    /**
     * Must be assigned before first use, or Kotlin throws UninitializedPropertyAccessException;
     * the non-zero branch of onBoundsChange reads it on every setBounds, so assignment has to come
     * before bounds are set.
     */
    lateinit var wrapped: Drawable
    /**
     * Starts false, and the kind 0 branch of draw is the only place that sets it true, so in kind
     * 0 every callback from wrapped is dropped until the first draw finishes.
     */
    var active = false

    /**
     * Draws wrapped at whatever bounds it currently has, without moving it.
     */
    fun drawDelegate(canvas: Canvas) {
        wrapped.draw(canvas)
    }

    /**
     * Reposts the runnable through this drawable's own callback, so timed work from wrapped runs
     * through whatever hosts this drawable.
     */
    fun scheduleDelegate(who: Drawable, what: Runnable, time: Long) {
        scheduleSelf(what, time)
    }

    fun setDelegateHotspot(x: Float, y: Float) {
        DrawableHelper.setHotspot(wrapped, x, y)
    }

    fun setDelegateHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        DrawableHelper.setHotspotBounds(wrapped, left, top, right, bottom)
    }

    fun setDelegateVisible(visible: Boolean, restart: Boolean): Boolean {
        return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart)
    }

    fun unscheduleDelegate(who: Drawable, runnable: Runnable) {
        unscheduleSelf(runnable)
    }

    override fun draw(canvas: Canvas) {
        when (kind) {
            0 -> {
                // Callbacks from the wrapped drawable are ignored while it is moved around for tiling
                active = false
                // Tiles start at the top-left corner and step by wrapped's intrinsic size, so the
                // last column or row may extend past the right or bottom edge; no clipping is
                // applied here.
                val bounds = bounds
                val tileWidth = wrapped.intrinsicWidth
                val tileHeight = wrapped.intrinsicHeight
                var i = bounds.left

                // Repeat the wrapped drawable over the whole bounds
                while (i < bounds.right + tileWidth - 1) {
                    var h = bounds.top
                    while (h < bounds.bottom + tileHeight - 1) {
                        val nextHeight = h + tileHeight
                        // Moving wrapped for each tile leaves its bounds at the last tile once
                        // drawing ends, and the kind 0 branch of onBoundsChange does not reset
                        // them.
                        wrapped.setBounds(i, h, i + tileWidth, nextHeight)
                        wrapped.draw(canvas)
                        h = nextHeight
                    }
                    i += tileWidth
                }
                active = true
            }
            else -> if (active) {
                drawDelegate(canvas)
            }
        }
    }

    /**
     * In kind 0 the request is dropped whenever active is false, which includes the time before
     * the first draw.
     */
    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> {
                if (active) {
                    invalidateSelf()
                }
            }
            else -> invalidateSelf()
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        when (kind) {
            0 -> {
                if (active) {
                    scheduleDelegate(who, what, time)
                }
            }
            else -> scheduleSelf(what, time)
        }
    }

    /**
     * In kind 0 an unschedule that arrives while active is false is discarded, so a runnable
     * posted earlier stays queued.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> {
                if (active) {
                    unscheduleDelegate(who, what)
                }
            }
            else -> unscheduleSelf(what)
        }
    }

    /**
     * Both branches forward identically here and in most getters and setters below, so kind only
     * matters in the overrides whose branches differ.
     */
    override fun getChangingConfigurations(): Int {
        return when (kind) {
            0 -> wrapped.changingConfigurations
            else -> wrapped.changingConfigurations
        }
    }

    override fun setChangingConfigurations(configs: Int) {
        when (kind) {
            0 -> wrapped.setChangingConfigurations(configs)
            else -> wrapped.setChangingConfigurations(configs)
        }
    }

    override fun getCurrent(): Drawable {
        return when (kind) {
            0 -> wrapped.current
            else -> wrapped.current
        }
    }

    /**
     * Reports the size of one tile, not the tiled area; the tiling draw reads the same values as
     * its step.
     */
    override fun getIntrinsicHeight(): Int {
        return when (kind) {
            0 -> wrapped.intrinsicHeight
            else -> wrapped.intrinsicHeight
        }
    }

    override fun getIntrinsicWidth(): Int {
        return when (kind) {
            0 -> wrapped.intrinsicWidth
            else -> wrapped.intrinsicWidth
        }
    }

    override fun getMinimumHeight(): Int {
        return when (kind) {
            0 -> wrapped.minimumHeight
            else -> wrapped.minimumHeight
        }
    }

    override fun getMinimumWidth(): Int {
        return when (kind) {
            0 -> wrapped.minimumWidth
            else -> wrapped.minimumWidth
        }
    }

    /**
     * Taken from wrapped even in kind 0, so transparent gaps inside a tile carry over to the whole
     * tiled result.
     */
    override fun getOpacity(): Int {
        return when (kind) {
            0 -> wrapped.opacity
            else -> wrapped.opacity
        }
    }

    override fun getPadding(padding: Rect): Boolean {
        return when (kind) {
            0 -> wrapped.getPadding(padding)
            else -> wrapped.getPadding(padding)
        }
    }

    override fun getState(): IntArray {
        return when (kind) {
            0 -> wrapped.state
            else -> wrapped.state
        }
    }

    override fun getTransparentRegion(): Region? {
        return when (kind) {
            0 -> wrapped.transparentRegion
            else -> wrapped.transparentRegion
        }
    }

    override fun isAutoMirrored(): Boolean {
        return when (kind) {
            0 -> wrapped.isAutoMirrored
            else -> wrapped.isAutoMirrored
        }
    }

    override fun isStateful(): Boolean {
        return when (kind) {
            0 -> wrapped.isStateful
            else -> wrapped.isStateful
        }
    }

    override fun jumpToCurrentState() {
        when (kind) {
            0 -> wrapped.jumpToCurrentState()
            else -> wrapped.jumpToCurrentState()
        }
    }

    /**
     * In non-zero kinds wrapped takes on this drawable's bounds exactly, which is what lets draw
     * render it in a single call.
     */
    override fun onBoundsChange(bounds: Rect) {
        when (kind) {
            0 -> {
                // Tile bounds are set while drawing
            }
            else -> wrapped.bounds = bounds
        }
    }

    /**
     * Returns wrapped's answer, so the base Drawable redraws on a level change only when wrapped
     * reports one.
     */
    override fun onLevelChange(level: Int): Boolean {
        return when (kind) {
            0 -> wrapped.setLevel(level)
            else -> wrapped.setLevel(level)
        }
    }

    override fun setAlpha(alpha: Int) {
        when (kind) {
            0 -> wrapped.alpha = alpha
            else -> wrapped.alpha = alpha
        }
    }

    override fun setAutoMirrored(mirrored: Boolean) {
        when (kind) {
            0 -> wrapped.isAutoMirrored = mirrored
            else -> wrapped.isAutoMirrored = mirrored
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        when (kind) {
            0 -> wrapped.colorFilter = colorFilter
            else -> wrapped.colorFilter = colorFilter
        }
    }

    override fun setDither(dither: Boolean) {
        when (kind) {
            0 -> wrapped.setDither(dither)
            else -> wrapped.setDither(dither)
        }
    }

    override fun setFilterBitmap(filter: Boolean) {
        when (kind) {
            0 -> wrapped.isFilterBitmap = filter
            else -> wrapped.isFilterBitmap = filter
        }
    }

    /**
     * kind 0 always passes the hotspot on to wrapped; other kinds drop it while active is false.
     */
    override fun setHotspot(x: Float, y: Float) {
        when (kind) {
            0 -> DrawableHelper.setHotspot(wrapped, x, y)
            else -> {
                if (active) {
                    setDelegateHotspot(x, y)
                }
            }
        }
    }

    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        when (kind) {
            0 -> DrawableHelper.setHotspotBounds(wrapped, left, top, right, bottom)
            else -> {
                if (active) {
                    setDelegateHotspotBounds(left, top, right, bottom)
                }
            }
        }
    }

    /**
     * In non-zero kinds, returning false while inactive tells the caller nothing changed, and
     * wrapped keeps its previous state.
     */
    override fun setState(stateSet: IntArray): Boolean {
        return when (kind) {
            0 -> wrapped.setState(stateSet)
            else -> if (active) {
                wrapped.setState(stateSet)
            } else false
        }
    }

    override fun setTint(tintColor: Int) {
        when (kind) {
            0 -> DrawableHelper.setTint(wrapped, tintColor)
            else -> DrawableHelper.setTint(wrapped, tintColor)
        }
    }

    override fun setTintList(tint: ColorStateList?) {
        when (kind) {
            0 -> DrawableHelper.setTintList(wrapped, tint)
            else -> DrawableHelper.setTintList(wrapped, tint)
        }
    }

    /**
     * Tests for kind 1 rather than 0: kind 1 hands the mode to wrapped, while kind 0 and every
     * other value pass it to the base Drawable implementation, not to wrapped.
     */
    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        when (kind) {
            1 -> DrawableHelper.setTintMode(wrapped, tintMode)
            else -> super.setTintMode(tintMode)
        }
    }

    /**
     * kind 0 reports a change if either this drawable or wrapped reports one; other kinds change
     * nothing and report false while inactive.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        return when (kind) {
            0 -> super.setVisible(visible, restart) || wrapped.setVisible(visible, restart)
            else -> if (active) {
                setDelegateVisible(visible, restart)
            } else false
        }
    }
}

/*
 * Each public function sets both the width and the height of one widget view to the same dimension
 * resource, so the icon stays square.
 */
package utils

import android.widget.RemoteViews
import com.welnetro.ahisab.R

/** Sizes the widgets' date and info-bar icons (and their shadows) to a dimension (API 31+). */
object IconSizer {

    @JvmStatic
    fun sizeDateIcon(views: RemoteViews, dimenRes: Int) = size(views, R.id.icon_moon, dimenRes)

    @JvmStatic
    fun sizeDateIconShadow(views: RemoteViews, dimenRes: Int) = size(views, R.id.icon_moon_shadow, dimenRes)

    @JvmStatic
    fun sizeLocationIcon(views: RemoteViews, dimenRes: Int) = size(views, R.id.icon_info, dimenRes)

    @JvmStatic
    fun sizeLocationIconShadow(views: RemoteViews, dimenRes: Int) = size(views, R.id.icon_info_shadow, dimenRes)

    private fun size(views: RemoteViews, viewId: Int, dimenRes: Int) {
        // RemoteViews.setViewLayoutWidthDimen and its height counterpart exist only from API 31,
        // so a caller has to check the version before calling.
        views.setViewLayoutWidthDimen(viewId, dimenRes)
        views.setViewLayoutHeightDimen(viewId, dimenRes)
    }
}

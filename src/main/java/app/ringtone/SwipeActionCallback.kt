package app.ringtone

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.J_2
import androidx.recyclerview.widget.L_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y0_2
import tint.DrawableTinter
import icons.CalendarIcon
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.google.android.material.color.MaterialColors
import p4.d_2

class SwipeActionCallback(private val activity: RingtoneActivity) : J_2() {

    init {
        a = -1
        d = 12
        e = 0
    }

    override fun e(c: Canvas,
                   recyclerView: RecyclerView,
                   viewHolder: y0_2,
                   dX: Float, dY: Float,
                   actionState: Int, isCurrentlyActive: Boolean) {


        // Only view type 5 is drawn; other rows return early, including skipping the default
        // drawing at the end.
        if (viewHolder.itemViewType != 5) return
        val paint = Paint()
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            // The icon is a square one third of the row height, inset by one third from the edge
            // and from top and bottom; for a 90 px row it spans 30 px at an offset of 30 px.
            val margin = (itemView.bottom.toFloat() - itemView.top) / 3
            val context = activity
            // A positive dX is a swipe to the right, drawn as edit; zero or negative is drawn as
            // delete.
            if (dX > 0) {
                paint.color = ContextCompat.getColor(context, R.color.item_swipe_edit_bg)
                // The edit background runs from the left edge to dX, so it grows with the swipe.
                c.drawRect(RectF(itemView.left.toFloat(), itemView.top.toFloat(), dX,
                    itemView.bottom.toFloat()), paint)

                val icon = d_2(context, CalendarIcon.ico_edit).apply {
                    // Updates are paused while tint and size are set, then resumed and the
                    // drawable is redrawn once.
                    n = false
                    invalidateSelf()
                    DrawableTinter.setColorInt(this, Color.WHITE)
                    PreferenceStore.setSizeRes(this, R.dimen.fab_size)
                    n = true
                    invalidateSelf()
                    invalidateSelf()
                }
                DeviceUtils.drawableToBitmap(icon)?.let {
                    c.drawBitmap(it, null, RectF(itemView.left + margin,
                        itemView.top + margin,
                        itemView.left + margin * 2,
                        itemView.bottom - margin), paint)
                    // The bitmap is created on every frame, so it is recycled right after drawing.
                    it.recycle()
                }

            } else {
                // The theme's error color is used, with red when the attribute is missing.
                paint.color = MaterialColors.getColor(context, androidx.appcompat.R.attr.colorError, Color.RED)
                // dX is negative here, so right plus dX is the left edge of the revealed area.
                c.drawRect(RectF(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(),
                    itemView.bottom.toFloat()), paint)
                val icon = d_2(context, CalendarIcon.ico_delete).apply {
                    n = false
                    invalidateSelf()
                    DrawableTinter.setColorInt(this, Color.WHITE)
                    PreferenceStore.setSizeRes(this, R.dimen.fab_size)
                    n = true
                    invalidateSelf()
                    invalidateSelf()
                }
                DeviceUtils.drawableToBitmap(icon)?.let {
                    c.drawBitmap(it, null,
                        RectF(itemView.right - margin * 2,
                            itemView.top + margin,
                            itemView.right - margin,
                            itemView.bottom - margin), paint)
                    it.recycle()
                }
            }
        }
        // Default drawing still runs after the background, so the row moves with the swipe.
        L_2.a.onDraw(c, recyclerView, viewHolder.itemView,
            dX, dY, actionState, isCurrentlyActive)
    }
}

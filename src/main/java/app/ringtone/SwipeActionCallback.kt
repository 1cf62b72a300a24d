/*
 * Turns a swipe on a folder-sound row into a rename or delete dialog for that sound. While the
 * swipe is in progress, it paints a coloured background and an icon under the row. getSwipeDirs,
 * onSwiped and onChildDraw all check the same view type 5, so other rows neither swipe nor get a
 * background. The dialogs report back through the activity's renameListener and
 * deleteFileListener.
 */
package app.ringtone

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import tint.DrawableTinter
import icons.CalendarIcon
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.google.android.material.color.MaterialColors
import android.os.Bundle
import com.mikepenz.iconics.IconicsDrawable
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.rename.RenameDialog
import com.welnetro.ahisab.ringtone.RingtoneData
import app.constants.StringConstants

/** Swipe on a row of a folder's sound (view type 5): to the right renames it, to the left deletes it. */
class SwipeActionCallback(private val activity: RingtoneActivity) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /** Only the sounds of a folder can be renamed or deleted; other rows do not swipe. */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder.itemViewType == 5) super.getSwipeDirs(recyclerView, viewHolder) else 0
    }

    /**
     * Dragging is never accepted, so only swipes take effect.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false

    /**
     * The row comes back at once; the rename dialog ("RENAME_FILE") or the delete confirmation
     * ("DELETE_FILE_CONFIRM") gets the sound's uri under "ID" (and its title as "file_name").
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // A row already gone from the adapter has NO_POSITION, and the swipe is then ignored.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // ItemTouchHelper leaves a swiped row off screen, and notifying a change rebinds it so it
        // is shown in place again.
        activity.adapter.notifyItemChanged(position)
        // Positions out of range or items that are not RingtoneData end here, after the row has
        // been restored.
        val item = activity.adapter.items.getOrNull(position) as? RingtoneData ?: return
        val bundle = Bundle()
        bundle.putString(StringConstants.LIT_ID, item.id)
        if (direction == ItemTouchHelper.RIGHT) {
            bundle.putString("file_name", item.title)
            val rename = RenameDialog()
            rename.arguments = bundle
            rename.listener = activity.renameListener
            rename.showDialog(activity, "RENAME_FILE")
        } else {
            // For the delete path, the message and negative button texts go into the same bundle
            // that carries the id.
            bundle.putInt(CoolAlertDialogKtx.KEY_MESSAGE, R.string.delete_file_confirm)
            bundle.putInt(CoolAlertDialogKtx.KEY_NEGATIVE, R.string.cancel)
            val confirm = CoolAlertDialogKtx()
            confirm.arguments = bundle
            confirm.setTitle(R.string.delete_confirmation)
            confirm.setPositiveButtonText(R.string.yes)
            confirm.setListener(activity.deleteFileListener)
            confirm.show(activity, "DELETE_FILE_CONFIRM")
        }
    }

    override fun onChildDraw(c: Canvas,
                   recyclerView: RecyclerView,
                   viewHolder: RecyclerView.ViewHolder,
                   dX: Float, dY: Float,
                   actionState: Int, isCurrentlyActive: Boolean) {


        // Rows of other view types return before even the default drawing, so nothing moves for
        // them.
        if (viewHolder.itemViewType != 5) return
        val paint = Paint()
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            // The margin is one third of the row height. For a row 120 px tall it is 40, so the
            // icon fills a 40 by 40 square, 40 px in from the edge and from the top.
            val margin = (itemView.bottom.toFloat() - itemView.top) / 3
            val context = activity
            // A positive dX is a swipe to the right (rename). A dX of zero or less takes the
            // delete branch, whose rectangle then runs from right + dX to the right edge.
            if (dX > 0) {
                paint.color = ContextCompat.getColor(context, R.color.item_swipe_edit_bg)
                // The rename background starts at the left edge and ends at dX, so it grows as the
                // row slides right.
                c.drawRect(RectF(itemView.left.toFloat(), itemView.top.toFloat(), dX,
                    itemView.bottom.toFloat()), paint)

                // Invalidation is off while the tint and size are set, then switched back on so
                // the drawable is redrawn with both.
                val icon = IconicsDrawable(context, CalendarIcon.ico_edit).apply {
                    invalidationEnabled = false
                    invalidateSelf()
                    DrawableTinter.setColorInt(this, Color.WHITE)
                    PreferenceStore.setSizeRes(this, R.dimen.fab_size)
                    invalidationEnabled = true
                    invalidateSelf()
                    invalidateSelf()
                }
                DeviceUtils.drawableToBitmap(icon)?.let {
                    c.drawBitmap(it, null, RectF(itemView.left + margin,
                        itemView.top + margin,
                        itemView.left + margin * 2,
                        itemView.bottom - margin), paint)
                    // A new bitmap is made on each draw call, so it is recycled as soon as it has
                    // been drawn.
                    it.recycle()
                }

            } else {
                // The delete background takes colorError from the theme and falls back to red when
                // the attribute is missing.
                paint.color = MaterialColors.getColor(context, androidx.appcompat.R.attr.colorError, Color.RED)
                c.drawRect(RectF(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(),
                    itemView.bottom.toFloat()), paint)
                val icon = IconicsDrawable(context, CalendarIcon.ico_delete).apply {
                    invalidationEnabled = false
                    invalidateSelf()
                    DrawableTinter.setColorInt(this, Color.WHITE)
                    PreferenceStore.setSizeRes(this, R.dimen.fab_size)
                    invalidationEnabled = true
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
        // The default UI util then offsets the item view by dX so the row slides over the painted
        // background.
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView,
            dX, dY, actionState, isCurrentlyActive)
    }
}

/*
 * Acts as a function object applied to one icon drawable, bound to a fixed adapter position, so
 * each row styles its own icon.
 */
package singlechoice

import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceAdapter
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData

import tint.DrawableTinter
import prefs.PreferenceStore
import app.theme.ThemeManager
import drawables.IconDrawable

// Tints an item's icon by its selection state and applies the small icon size.
class ItemSelectionStyler(
    private val adapter: SingleChoiceAdapter, private val position: Int
) : (IconDrawable) -> Unit {
    override fun invoke(icon: IconDrawable) {
        // The item at position must be a SingleChoiceItemData and position must lie within items.
        // Both colors come from the current theme instance at call time.
        val color = if ((adapter.items[position] as SingleChoiceItemData).isSelected) ThemeManager.getInstance().colors.selectedColor else ThemeManager.getInstance().colors.unselectedColor
        DrawableTinter.tint(icon, color)
        // The tint is applied first, then the size.
        PreferenceStore.sizeRes(icon, R.dimen.dialog_icon_size_small)
    }
}

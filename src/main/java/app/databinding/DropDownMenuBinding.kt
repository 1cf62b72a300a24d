/*
 * Tints the end icon of a drop-down's text input layout with the contrast color of the theme's
 * surface color. The binding holds no variables, so nothing but invalidateAll sets its single 0x1
 * bit. mDirtyFlags starts at 0 and the constructor does not invalidate, so no tint is applied
 * until invalidateAll runs.
 */
package app.databinding

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import com.welnetro.ahisab.R
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.welnetro.ahisab.views.TextInputLayoutStroke
import app.theme.ThemeManager

class DropDownMenuBinding : DropDownMenuBaseBinding{
    companion object {
        @JvmField
        val sViewIdMap : SparseIntArray = SparseIntArray()
        init { sViewIdMap.put(R.id.topAppBar, 2) }
    }
    @JvmField
    var mDirtyFlags : Long = 0L
    override fun setVariable(fieldId : Int, data : Any?) : Boolean {
        // Any variable id is reported as handled and its value is ignored.
        return true
    }
    override fun onFieldChange(localFieldId : Int, `object`: Any?, fieldId : Int) : Boolean{ return false }
    override fun executeBindings()  {
        // Reading and clearing under the lock keeps a flag set by a concurrent invalidateAll() for the next
        // pass.
        val dirtyFlags = synchronized(this) { var dirtyFlags = mDirtyFlags; mDirtyFlags = 0L; dirtyFlags }
        var surfaceColorPaint = 0
        if((dirtyFlags and 0x1L) != 0L){
            val d  = ThemeManager.getInstance()
            // If either the ThemeManager instance or its colors are null, the tint falls back to
            // 0.
            surfaceColorPaint = if(d != null) kotlin.run { val h = d.colors; if(h != null) ThemeManager.contrastColor(h.surfaceColor) else 0 }  else 0
        }
        if((dirtyFlags and 0x1L) != 0L) { this.textInputLayout.setEndIconTintList(ColorStateList.valueOf(surfaceColorPaint)) }
    }

    constructor(bindingComponent: Any?, root : View, menu : ExposedDropDownMenu, stroke : TextInputLayoutStroke) : super(bindingComponent, root, menu, stroke)
    override fun invalidateAll() {
        synchronized(this) {mDirtyFlags = 0x1L }; requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L){ return true } }; return false
    }
}

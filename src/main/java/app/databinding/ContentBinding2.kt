/*
 * Binds a form screen to a MonthlyViewModel: it themes its fixed views from ThemeManager colors
 * and shows the progress indicator while the view model's isLoading observable is true. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, updates only the views the bits affect, and
 * then runs the included toolbar binding. The constructor ends with invalidateAll, so the first
 * pass is a full one.
 */
package app.databinding

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import com.welnetro.ahisab.R
import com.welnetro.ahisab.views.CoolRecyclerView
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.welnetro.ahisab.views.TextInputLayoutStroke
import com.welnetro.ahisab.views.TextViewOnPrimary
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import icons.CalendarIcon
import app.monthly.MonthlyViewModel
import app.theme.ThemeManager

class ContentBinding2 : ActionFormBaseBinding {
    companion object {
        private val sIncludes : IncludedLayouts
        @JvmField
        val sViewsWithIds : SparseIntArray
        init {
            // 24 is the total view slot count passed to mapBindings; slot 0, the root, includes
            // the toolbar layout into slot 6.
            sIncludes = IncludedLayouts(24)
            sIncludes.setIncludes(0, arrayOf("toolbar"), intArrayOf(6), intArrayOf(R.layout.toolbar))
            // Each id maps to a fixed slot in the bindings array that the private constructor
            // indexes; for example, recyclerView resolves to slot 22.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.cityInputLayout, 7)
            sViewsWithIds.put(R.id.action, 8)
            sViewsWithIds.put(R.id.title, 9)
            sViewsWithIds.put(R.id.fiqh, 10)
            sViewsWithIds.put(R.id.fiqhInputLayout, 11)
            sViewsWithIds.put(R.id.observe, 12)
            sViewsWithIds.put(R.id.observeInputLayout, 13)
            sViewsWithIds.put(R.id.rounding, 14)
            sViewsWithIds.put(R.id.roundingInputLayout, 15)
            sViewsWithIds.put(R.id.solar, 16)
            sViewsWithIds.put(R.id.solarInputLayout, 17)
            sViewsWithIds.put(R.id.tune, 18)
            sViewsWithIds.put(R.id.tuneInputLayout, 19)
            sViewsWithIds.put(R.id.utc, 20)
            sViewsWithIds.put(R.id.utcInputLayout, 21)
            sViewsWithIds.put(R.id.recyclerView, 22)
            sViewsWithIds.put(R.id.timezone, 23)
        }

    }
    // 0x4: full rebind, 0x2: view model replaced, 0x1: its calculateSolar flag changed
    @JvmField
    var mDirtyFlags : Long = -1L
    /**
     * Nullable in type but dereferenced with !! in executeBindings, hasPendingBindings and
     * invalidateAll, so the layout must contain the toolbar include.
     */
    @JvmField
    val mToolbar: ToolbarBinding?
    @JvmField
    val mBackground: View

    override fun setVariable(fieldId : Int, data : Any?) : Boolean {
        var result = true
        // Only variable id 6 is accepted; any other id returns false, which tells the caller the
        // value was not applied.
        when(fieldId)  { 6 -> { setViewModel(data as MonthlyViewModel?)} else -> result = false }
        return result
    }
    /**
     * The 0x2 bit is set before requestRebind, so the scheduled pass sees it and re-reads
     * isLoading from the new model.
     */
    override fun setViewModel(viewModel : MonthlyViewModel?)  { this.mViewModel = viewModel; synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }; notifyPropertyChanged(6); requestRebind() }

    /**
     * Local field 0 is the isLoading observable registered in executeBindings.
     */
    override fun onFieldChange(localFieldId : Int, `object`: Any?, fieldId : Int) : Boolean{ when(localFieldId){ 0-> { return onChangeViewModelCalculateSolar(`object` as ObservableBoolean?, fieldId)  } } ; return false }
    private fun onChangeViewModelCalculateSolar(ViewModelCalculateSolar : ObservableBoolean?, fieldId : Int) : Boolean{
        // Field id 0 stands for a change of the whole observable.
        if(fieldId != 0) { return false }
        // Returning true reports that the change needs a rebind; only the 0x1 bit is set, so the
        // next pass skips the theme work.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }; return true
    }

    override fun executeBindings()  {
        var viewModelCalculateSolar : ObservableBoolean? = null
        var viewModelCalculateSolarGet = false
        var surfaceColor = 0
        var surfaceColorPaint = 0
        // Taking and zeroing the flags in one locked step keeps any bit set during this pass for
        // the next one.
        val dirtyFlags = synchronized(this) {var dirtyFlags = mDirtyFlags; mDirtyFlags = 0L; dirtyFlags }
        val viewModel = this.mViewModel
        // Example: after invalidateAll the flags are 0x4, so theme colors are read; with no
        // ThemeManager instance or no colors, surfaceColor and its contrast color stay 0.
        if((dirtyFlags and 0x4L) != 0L){
            val d  = ThemeManager.getInstance()
            val h = if(d != null) d.colors else null
            if(h != null) {
                surfaceColor = h.surfaceColor
                surfaceColorPaint = ThemeManager.contrastColor(surfaceColor)
            }
        }
        // Mask 0x7 covers all three bits, so a replaced model, a changed flag or a full rebind
        // each re-read isLoading. Registering slot 0 on every such pass makes the current model's
        // observable the one reported to onFieldChange.
        if((dirtyFlags and 0x7L) != 0L) {
            if(viewModel != null) { viewModelCalculateSolar = viewModel.isLoading }
            updateRegistration(0, viewModelCalculateSolar)
            if(viewModelCalculateSolar != null) { viewModelCalculateSolarGet = viewModelCalculateSolar.get() }
        }
        // Icons, background, indicator style and end icon tint depend only on the theme, so they
        // are set only on a full rebind.
        if((dirtyFlags and 0x4L) != 0L) {
            BindingAdapters.setIcon(this.confirmButton, CalendarIcon.ico_right)
            BindingAdapters.setIcon(this.cancelButton, CalendarIcon.ico_cancel)
            mBackground.setBackgroundColor(surfaceColor)
            BindingAdapters.setIndicatorStyle(this.progressIndicator, 1)
            this.inputLayout.setEndIconTintList(ColorStateList.valueOf(surfaceColorPaint))
        }
        if((dirtyFlags and 0x7L) != 0L) { BindingAdapters.setVisible(this.progressIndicator, viewModelCalculateSolarGet) }
        // The toolbar's own pending bindings run after this binding's views are updated.
        executeBindingsOn(mToolbar!!)
    }
    override fun hasPendingBindings(): Boolean {
        // Pending if this binding has dirty bits or the included toolbar does.
        synchronized(this) { if (mDirtyFlags != 0L){ return true } }; if(mToolbar!!.hasPendingBindings()) return true ; return false
    }
    override fun invalidateAll() {
        // Assigning 0x4 rather than or-ing it replaces the initial -1 and any partial bits, since
        // a full rebind covers them; the toolbar is invalidated as well.
        synchronized(this) {mDirtyFlags = 0x4L }; mToolbar!!.invalidateAll(); requestRebind()
    }

    /**
     * Resolves the root's views into a 24-slot array using the two tables, then hands that array
     * to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root : View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds)) { }
    /**
     * Indexes follow the IncludedLayouts and sViewsWithIds tables: 6 is the included toolbar, 1
     * the background, 0 the root layout. Registering the toolbar as contained binding lets it
     * report back to this binding, and the closing invalidateAll() schedules the first full rebind.
     */
    private constructor(bindingComponent: DataBindingComponent?, root : View, bindings : Array<Any?>) : super(bindingComponent, root, bindings[23] as ExtendedFloatingActionButton?, bindings[3] as MaterialButton?, bindings[2] as MaterialButton?, bindings[8] as ExposedDropDownMenu?, bindings[5] as CircularProgressIndicator?, bindings[22] as CoolRecyclerView?, bindings[4] as TextInputLayoutStroke?, bindings[9] as TextViewOnPrimary?) { this.confirmButton.setTag(null); this.cancelButton.setTag(null); this.mToolbar = bindings[6] as ToolbarBinding?; if(this.mToolbar != null) { setContainedBinding(this.mToolbar) }; (bindings[0] as ConstraintLayout).setTag(null); this.mBackground = bindings[1] as View; this.mBackground.setTag(null); this.progressIndicator.setTag(null); this.inputLayout.setTag(null); setRootTag(root); invalidateAll()}
}

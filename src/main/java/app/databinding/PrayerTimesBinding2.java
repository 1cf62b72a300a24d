/*
 * Binds the prayer times screen, which holds an included toolbar layout and five prayer time
 * views. There are no variables and no observed fields. The single dirty bit 0x1 makes
 * executeBindings mark the five time views visible. invalidateAll, hasPendingBindings and
 * executeBindings each pass their work on to the toolbar's own binding, so the two stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final
class PrayerTimesBinding2 extends PrayerTimesBindingBase {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    // view ids without bound variables, mapped to their binding index
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 36 bindings; the include at index 0 places the layout named toolbar in slot 6,
        // which the constructor casts to ToolbarBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {6}
            , new int[] {2131558674});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views fill slots 7 to 35; of these, the constructor passes only 13, 10 and 7 to
        // the base class.
        sViewsWithIds.put(2131362574, 7);
        sViewsWithIds.put(2131362795, 8);
        sViewsWithIds.put(2131362794, 9);
        sViewsWithIds.put(2131361934, 10);
        sViewsWithIds.put(2131362797, 11);
        sViewsWithIds.put(2131362796, 12);
        sViewsWithIds.put(2131361933, 13);
        sViewsWithIds.put(2131362290, 14);
        sViewsWithIds.put(2131362919, 15);
        sViewsWithIds.put(2131362918, 16);
        sViewsWithIds.put(2131362921, 17);
        sViewsWithIds.put(2131362920, 18);
        sViewsWithIds.put(2131362923, 19);
        sViewsWithIds.put(2131362922, 20);
        sViewsWithIds.put(2131362925, 21);
        sViewsWithIds.put(2131362924, 22);
        sViewsWithIds.put(2131362291, 23);
        sViewsWithIds.put(2131362805, 24);
        sViewsWithIds.put(2131362804, 25);
        sViewsWithIds.put(2131362807, 26);
        sViewsWithIds.put(2131362806, 27);
        sViewsWithIds.put(2131362292, 28);
        sViewsWithIds.put(2131362862, 29);
        sViewsWithIds.put(2131362861, 30);
        sViewsWithIds.put(2131362293, 31);
        sViewsWithIds.put(2131362891, 32);
        sViewsWithIds.put(2131362890, 33);
        sViewsWithIds.put(2131362893, 34);
        sViewsWithIds.put(2131362892, 35);
    }
    public final app.databinding.ToolbarBinding mboundView01;

    public PrayerTimesBinding2(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private PrayerTimesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.welnetro.ahisab.views.ButtonTonal) bindings[13]
            , (com.welnetro.ahisab.views.ButtonTonal) bindings[10]
            , (android.widget.ScrollView) bindings[7]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[1]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[3]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[4]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[5]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[2]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.asrTime.setTag(null);
        this.dhuhrTime.setTag(null);
        this.fajrTime.setTag(null);
        this.ishaTime.setTag(null);
        this.maghribTime.setTag(null);
        this.mboundView01 = (app.databinding.ToolbarBinding) bindings[6];
        // Registers the toolbar as a child binding, so its rebind requests are routed through this
        // binding and its bindings run from executeBindings here.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the toolbar first, so its flags are already set when this binding's rebind
        // runs it.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, since its bindings only run from this binding's
        // executeBindings.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only full invalidation sets 0x1, so the five views are made visible on the first pass
        // and after each invalidateAll, and not otherwise.
        if ((dirtyFlags & 0x1L) != 0) {

            ViewAdapters.setVisible(this.asrTime, true);
            ViewAdapters.setVisible(this.dhuhrTime, true);
            ViewAdapters.setVisible(this.fajrTime, true);
            ViewAdapters.setVisible(this.ishaTime, true);
            ViewAdapters.setVisible(this.maghribTime, true);
        }
        // Runs the toolbar's bindings after this binding's views, whatever this binding's dirty
        // flags were.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

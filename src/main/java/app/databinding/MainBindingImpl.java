/*
 * Binds a screen built from an included toolbar layout, a button toggle group and a recycler view,
 * and has no variables of its own. Its only bound content is the nested toolbar binding.
 * executeBindings, hasPendingBindings and invalidateAll each handle their own single dirty bit and
 * then forward to that child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.ButtonToggle;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class MainBindingImpl extends MainBinding {

    /**
     * Describes the include in slot 0: the toolbar layout is placed in slot 1 of the six-entry
     * bindings array, which mapBindings fills with a ToolbarBinding.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(6);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{2131558674});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362767, 2);
        sparseIntArray.put(2131361931, 3);
        sparseIntArray.put(2131361941, 4);
        sparseIntArray.put(2131362530, 5);
    }
    public final ToolbarBinding toolbar;

    public long mDirtyFlags = -1L;

    public MainBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 5 becomes the recycler view and slot 2 the toggle group. Slot 0 is the root
        // constraint layout, whose tag is cleared below.
        super(component, root, (CoolRecyclerView) bindings[5], (MaterialButtonToggleGroup) bindings[2]);
        this.toolbar = (ToolbarBinding) bindings[1];
        // Registering the toolbar as contained makes its rebind requests go through this binding.
        setContainedBinding(this.toolbar);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // There is nothing of its own to bind, so it clears its bit and runs any pending work in
        // the toolbar.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is checked too, so a change pending only in the include still reports true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the toolbar as well makes a full refresh reach the included views.
        toolbar.invalidateAll();
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }
}

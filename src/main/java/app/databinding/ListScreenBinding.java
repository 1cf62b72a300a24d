/*
 * Binds a list screen whose layout includes a toolbar layout. It owns no values of its own; it
 * only forwards invalidation, pending checks and execution to the included ToolbarBinding. The
 * header container and the recycler view are exposed through the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.R;

public final class ListScreenBinding extends ListBindingBase  {

    /**
     * Sized for the four binding slots. Entry 0 records that the root layout includes
     * R.layout.toolbar under the name toolbar in slot 1, so mapBindings creates a ToolbarBinding
     * for it.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
    }
    public final ToolbarBinding mboundView1;

    public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[2]
            , (com.welnetro.ahisab.views.CoolRecyclerView) bindings[3]
            );
        this.mboundView1 = (ToolbarBinding) bindings[1];
        // Marks the toolbar binding as contained in this one, so a rebind the toolbar requests is
        // routed through this binding.
        setContainedBinding(this.mboundView1);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated as well, so a full refresh also reaches the
        // toolbar's views.
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because this binding is the one that
        // executes it.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing of its own to bind, so the flags are simply cleared before the
        // toolbar's pending bindings run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

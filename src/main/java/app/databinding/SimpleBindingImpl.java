/*
 * A binding with no variables or bound expressions. executeBindings only clears the dirty bit,
 * setVariable accepts any id without storing it, and no field change ever asks for a rebind.
 * Unlike the other bindings here, mDirtyFlags starts at 0 and the constructor does not call
 * invalidateAll, so hasPendingBindings stays false until invalidateAll sets bit 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class SimpleBindingImpl extends SimpleBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362701, 1);
    }
    public long mDirtyFlags;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    public SimpleBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is passed straight to the base class as the number of observable slots.
        super(bindingComponent, root, localFieldCount);
    }
}

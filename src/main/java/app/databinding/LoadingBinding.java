/*
 * Binds a PreviewViewModel's loading flag to the visibility of a progress indicator inside a
 * scroll view, with an included toolbar. The loading observable is registered in slot 0 during
 * executeBindings, so its changes set bit 0x1 through onFieldChange. setItemModel sets 0x2 and
 * invalidateAll sets 0x4, each followed by a rebind request.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.welnetro.ahisab.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import preview.PreviewViewModel;

public final class LoadingBinding extends ScrollBindingBase {
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;

    static {
        // There are five slots: the root in slot 0 with the toolbar included at slot 2, the
        // progress indicator at slot 1, and the scroll view and frame layout at slots 3 and 4.
        INCLUDES = new IncludedLayouts(5);
        INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{2131558674});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.scrollView, 3);
        VIEW_IDS.put(R.id.frameLayout, 4);
    }

    public final ToolbarBinding toolbarBinding;
    public final CircularProgressIndicator progressIndicator;
    public long mDirtyFlags;

    public LoadingBinding(DataBindingComponent bindingComponent,
                          View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        super(bindingComponent, root,
                (FrameLayout) bindings[4],
                (ScrollView) bindings[3]
        );
        mDirtyFlags = -1L;
        this.toolbarBinding = (ToolbarBinding) bindings[2];
        // As a contained binding, the toolbar's pending work is folded into this binding's
        // hasPendingBindings and executeBindings.
        setContainedBinding(toolbarBinding);
        ConstraintLayout containerRoot = (ConstraintLayout) bindings[0];
        containerRoot.setTag(null);
        progressIndicator = (CircularProgressIndicator) bindings[1];
        progressIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, and the toolbar is invalidated along with this binding.
            mDirtyFlags = 0x4L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the loading observable, is registered in this class, and only field id 0
        // marks it changed.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewViewModel itemModel = this.itemModel;
        boolean boolean0 = false;
        // 0x7 means the flag changed, the model was replaced or everything is rebinding. A null
        // model or null flag reads as false and hides the indicator.
        if ((dirtyFlags & 0x7L) != 0) {
            {
                ObservableBoolean vm = null;
                if (itemModel != null) {
                    vm = itemModel.loading;
                }
                updateRegistration(0, vm);
                boolean0 = vm != null ? vm.get() : false;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                // The indicator mode is a fixed value, applied only on a full rebind.
                CoreBingindAdapter.setIndicatorMode(progressIndicator, 1);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            {
                CoreBingindAdapter.setVisible(progressIndicator, boolean0);
            }
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the item model; other ids are left unset and reported with false.
        if (6 == variableId) {
            setItemModel((PreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItemModel(PreviewViewModel ItemModel) {
        this.itemModel = ItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }
}

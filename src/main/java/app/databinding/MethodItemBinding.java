/*
 * Binds one list row to a MethodData item: an icon shown when the item is selected, a title from a
 * string resource and a summary text. Setting the item or the callback only sets a dirty bit and
 * requests a rebind. executeBindings then refreshes the row views from the item, and on the first
 * pass attaches one click listener to the row root. A click comes back to
 * _internalCallbackOnClick, which reads the callback and item current at that moment and reports
 * the item's id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.preference.result.MethodData;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.preference.method.MethodAdapter;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding for a single method list row; clicks are forwarded through OnClickListener to
 * _internalCallbackOnClick.
 */
public final class MethodItemBinding extends BaseMethodItemBinding implements OnClickListener.Listener {

    /**
     * Maps one view, located by id rather than tag, to slot 4 of the five-slot array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bit 1 marks a new callback, bit 2 a new item and bit 4 the first pass; invalidateAll in the
     * constructor replaces the initial all-ones value.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final OnClickListener clickListener;

    static {
        VIEW_IDS.put(2131362947, 4);
    }

    public MethodItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private MethodItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                    (ImageView) bindings[1], (TextViewSecondary) bindings[3],
                    (TextViewSecondary) bindings[4], (TextViewPrimary) bindings[2]
        );
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.summaryView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick; the listener exists before the
        // first pass can attach it.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Read at click time, so a callback set later is used without any rebind, which is why bit
        // 1 alone updates no view.
        MethodAdapter.IMethodAdapter callback = this.mCallback;
        MethodData item = this.mItem;
        // A click does nothing while either is null.
        if (callback != null && item != null) {
            callback.onItemClicked(item.getId());
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MethodData item = this.mItem;
        // 6 combines the item bit and the first-pass bit; example: setCallback alone leaves
        // dirtyFlags 1, so itemFlags is 0 and the row views are untouched.
        long itemFlags = 6L & dirtyFlags;
        boolean itemIsSelected;
        int itemTitle;
        String itemSummary;
        if (itemFlags != 0L && item != null) {
            itemIsSelected = item.isSelected();
            itemTitle = item.getTitle();
            itemSummary = item.getSummary();
        } else {
            // With no item the row falls back to a hidden icon, a null summary and title resource
            // 0.
            itemIsSelected = false;
            itemSummary = null;
            itemTitle = 0;
        }
        if (itemFlags != 0L) {
            BindingAdapters.setVisible(iconView, itemIsSelected);
            TextViewBindingAdapter.setText(summaryView, itemSummary);
            BindingAdapters.setTextRes(titleView, itemTitle);
        }
        // Attached once, on the first pass only.
        if ((dirtyFlags & 4L) != 0L) {
            mboundView0.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observables, so there is nothing to route.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the callback and id 1 the item; any other id returns false.
        if (2 == variableId) {
            setCallback((MethodAdapter.IMethodAdapter) variable);
        } else if (1 == variableId) {
            setItem((MethodData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(MethodData item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setCallback(MethodAdapter.IMethodAdapter callback) {
        this.mCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

}

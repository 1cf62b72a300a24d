package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.LocationManualItemBinding;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.location.manual.LocationManualAdapter.LocationManualAdapterI;
import com.welnetro.ahisab.location.manual.LocationManualData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Binding of item_location_manual: the place's name; a tap reports the row's id to the listener. */
public class ItemLocationManualBinding extends LocationManualItemBinding implements OnClickListener.Listener {

    public final OnClickListener mItemClick;

    public ItemLocationManualBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemLocationManualBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (TextViewPrimary) bindings[2],
                (TextViewSecondary) bindings[3]);
        ((View) bindings[0]).setTag(null);
        itemView.setTag(null);
        titleView.setTag(null);
        sumView.setTag(null);
        setRootTag(root);
        mItemClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    // dirty flags: 0x1 item, 0x2 listener, 0x4 first pass
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            mItem = (LocationManualData) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (5 == variableId) {
            mListener = (LocationManualAdapterI) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationManualData item = mItem;
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(titleView, item != null ? item.getTitle() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            itemView.setOnClickListener(mItemClick);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        LocationManualAdapterI listener = mListener;
        LocationManualData item = mItem;
        // both must be bound; otherwise the tap is ignored
        if (listener != null && item != null) {
            listener.onItemClicked(item.getId());
        }
    }
}

/*
 * Binds a row in the manual location list. The title comes from the place data. Clicking the row
 * passes the place's id to the listener, which is read only at click time. Setting the data marks
 * bit 1 and rebinds, the first pass also attaches the click listener, and setting the listener
 * marks nothing.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.location.manual.LocationManualAdapter;
import com.welnetro.ahisab.location.manual.LocationManualData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.databinding.LocationManualItemBinding;

/**
 * Binding of item_location_manual: the title is the place's title; a click on the row reports the
 * place's id to the listener.
 */
public class ItemLocationManualBinding extends LocationManualItemBinding implements OnClickListener.Listener {

    private final LinearLayout rowView;
    private final OnClickListener rowClick;
    /** 1 item, 2 listener, 4 first pass. */
    private long dirtyFlags = -1L;

    public ItemLocationManualBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views: index 0 is the row, 1 the title, 2 the summary view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemLocationManualBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextViewPrimary) bindings[1], (TextViewSecondary) bindings[2]);
        rowView = (LinearLayout) bindings[0];
        rowView.setTag(null);
        titleView.setTag(null);
        // The summary view's tag is cleared, but this binding never sets its text.
        sumView.setTag(null);
        setRootTag(root);
        rowClick = new OnClickListener(this, 1);
        // Replaces -1 with bit 4, so the first pass sets the title and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            mItem = (LocationManualData) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        // Storing the listener neither sets a dirty bit nor asks for a rebind; bit 2 is never set
        // in this class.
        if (variableId == 5) {
            // read when the row is clicked
            mListener = (LocationManualAdapter.LocationManualAdapterI) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Mask 0x5 is the item bit or the first-pass bit; with a null item the title is cleared.
        if ((flags & 0x5L) != 0) {
            LocationManualData item = mItem;
            TextViewBindingAdapter.setText(titleView, item != null ? item.getTitle() : null);
        }
        if ((flags & 0x4L) != 0) {
            // The listener is attached once and stays; it reads the current fields on each click.
            rowView.setOnClickListener(rowClick);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        LocationManualAdapter.LocationManualAdapterI listener = mListener;
        LocationManualData item = mItem;
        // Clicks before both the listener and the item are set are dropped.
        if (listener != null && item != null) {
            listener.onItemClicked(item.getId());
        }
    }
}

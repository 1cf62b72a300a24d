/*
 * Binds one adjustment row: the private constructor casts the six collected views into place, a
 * rebind fills the title, time and value texts from the row data, and clicks on minus and plus
 * become a one-step change reported to the listener. Setting the item sets bit 0x1 and schedules a
 * rebind. The constructor's call to invalidateAll sets bit 0x4, so the first executeBindings
 * attaches both click listeners. The listener is stored without a rebind because only the click
 * path reads it.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.preference.adjustment.AdjustmentAdapter;
import com.welnetro.ahisab.preference.adjustment.AdjustmentItemData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.databinding.AdjustmentItemBinding;

/**
 * Binding of item_adjustment: the prayer's name, its corrected time and the correction from the
 * row data; the minus and plus buttons step the correction by one minute through the listener.
 */
public class ItemAdjustmentBinding extends AdjustmentItemBinding implements OnClickListener.Listener {

    private final MaterialButton minusButton;
    private final MaterialButton plusButton;
    private final OnClickListener minusClick;
    private final OnClickListener plusClick;
    /**
     * Pending-change bits: 0x1 means the item changed and 0x4 means a full rebind. The field
     * starts as all ones until the constructor resets it through invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ItemAdjustmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Has the base class collect six views from the layout, indexed 0 to 5, which the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemAdjustmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextViewPrimary) bindings[1], (TextViewSecondary) bindings[2],
                (TextViewPrimary) bindings[4]);
        this.minusButton = (MaterialButton) bindings[3];
        this.plusButton = (MaterialButton) bindings[5];
        ((View) bindings[0]).setTag(null);
        mTitleText.setTag(null);
        mTimeText.setTag(null);
        minusButton.setTag(null);
        mValueText.setTag(null);
        plusButton.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 let the one shared callback tell the minus button from the plus
        // button.
        minusClick = new OnClickListener(this, 1);
        plusClick = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits instead of OR-ing them in. Bit 0x4 alone makes executeBindings
            // attach the listeners and also refresh the texts.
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
        // Dispatch goes by the value's type, not by variableId, and a null value is passed to
        // setItem.
        if (variable == null || variable instanceof AdjustmentItemData) {
            setItem((AdjustmentItemData) variable);
            return true;
        }
        if (variable instanceof AdjustmentAdapter.AdjustmentAdapterI) {
            setListener((AdjustmentAdapter.AdjustmentAdapterI) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AdjustmentItemData item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable AdjustmentAdapter.AdjustmentAdapterI listener) {
        // read when a button is clicked
        this.mListener = listener;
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
        // Only the full-rebind bit reattaches the click listeners, so setting a new item leaves
        // them in place.
        if ((flags & 0x4L) != 0) {
            minusButton.setOnClickListener(minusClick);
            plusButton.setOnClickListener(plusClick);
        }
        AdjustmentItemData item = mItem;
        // Mask 0x5 matches either an item change or a full rebind. With a null item the texts keep
        // whatever they showed before.
        if ((flags & 0x5L) != 0 && item != null) {
            // A title of 0 is skipped and leaves the current text. Any other value goes to setText
            // as a string resource id.
            if (item.getTitle() != 0) mTitleText.setText(item.getTitle());
            mTimeText.setText(item.getTimeText());
            mValueText.setText(item.getValueText());
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        AdjustmentAdapter.AdjustmentAdapterI target = mListener;
        AdjustmentItemData item = mItem;
        if (target != null && item != null) {
            // Source id 1 (minus) sends -1 and any other id sends +1. For example, tapping plus on
            // the row with id 3 calls onAdjustValue(3, 1).
            target.onAdjustValue(item.getId(), sourceId == 1 ? -1 : 1);
        }
    }
}

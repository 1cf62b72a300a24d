/*
 * Declares the binding of one minute-correction row. The generated subclass passes its three text
 * views into the constructor. Its setters keep the row data and the listener in the two protected
 * fields, and getItem reads the data back. The views are final and fixed at construction, while
 * both variables may be null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.preference.adjustment.AdjustmentAdapter;
import com.welnetro.ahisab.preference.adjustment.AdjustmentItemData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * A minute-correction row: the prayer's name and its corrected time, and the correction in
 * minutes between a minus and a plus button. Variables: the row data and the listener the steps go
 * to.
 */
public abstract class AdjustmentItemBinding extends ViewDataBinding {

    public final TextViewPrimary mTitleText;
    public final TextViewSecondary mTimeText;
    public final TextViewPrimary mValueText;

    @Nullable
    protected AdjustmentItemData mItem;
    @Nullable
    protected AdjustmentAdapter.AdjustmentAdapterI mListener;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots the
     * subclass may register; this base fixes no value for it.
     */
    protected AdjustmentItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextViewPrimary mTitleText, TextViewSecondary mTimeText, TextViewPrimary mValueText) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleText = mTitleText;
        this.mTimeText = mTimeText;
        this.mValueText = mValueText;
    }

    @Nullable
    public AdjustmentItemData getItem() {
        // Stays null until a subclass setter stores a row, since nothing here assigns mItem.
        return mItem;
    }

    public abstract void setItem(@Nullable AdjustmentItemData item);

    public abstract void setListener(@Nullable AdjustmentAdapter.AdjustmentAdapterI listener);
}

/*
 * Binds one single-choice row: a tonal button shows the item's title resource and reports clicks
 * to the listener with the item's position. Setting either variable ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes the flags under the lock, clears them and updates
 * only the parts whose bits are set. Clicks travel from the button through mButtonCallback into
 * _internalCallbackOnClick.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.views.ButtonTonal;


public final class ChoiceItemBinding extends ChoiceItemBindingBase implements OnClickListener.Listener {

    // views
    public final ButtonTonal mboundView1;
    // listeners
    public final OnClickListener mButtonCallback;

    public ChoiceItemBinding(DataBindingComponent bindingComponent, View root) {
            // mapBindings gathers two tagged views: slot 0 is the root ConstraintLayout and slot 1
            // is the button.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ChoiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ButtonTonal) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back as sourceId in _internalCallbackOnClick. The row has only
        // this one callback, so that id is never checked there.
        mButtonCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag with no variable behind it. executeBindings uses it to attach
                // the click listener and to read the title, so a full invalidate redoes both.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The listener's bit 0x1 is tested nowhere in executeBindings. The listener is read only
        // at click time, so the rebind it requests changes no view.
        if (2 == variableId) {
            this.mListener = (SingleChoiceDialog.SingleChoiceItemI) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else if (1 == variableId) {
            setItem((SingleChoiceItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setItem(SingleChoiceItemData Item) {
        this.mItemData = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        SingleChoiceItemData item = mItemData;
        int itemTitleResIdIntegerValue = 0;

        // 0x6 covers a new item (0x2) or a full invalidate (0x4). Example: an item whose
        // titleResId is null unboxes to 0 through safeUnbox, and a titleResId of 0 stays 0. In
        // both cases the setText below is skipped and the button keeps its previous text.
        if ((dirtyFlags & 0x6L) != 0) {

                // read item.titleResId
                itemTitleResIdIntegerValue = safeUnbox(item != null ? item.getTitleResId() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mButtonCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if (itemTitleResIdIntegerValue != 0) {
                this.mboundView1.setText(itemTitleResIdIntegerValue);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        SingleChoiceDialog.SingleChoiceItemI listener = mListener;
        // Both fields are copied to locals so that the null check and the call see the same
        // references even if setVariable runs meanwhile. If either is null, the click is ignored.
        SingleChoiceItemData item = mItemData;

        if (listener != null && item != null) {
            listener.onItemClick(item.getPosition());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}

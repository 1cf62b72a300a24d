/*
 * Binds one time zone row. A TimezoneData supplies the title, summary and selection state, and
 * clicks on timeZoneView send the item's id to a TimeZoneAdapterI. setListener and setItem store
 * the value, OR a bit into mDirtyFlags and request a rebind. executeBindings reads and clears the
 * bits and updates only the views they select.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.timezone.TimezoneAdapter.TimeZoneAdapterI;

public final
class TimezoneItemBinding extends TimezoneItemBindingBase implements OnClickListener.Listener {

    /**
     * Made once with source id 1 and attached to timeZoneView only on full invalidation, since it
     * never changes.
     */
    public final OnClickListener mItemClick;

    public TimezoneItemBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots with no id-only views and no includes: the root at 0, then the four views
        // passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TimezoneItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[4]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[3]
            , (android.view.View) bindings[1]
        );
        this.checkIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.summaryView.setTag(null);
        this.titleView.setTag(null);
        this.timeZoneView.setTag(null);
        setRootTag(root);
        // listeners
        mItemClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Because 0x4 & 0x6 is non-zero, full invalidation also fills the texts and check
                // icon, besides attaching the click listener.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((TimeZoneAdapterI) variable);
        }
        else if (4 == variableId) {
            setItem((com.welnetro.ahisab.timezone.TimezoneData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setListener(@Nullable TimeZoneAdapterI Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1; the listener is read only when a row is
            // clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public final void setItem(@Nullable com.welnetro.ahisab.timezone.TimezoneData Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 selects the two 0x6 blocks. For example, a new item gives 0x2 & 0x6 = 0x2,
            // while the 0x4 listener block is skipped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing ever arrives here.
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so bits set during the view
            // updates trigger a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welnetro.ahisab.timezone.TimezoneData item = mItem;
        java.lang.String itemSummary = null;
        java.lang.String itemTitle = null;
        boolean itemSelected = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item, selected stays false, and the null title and summary are
                // passed on to setText.
                if (item != null) {
                    // read item.summary
                    itemSummary = item.getSummary();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.selected
                    itemSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapters.setSelected(this.checkIcon, itemSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, itemSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.timeZoneView.setOnClickListener(mItemClick);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // item.id
        java.lang.String itemId = null;
        // listener
        TimeZoneAdapterI listener = mListener;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.welnetro.ahisab.timezone.TimezoneData item = mItem;



        listenerJavaLangObjectNull = (listener) != (null);
        itemJavaLangObjectNull = (item) != (null);
        // A null item leaves itemId null, but the next check then skips the call, so null is never
        // reported.
        if (itemJavaLangObjectNull) {


            itemId = item.getId();
        }

        if ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull)) {

            // Only the item's id is reported, not the item itself or the clicked view.
            listener.onItemClicked(itemId);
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

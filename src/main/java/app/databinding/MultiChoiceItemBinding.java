/*
 * Binds one multi-choice row, a checkbox and a title, to a MultiChoiceData item and forwards row
 * clicks to a MultiChoiceAdapterI listener. Setters and invalidateAll() OR bits into dirtyFlags
 * and request a rebind, and executeBindings() then updates only the views whose bits are set. The
 * tint and click listener are applied only when bit 0x4 is set, while item changes refresh the
 * check state and title.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;

import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceAdapter;
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceData;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.views.TextViewPrimary;

public final class MultiChoiceItemBinding extends MultiChoiceBinding implements OnClickListener.Listener {
    
    /**
     * The bits are 0x1 listener, 0x2 item and 0x4 the full refresh from invalidateAll(). Starting at -1 forces
     * the first rebind.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public final OnClickListener itemClickListener;
    
    public MultiChoiceItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills three slots from the layout: 0 the root ConstraintLayout, 1 the
        // checkbox and 2 the title, which the private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private MultiChoiceItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (AppCompatCheckBox)bindings[1], (TextViewPrimary)bindings[2]);
        this.checkBox.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)bindings[0]).setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick, which ignores it because
        // the row has only one clickable view.
        this.itemClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // Copying the fields to locals means one click sees a single listener and item; if either
        // is still null, the click is dropped.
        final MultiChoiceAdapter.MultiChoiceAdapterI listener = this.listener;
        final MultiChoiceData item = this.item;
        if (listener != null && item != null) {
            listener.onItemClick(item.getPosition());
        }
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Because the bits are taken and zeroed under the lock, a setter that runs during
            // binding leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MultiChoiceData item = this.item;
        final long themeDirtyFlags = dirtyFlags & 0x4L;
        boolean itemSelected = false;
        int colorIndicatorColor = 0;
        if (themeDirtyFlags != 0x0L) {
            final ThemeManager instance = ThemeManager.getInstance();
            ColorSchemeHolder holder = null;
            if (instance != null) {
                holder = instance.getColors();
            }
            if (holder != null) {
                colorIndicatorColor = holder.getOnSurfaceColor();
            }
        }
        // Mask 0x6 makes a full refresh also reload the item fields. Example: setItem alone leaves
        // 0x2, so 0x2 & 0x4 is 0 and the tint is skipped, but 0x2 & 0x6 is 2, so the check state
        // and title update. With a null item they are set to false and 0.
        final long itemDirtyFlags = dirtyFlags & 0x6L;
        int itemTitleResId = 0;
        if (itemDirtyFlags != 0x0L && item != null) {
            itemSelected = item.isSelected();
            itemTitleResId = item.getTitleResId();
        }
        if (themeDirtyFlags != 0x0L) {
            ViewAdapters.setTintColor(this.checkBox, colorIndicatorColor);
            this.rootLayout.setOnClickListener(this.itemClickListener);
        }
        if (itemDirtyFlags != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
            ViewAdapters.setTextResource(this.titleView, itemTitleResId);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, replacing pending bits with the full-refresh bit,
            // which also covers the item fields through the 0x6 mask.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 5 is the listener and id 1 the item. Any other id returns false, meaning the variable
        // does not belong here.
        if (5 == variableId) {
            this.listener = (MultiChoiceAdapter.MultiChoiceAdapterI)variable;
            synchronized (this) {
                // The listener bit is not read in executeBindings(), because the listener is read lazily at
                // click time.
                this.dirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(5);
            this.requestRebind();
        }
        else if (1 == variableId) {
            this.setItem((MultiChoiceData)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public final void setItem(final MultiChoiceData item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }
}

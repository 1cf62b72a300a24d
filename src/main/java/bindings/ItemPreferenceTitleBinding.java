/*
 * Binds a settings section title: the parent's title view shows the data's title from its resource
 * id or its text, and is enabled as the data says. Setting variable 1 marks bit 1 and rebinds. The
 * constructor's first pass (bit 4) also writes the title once data is present.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.databinding.PreferenceHeaderBinding;

/** Binding of item_preference_title: the section title from its resource id or its text. */
public class ItemPreferenceTitleBinding extends PreferenceHeaderBinding {

    private long dirtyFlags = -1L;

    public ItemPreferenceTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two mapped views: index 0 is the root, 1 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemPreferenceTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, and this binding never uses any.
        super(bindingComponent, root, 0, (TextViewPrimary) bindings[1]);
        ((View) bindings[0]).setTag(null);
        mTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the first pass; together with bit 1 it forms the 0x5 mask used in
            // executeBindings.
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
        switch (variableId) {
            case 1:
                // Stores the row in the parent's field and asks for a rebind; other ids return
                // false.
                data = (PreferenceData) variable;
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                requestRebind();
                return true;
            default:
                return false;
        }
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
        PreferenceData row = data;
        // Mask 0x5 is a data change or the first pass; with null data the title keeps its previous
        // text and enabled state.
        if ((flags & 0x5L) != 0 && row != null) {
            if (row.getTitle() != 0) mTitle.setText(row.getTitle());
            else mTitle.setText(row.getTitleText());
            // A disabled row greys only the title; this binding has no other view to update.
            mTitle.setEnabled(row.isEnable());
        }
    }
}

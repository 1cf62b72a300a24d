/*
 * Binds a section title row of the location list: the text view shows the title of the
 * LocationData set as variable 1. Setting the variable marks bit 1 and asks for a rebind. The
 * first pass (bit 2) and any later data change both write the title, and a null location clears
 * it.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.SingleChoiceTextBinding;
import com.welnetro.ahisab.location.LocationData;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of item_location_title, a section title of the location list: the row's title (variable 1). */
public class ItemLocationTitleBinding extends SingleChoiceTextBinding {

    @Nullable
    private LocationData location;

    public long dirtyFlags = -1L;

    public ItemLocationTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two mapped views: index 0 is the root, 1 the title text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemLocationTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent class receives the title view and exposes it as title.
        super(bindingComponent, root, (TextViewPrimary) bindings[1]);
        ((View) bindings[0]).setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks the first pass; the constructor calls this so the title is written at
            // least once.
            dirtyFlags = 0x2L;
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
        // Only variable 1 is taken; any other id returns false and changes nothing.
        if (1 == variableId) {
            location = (LocationData) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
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
        LocationData data = location;
        // Mask 0x3 covers a data change or the first pass; data is read outside the lock, after
        // the flags are taken.
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(title, data != null ? data.getTitle() : null);
        }
    }
}

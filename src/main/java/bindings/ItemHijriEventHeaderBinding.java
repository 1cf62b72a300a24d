/*
 * Puts the first title of a Hijri event row into the single heading text view. Setting variable 1
 * stores the row, sets bit 0x1 and schedules a rebind, and executeBindings reads the row at that
 * point. Nothing inside the row is observed, so changed titles show only when the variable is set
 * again.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.main.hijrievent.HijriEventData;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Binding of item_hijri_event_header, the month heading of the Hijri event list. Variable 1 is
 * the heading row; its first title is the month and year.
 */
public class ItemHijriEventHeaderBinding extends ViewDataBinding {

    public final TextViewPrimary title;

    @Nullable
    protected HijriEventData event;

    /**
     * Bits: 0x1 means the row was replaced and 0x2 means a full rebind.
     */
    private long dirtyFlags = -1L;

    public ItemHijriEventHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemHijriEventHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextViewPrimary) bindings[1];
        ((View) bindings[0]).setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (variableId != 1) return false;
        // The cast is unchecked, so a value of another type under id 1 throws ClassCastException.
        event = (HijriEventData) variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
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
        if ((flags & 0x3L) != 0) {
            HijriEventData row = event;
            // No row or an empty titles list gives null text. Otherwise only entry 0 is used; for
            // example, a list of three titles shows the first one.
            String text = row != null && !row.getTitles().isEmpty() ? row.getTitles().get(0).title : null;
            TextViewBindingAdapter.setText(title, text);
        }
    }
}

/*
 * Shows the header title of a calendar item in a single text view. Setting variable 6 stores the
 * item, sets bit 0x1 and schedules a rebind. executeBindings then copies the item's header title
 * into the view, or passes null when no item is set. Nothing inside the item is observed, so a
 * change there shows only after the variable is set again.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding of item_calendar_event_header, the line under the calendar grid that gives the month's
 * span in the other calendar. Variable 6 is the header item.
 */
public class ItemCalendarEventHeaderBinding extends ViewDataBinding {

    public final TextViewSecondary title;

    @Nullable
    protected CalendarHijriItemViewModel mViewModel;

    /**
     * Bits: 0x1 means the item was replaced and 0x2 means a full rebind. The field starts as all
     * ones until invalidateAll resets it.
     */
    private long dirtyFlags = -1L;

    public ItemCalendarEventHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemCalendarEventHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The title is index 1 of the two collected views; index 0 is the root.
        this.title = (TextViewSecondary) bindings[1];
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
        if (variableId != 6) return false;
        // The cast is unchecked, so a value of another type under id 6 throws ClassCastException.
        mViewModel = (CalendarHijriItemViewModel) variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        // Either bit refreshes the single text, so the first bind and later item changes take the
        // same path.
        if ((flags & 0x3L) != 0) {
            CalendarHijriItemViewModel header = mViewModel;
            TextViewBindingAdapter.setText(title, header != null ? header.getHeaderTitle() : null);
        }
    }
}

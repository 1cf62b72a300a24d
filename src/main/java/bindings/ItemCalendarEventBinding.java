/*
 * Fills one event row from variable 6 and keeps the bell icon in step with the row's observable
 * notification flag. setVariable sets bit 0x2, a change of the observed flag sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. executeBindings tests those bits to decide which
 * views to refresh. The flag is registered again on each matching rebind, so the binding always
 * watches the current row's flag.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.CoreBingindAdapter;
import app.databinding.HijriCalendarItemBaseBinding;
import icons.CalendarIcon;

import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding of item_calendar_event, an event of the month under the calendar grid: the Gregorian
 * day and month, the event's name and Hijri date, a bar in the event's colour and a bell while its
 * notification is on. Variable 6 is the row.
 */
public class ItemCalendarEventBinding extends HijriCalendarItemBaseBinding {

    /**
     * Bits: 0x1 means the notification flag changed, 0x2 means the row was replaced, and 0x4 means
     * a full rebind.
     */
    private long dirtyFlags = -1L;

    public ItemCalendarEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are collected, indexed 0 to 6, and the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private ItemCalendarEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[5], (TextViewPrimary) bindings[4],
                (TextViewPrimary) bindings[3], (TextViewSecondary) bindings[2], (TextViewPrimary) bindings[1],
                (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        icon.setTag(null);
        subtitleText.setTag(null);
        titleText.setTag(null);
        badgeText.setTag(null);
        valueText.setTag(null);
        divider.setTag(null);
        setRootTag(root);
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
        // Any other id is refused with false. For id 6 the value is cast unchecked, so a value of
        // another type throws ClassCastException.
        if (variableId != 6) return false;
        mViewModel = (CalendarHijriItemViewModel) variable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: the row's notification flag
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CalendarHijriItemViewModel row = mViewModel;
        if ((flags & 0x7L) != 0) {
            ObservableBoolean notification = row != null ? row.isNotification() : null;
            // Moves the slot-0 listener to the current row's flag, so a later change of that flag
            // reaches onFieldChange with slot 0 and sets bit 0x1.
            updateRegistration(0, notification);
            // The bell shows only when the flag exists and is true.
            CoreBingindAdapter.setVisible(icon, notification != null && notification.get());
        }
        // Mask 0x6 skips all the texts when only the notification flag changed.
        if ((flags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(valueText, row != null ? row.getEventGregorianDate() : null);
            TextViewBindingAdapter.setText(badgeText, row != null ? row.getEventGregorianMonthMini() : null);
            TextViewBindingAdapter.setText(titleText, row != null ? row.getEventName() : null);
            TextViewBindingAdapter.setText(subtitleText, row != null ? row.getEventHijriDate() : null);
            // With no row the bar gets colour 0, which as an ARGB int is fully transparent.
            divider.setBackgroundColor(row != null ? row.getEventIndicatorColor() : 0);
        }
        if ((flags & 0x4L) != 0) {
            // The icon image is set only on a full rebind; later changes alter only its
            // visibility.
            CoreBingindAdapter.setIcon(icon, CalendarIcon.ico_bell);
        }
    }
}

/*
 * Binds the Shawwal fasting-day dialog: the calendar view model supplies a LiveData month name for
 * the primary title and a LiveData list of string resource ids for the seven weekday labels.
 * Setting the model, a change in either LiveData, or invalidateAll each set a bit in dirtyFlags.
 * executeBindings then takes those bits out under the lock and refreshes only the views they
 * affect. Both LiveData objects are registered again on every relevant pass, so a replaced model's
 * old sources stop driving the views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.databinding.CalendarBindingBase;
import app.databinding.ViewAdapters;
import dialogs.CalendarViewModel;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.main.hijri.calendar.CalendarContainer;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import java.util.ArrayList;

/**
 * Binding of dialog_shawwal, the choice of the six Shawwal fasting days: the month's name and the
 * weekday row follow the view model (variable 6); DataBinderMapperImpl maps the views.
 */
public class DialogShawwalBinding extends CalendarBindingBase {

    /**
     * Maps the layout's unbound view ids to their slots in the bindings array; executeBindings
     * never updates these views.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_shawwal_line9, 9);
        viewsWithIds.put(R.id.dialog_shawwal_calendar10, 10);
        viewsWithIds.put(R.id.dialog_shawwal_button11, 11);
        viewsWithIds.put(R.id.dialog_shawwal_button12, 12);
    }

    /**
     * Bits: 0x1 month name changed, 0x2 weekday labels changed, 0x4 view model replaced, 0x8 full
     * rebind. Starting at -1 keeps hasPendingBindings true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public DialogShawwalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            ButtonOutline buttonCancel, ButtonOutline buttonSave, CalendarContainer calendarContainer,
            TextViewSecondary label1, TextViewSecondary label2, TextViewSecondary label3, TextViewSecondary label4,
            TextViewSecondary label5, TextViewSecondary label6, TextViewSecondary label7, TextViewPrimary title) {
        super(bindingComponent, root, buttonCancel, buttonSave, calendarContainer, label1, label2, label3, label4,
                label5, label6, label7, title);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // Any id other than 6 is refused so the caller can try elsewhere; for id 6 the value is
        // cast straight to CalendarViewModel.
        if (variableId != 6) return false;
        setViewModel((CalendarViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable CalendarViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: the month's name, slot 1: the weekday labels
        if (fieldId != 0 || (localFieldId != 0 && localFieldId != 1)) return false;
        synchronized (this) {
            // Slot 0 sets 0x1 and slot 1 sets 0x2, so only the matching block in executeBindings
            // runs again.
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CalendarViewModel viewModel = mViewModel;
        // 0xd is 0x1|0x4|0x8: the title is refreshed when the month name changed, the model
        // changed or everything was invalidated, but not for a labels-only change (0x2).
        if ((flags & 0xdL) != 0) {
            LiveData<String> monthName = viewModel != null ? viewModel.getMonthName() : null;
            // With a null model this registers null, which drops any earlier observer in slot 0;
            // the title is then cleared.
            updateLiveDataRegistration(0, monthName);
            TextViewBindingAdapter.setText(mTextPrimary, monthName != null ? monthName.getValue() : null);
        }
        if ((flags & 0xeL) != 0) {
            LiveData<ArrayList<Integer>> labels = viewModel != null ? viewModel.getWeekStartLabels() : null;
            updateLiveDataRegistration(1, labels);
            ArrayList<Integer> days = labels != null ? labels.getValue() : null;
            TextViewSecondary[] views = {mTextLabel1, mTextLabel2, mTextLabel3, mTextLabel4, mTextLabel5, mTextLabel6, mTextLabel7};
            for (int i = 0; i < views.length; i++) {
                // Each label takes the id at its own index; a missing list or a list shorter than
                // seven gives 0 for the rest, e.g. five ids leave labels 6 and 7 at 0.
                ViewAdapters.setTextResource(views[i], days != null && i < days.size() ? days.get(i) : 0);
            }
        }
    }
}

/*
 * Binds one day row of the monthly timetable. The thirteen text views show day, weekday, month and
 * year, the other calendar's day, month and year, and the six times, all read from the row data.
 * setData stores the row, marks bit 1 and rebinds. executeBindings then rewrites every text
 * together, or returns early when neither the data nor the first-pass bit is set.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.monthly.MonthlyRowData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.databinding.MonthlyRowBinding;

/**
 * Binding of item_monthly, one day of the monthly timetable: the date in the shown calendar, the
 * date in the other calendar and the six prayer times, all from the row's texts (variable 1).
 */
public class ItemMonthlyBinding extends MonthlyRowBinding {

    /**
     * Maps the title view by its id into slot 14 of the bindings array; that view is not tagged
     * for binding and gets no text here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 14);
    }

    /** 1 data, 2 first pass. */
    private long mDirtyFlags = -1L;

    public ItemMonthlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: index 0 is the root layout, and 1 to 13 are the day, date and time views
        // passed to the parent in the order its constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ItemMonthlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextViewSecondary) bindings[11], (TextViewPrimary) bindings[1],
                (TextViewPrimary) bindings[3], (TextViewPrimary) bindings[2], (TextViewPrimary) bindings[4],
                (TextViewSecondary) bindings[10], (TextViewSecondary) bindings[8], (TextViewSecondary) bindings[5],
                (TextViewSecondary) bindings[6], (TextViewSecondary) bindings[7], (TextViewSecondary) bindings[13],
                (TextViewSecondary) bindings[12], (TextViewSecondary) bindings[9], (TextViewSecondary) bindings[14]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The tags of the bound views are cleared after mapping; the title from slot 14 is left as
        // it is.
        day.setTag(null);
        weekday.setTag(null);
        month.setTag(null);
        year.setTag(null);
        hijriDay.setTag(null);
        hijriMonth.setTag(null);
        hijriYear.setTag(null);
        fajr.setTag(null);
        sunrise.setTag(null);
        dhuhr.setTag(null);
        asr.setTag(null);
        maghrib.setTag(null);
        isha.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the first pass, so a freshly built row writes all texts even before data is
            // set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable 1 is taken, and it goes through setData so both paths mark the same bit.
        if (variableId == 1) {
            setData((MonthlyRowData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable MonthlyRowData data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1 before the rebind is requested.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No data change and no first pass means no view is touched.
        if ((flags & 0x3L) == 0) {
            return;
        }
        MonthlyRowData row = data;
        // A null row clears all thirteen texts, so a recycled row shows nothing stale.
        TextViewBindingAdapter.setText(day, row != null ? row.getDayText() : null);
        TextViewBindingAdapter.setText(weekday, row != null ? row.getWeekdayText() : null);
        TextViewBindingAdapter.setText(month, row != null ? row.getMonthText() : null);
        TextViewBindingAdapter.setText(year, row != null ? row.getYearText() : null);
        // The other-calendar texts go to the views named for the Hijri calendar.
        TextViewBindingAdapter.setText(hijriDay, row != null ? row.getOtherDayText() : null);
        TextViewBindingAdapter.setText(hijriMonth, row != null ? row.getOtherMonthText() : null);
        TextViewBindingAdapter.setText(hijriYear, row != null ? row.getOtherYearText() : null);
        TextViewBindingAdapter.setText(fajr, row != null ? row.getFajrText() : null);
        TextViewBindingAdapter.setText(sunrise, row != null ? row.getSunriseText() : null);
        TextViewBindingAdapter.setText(dhuhr, row != null ? row.getDhuhrText() : null);
        TextViewBindingAdapter.setText(asr, row != null ? row.getAsrText() : null);
        TextViewBindingAdapter.setText(maghrib, row != null ? row.getMaghribText() : null);
        TextViewBindingAdapter.setText(isha, row != null ? row.getIshaText() : null);
    }
}

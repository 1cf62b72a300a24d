/*
 * Holds the monthly timetable screen's Gregorian header scroller, loading indicator and day list.
 * It also keeps the monthly view model, which the subclass's setViewModel stores and getViewModel
 * returns. The three views are final and marked @NonNull, but the constructor does not check them,
 * so callers must pass real views.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.monthly.MonthlyViewModel;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welnetro.ahisab.views.CoolRecyclerView;

/**
 * Base of the full-screen monthly timetable binding (activity_monthly_fs): the horizontally
 * scrolled Gregorian header, the loading indicator and the list of day rows.
 */
public abstract class ContentBinding extends ViewDataBinding {

    @NonNull
    public final HorizontalScrollView hsGregorian;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final CoolRecyclerView rvMonthly;

    /**
     * Null until a subclass's setViewModel stores a model.
     */
    protected MonthlyViewModel mViewModel;

    protected ContentBinding(Object bindingComponent, View root, HorizontalScrollView hsGregorian,
                             CircularProgressIndicator progressIndicator, CoolRecyclerView rvMonthly) {
        // Three observables: the view model's name, visible and selectedDate.
        super(bindingComponent, root, 3);
        this.hsGregorian = hsGregorian;
        this.progressIndicator = progressIndicator;
        this.rvMonthly = rvMonthly;
    }

    public abstract void setViewModel(MonthlyViewModel viewModel);

    public MonthlyViewModel getViewModel() {
        return mViewModel;
    }
}

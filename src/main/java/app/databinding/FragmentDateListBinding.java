/*
 * Stores the date list screen's list and today button once, and keeps a nullable prayer view model
 * that stays null until a generated subclass sets it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.welnetro.ahisab.views.CoolRecyclerView;

import app.main.background.PrayerViewModel;

/** Views of fragment_hijri_event (the list of Islamic dates): the list and the "today" button. */
public abstract class FragmentDateListBinding extends ViewDataBinding {

    public final CoolRecyclerView dateList;
    public final ExtendedFloatingActionButton todayButton;

    @Nullable
    protected PrayerViewModel viewModel;

    protected FragmentDateListBinding(Object bindingComponent, View root, CoolRecyclerView dateList,
            ExtendedFloatingActionButton todayButton) {
        // A count of zero means the binding tracks no observable fields of its own.
        super(bindingComponent, root, 0);
        this.dateList = dateList;
        this.todayButton = todayButton;
    }

    @Nullable
    public PrayerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable PrayerViewModel viewModel);
}

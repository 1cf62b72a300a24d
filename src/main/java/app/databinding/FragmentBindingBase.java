/*
 * Holds the home tab's views as final fields, plus two binding variables: the home fragment
 * callback and the prayer view model. A generated subclass of ViewDataBinding fills them. The
 * subclass passes every view from the inflated layout to the protected constructor, which stores
 * each once, so the references never change afterwards. The two variables are null by default and
 * stay null until the subclass assigns them, for example from its implementations of the abstract
 * setters. The getters hand back whatever value was last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.main.home.HomeFragment;
import com.welnetro.ahisab.main.home.HomeIndicator;
import com.welnetro.ahisab.views.TextViewOnPrimary;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.main.background.PrayerViewModel;

/**
 * Views and variables of fragment_home (the home tab): header with the next event and countdown,
 * date button and the prayer list. Variables: the fragment (clicks) and the prayer view model.
 */
public abstract class FragmentBindingBase extends ViewDataBinding {

    public final View separator;
    public final LinearLayout dateButton;
    public final RelativeLayout headerView;
    public final ImageView imageView;
    /** The "more" menu button. */
    public final MaterialButton calendarList;
    public final MaterialButton monthButton;
    public final View highlightView;
    public final RelativeLayout bottomLayout;
    public final RecyclerView recyclerView;
    /**
     * Each stub is a ViewStubProxy, so the view behind it exists only after the stub is inflated.
     * Check isInflated, or use getRoot or getBinding after inflation, rather than assuming the
     * view is there.
     */
    public final ViewStubProxy eventStub;
    public final ViewStubProxy reminderStub;
    public final ViewStubProxy noteStub;
    public final ViewStubProxy calendarStub;
    public final ConstraintLayout contentLayout;
    public final TextViewOnPrimary scheduleTitle;
    public final TextViewOnPrimary titleView;
    /** The date shown under the date button. */
    public final TextViewSecondary nextDateView;
    public final TextViewPrimary selectedLabelView;
    public final TextViewOnPrimary subtitleView;
    public final View timeView;
    public final HomeIndicator homeIndicator;

    /**
     * Null until a subclass assigns it, so getFragment can return null before the binding is set
     * up.
     */
    protected HomeFragment.IHomeFragment homeFragment;
    protected PrayerViewModel prayerViewModel;

    /**
     * Pass the arguments in exactly this order. Many share a type (View, MaterialButton,
     * ViewStubProxy, TextViewOnPrimary), so a swapped pair still compiles but stores the wrong
     * view in a field.
     */
    protected FragmentBindingBase(Object bindingComponent, View root, View separator,
            LinearLayout dateButton, RelativeLayout headerView, ImageView imageView,
            MaterialButton calendarList, MaterialButton monthButton, View highlightView,
            RelativeLayout bottomLayout, RecyclerView recyclerView, ViewStubProxy eventStub,
            ViewStubProxy reminderStub, ViewStubProxy noteStub, ViewStubProxy calendarStub,
            ConstraintLayout contentLayout, TextViewOnPrimary scheduleTitle,
            TextViewOnPrimary titleView, TextViewSecondary nextDateView,
            TextViewPrimary selectedLabelView, TextViewOnPrimary subtitleView, View timeView,
            HomeIndicator homeIndicator) {
        // five observed LiveData fields of the view model
        super(bindingComponent, root, 5);
        this.separator = separator;
        this.dateButton = dateButton;
        this.headerView = headerView;
        this.imageView = imageView;
        this.calendarList = calendarList;
        this.monthButton = monthButton;
        this.highlightView = highlightView;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.eventStub = eventStub;
        this.reminderStub = reminderStub;
        this.noteStub = noteStub;
        this.calendarStub = calendarStub;
        this.contentLayout = contentLayout;
        this.scheduleTitle = scheduleTitle;
        this.titleView = titleView;
        this.nextDateView = nextDateView;
        this.selectedLabelView = selectedLabelView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.homeIndicator = homeIndicator;
    }

    /**
     * Returns the stored callback as is, with no null check.
     */
    public HomeFragment.IHomeFragment getFragment() {
        return homeFragment;
    }

    public PrayerViewModel getViewModel() {
        return prayerViewModel;
    }

    /**
     * The subclass implements this; getFragment only reflects the new value once homeFragment
     * itself is assigned.
     */
    public abstract void setFragment(HomeFragment.IHomeFragment fragment);

    public abstract void setViewModel(PrayerViewModel viewModel);
}

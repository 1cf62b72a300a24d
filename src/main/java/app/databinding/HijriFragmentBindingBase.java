/*
 * Holds the calendar tab's views and two nullable variables, the IHijriFragment callback and the
 * prayer view model, for a generated subclass. The constructor stores every view once, in the
 * order the subclass passes them. The variables stay null until the subclass assigns them,
 * typically in its setFragment and setViewModel. The getters return the stored value unchecked, so
 * callers must expect null before binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.background.PrayerViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welnetro.ahisab.main.hijri.IHijriFragment;
import com.welnetro.ahisab.main.hijri.calendar.CalendarContainer;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of the calendar tab (fragment_hijri): month buttons, title and span, the weekday row, the
 * header and weekday layouts, the container of the grid and events, the progress indicator and the
 * today button. Variables: 2 the fragment, 6 the view model.
 */
public abstract class HijriFragmentBindingBase extends ViewDataBinding {
    public final MaterialButton nextButton;
    public final MaterialButton previousButton;
    public final CalendarContainer calendarContainer;
    public final ExtendedFloatingActionButton todayButton;
    public final CircularProgressIndicator progressIndicator;
    /**
     * The seven views are numbered 0 to 6. Code that fills them by index must use the same
     * numbering, so index 3 means countView3.
     */
    public final TextViewSecondary countView0;
    public final TextViewSecondary countView1;
    public final TextViewSecondary countView2;
    public final TextViewSecondary countView3;
    public final TextViewSecondary countView4;
    public final TextViewSecondary countView5;
    public final TextViewSecondary countView6;
    public final TextViewSecondary fastingStatusView;
    public final TextViewPrimary fastingDaysView;
    public final View headerLayout;
    public final View monthLayout;

    /**
     * Null by default; getFragment returns this field directly.
     */
    @Nullable
    protected IHijriFragment mFragment;
    @Nullable
    protected PrayerViewModel mViewModel;

    /**
     * Eight TextViewSecondary parameters come in a row (countView0 to countView6, then
     * fastingStatusView). Swapping any of them compiles silently but sends text to the wrong view.
     */
    protected HijriFragmentBindingBase(Object bindingComponent, View root, MaterialButton nextButton,
            MaterialButton previousButton, CalendarContainer calendarContainer,
            ExtendedFloatingActionButton todayButton, CircularProgressIndicator progressIndicator,
            TextViewSecondary countView0, TextViewSecondary countView1, TextViewSecondary countView2,
            TextViewSecondary countView3, TextViewSecondary countView4, TextViewSecondary countView5,
            TextViewSecondary countView6, TextViewSecondary fastingStatusView, TextViewPrimary fastingDaysView,
            View headerLayout, View monthLayout) {
        // slots 0 to 3: title, loading flag, weekday labels, span of the month
        super(bindingComponent, root, 4);
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.calendarContainer = calendarContainer;
        this.todayButton = todayButton;
        this.progressIndicator = progressIndicator;
        this.countView0 = countView0;
        this.countView1 = countView1;
        this.countView2 = countView2;
        this.countView3 = countView3;
        this.countView4 = countView4;
        this.countView5 = countView5;
        this.countView6 = countView6;
        this.fastingStatusView = fastingStatusView;
        this.fastingDaysView = fastingDaysView;
        this.headerLayout = headerLayout;
        this.monthLayout = monthLayout;
    }

    @Nullable
    public IHijriFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(@Nullable IHijriFragment fragment);

    @Nullable
    public PrayerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable PrayerViewModel viewModel);
}

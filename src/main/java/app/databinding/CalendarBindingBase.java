/*
 * Holds the views and view model for a calendar dialog layout. It keeps final references to the
 * save and cancel buttons, the calendar container, seven secondary labels and one primary text
 * view. A concrete subclass passes in views that are already located and implements setViewModel,
 * and callers read the model back through getViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.main.hijri.calendar.CalendarContainer;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import dialogs.CalendarViewModel;

public abstract class CalendarBindingBase extends ViewDataBinding {

    // Field Variables.
    public CalendarViewModel mViewModel;
    public final ButtonOutline mButtonCancel;
    public final ButtonOutline mButtonSave;
    public final CalendarContainer mCalendarContainer;
    public final TextViewSecondary mTextLabel1;
    public final TextViewSecondary mTextLabel2;
    public final TextViewSecondary mTextLabel3;
    public final TextViewSecondary mTextLabel4;
    public final TextViewSecondary mTextLabel5;
    public final TextViewSecondary mTextLabel6;
    public final TextViewSecondary mTextLabel7;
    public final TextViewPrimary mTextPrimary;

    public CalendarBindingBase(Object _bindingComponent, View _root, ButtonOutline ButtonCancel
                , ButtonOutline ButtonSave
                , CalendarContainer CalendarContainer
                , TextViewSecondary TextLabel1
                , TextViewSecondary TextLabel2
                , TextViewSecondary TextLabel3
                , TextViewSecondary TextLabel4
                , TextViewSecondary TextLabel5
                , TextViewSecondary TextLabel6
                , TextViewSecondary TextLabel7
                , TextViewPrimary TextPrimary
        ) {
        // The 2 tells ViewDataBinding to reserve two local observable slots, so a subclass can
        // register at most two observables from the view model, under ids 0 and 1.
        super(_bindingComponent, _root, 2);
        this.mButtonCancel = ButtonCancel;
        this.mButtonSave = ButtonSave;
        this.mCalendarContainer = CalendarContainer;
        this.mTextLabel1 = TextLabel1;
        this.mTextLabel2 = TextLabel2;
        this.mTextLabel3 = TextLabel3;
        this.mTextLabel4 = TextLabel4;
        this.mTextLabel5 = TextLabel5;
        this.mTextLabel6 = TextLabel6;
        this.mTextLabel7 = TextLabel7;
        this.mTextPrimary = TextPrimary;
    }

    /**
     * Returns whatever mViewModel holds at the moment, which is null if no model has been assigned
     * yet.
     */
    public CalendarViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(CalendarViewModel viewModel);
}

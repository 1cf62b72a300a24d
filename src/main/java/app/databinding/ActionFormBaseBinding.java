/*
 * Declares the shared view fields of a form layout that works with a MonthlyViewModel: a floating
 * button, confirm and cancel buttons, a drop-down menu, a progress indicator, a list, an input
 * layout and an error label. A concrete subclass creates the views and passes them to the
 * constructor. That subclass also decides, through setViewModel, how the model reaches the views;
 * getViewModel only returns whatever the subclass stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.monthly.MonthlyViewModel;

import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewOnPrimary;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ActionFormBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Set by the subclass's setViewModel and null until then; getViewModel returns it unchanged.
     */
    public MonthlyViewModel mViewModel;

    @NonNull
    public final ExtendedFloatingActionButton fab;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final ExposedDropDownMenu menu;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final CoolRecyclerView rvMonthly;
    @NonNull
    public final TextInputLayoutStroke inputLayout;
    @NonNull
    public final TextViewOnPrimary errorText;

    public ActionFormBaseBinding(Object _bindingComponent, View _root
        , ExtendedFloatingActionButton fab, MaterialButton confirmButton, MaterialButton cancelButton, ExposedDropDownMenu menu, CircularProgressIndicator progressIndicator, CoolRecyclerView rvMonthly, TextInputLayoutStroke inputLayout, TextViewOnPrimary errorText) {
        // The third argument tells ViewDataBinding how many observable fields this binding may
        // track at once, here one slot.
        super(_bindingComponent, _root, 1);
        this.fab = fab;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.menu = menu;
        this.progressIndicator = progressIndicator;
        this.rvMonthly = rvMonthly;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
    }

    public abstract void setViewModel(MonthlyViewModel viewModel);

    public MonthlyViewModel getViewModel() {
        return mViewModel;
    }

}

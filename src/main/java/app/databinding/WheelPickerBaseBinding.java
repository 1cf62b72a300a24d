/*
 * Declares the views of a date picker panel (a drop-down menu, a title, and day, month and year
 * wheels) and the JumpToViewModel field they are bound to. Subclasses pass the views in and
 * implement setViewModel. getViewModel returns what they stored, or null before then.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import app.jumpto.JumpToViewModel;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewPrimary;

public abstract class WheelPickerBaseBinding extends androidx.databinding.ViewDataBinding {

    public JumpToViewModel mViewModel;

    @NonNull
    public final ExposedDropDownMenu menu;
    @NonNull
    public final TextViewPrimary titleView;
    @NonNull
    public final WheelPicker wheelDay;
    @NonNull
    public final WheelPicker wheelMonth;
    @NonNull
    public final WheelPicker wheelYear;

    public WheelPickerBaseBinding(Object _bindingComponent, View _root
        , ExposedDropDownMenu menu, TextViewPrimary titleView, WheelPicker wheelDay, WheelPicker wheelMonth, WheelPicker wheelYear) {
        // Reserves one observable slot in ViewDataBinding for the subclass.
        super(_bindingComponent, _root, 1);
        this.menu = menu;
        this.titleView = titleView;
        this.wheelDay = wheelDay;
        this.wheelMonth = wheelMonth;
        this.wheelYear = wheelYear;
    }

    public abstract void setViewModel(JumpToViewModel viewModel);

    public JumpToViewModel getViewModel() {
        return mViewModel;
    }

}

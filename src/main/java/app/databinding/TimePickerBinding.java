/*
 * Abstract binding base for a picker layout with a button, a title and subtitle, two text
 * switchers and three wheel pickers. Its one variable, a PickerViewModel, is held in mState and
 * assigned through the abstract setState.
 */
package app.databinding;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.button.MaterialButton;

import picker.PickerViewModel;

public abstract class TimePickerBinding extends ViewDataBinding {

    public final MaterialButton button;
    public final TextViewPrimary titleView;
    public final TextViewPrimary subtitleView;
    public final TextSwitcher leftSwitcher;
    public final TextSwitcher rightSwitcher;
    public final WheelPicker hourPicker;
    public final WheelPicker minutePicker;
    public final WheelPicker secondPicker;

    /**
     * Public, so callers can read the current state directly.
     */
    public PickerViewModel mState;

    public TimePickerBinding(Object _bindingComponent, View _root, MaterialButton button, TextViewPrimary titleView, TextViewPrimary subtitleView, TextSwitcher leftSwitcher, TextSwitcher rightSwitcher, WheelPicker hourPicker, WheelPicker minutePicker, WheelPicker secondPicker) {
        // Reserves two observable slots for a subclass's registrations.
        super(_bindingComponent, _root, 2);
        this.button = button;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.leftSwitcher = leftSwitcher;
        this.rightSwitcher = rightSwitcher;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
    }

    public abstract void setState(PickerViewModel state);
}

/*
 * Holds the radio button and title of one single-choice row together with its item callback and
 * view model variables, and leaves the binding logic to a subclass. The base is given one
 * observable slot.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel;
import com.welnetro.ahisab.views.TextViewPrimary;

public abstract class SingleChoiceItemBinding extends ViewDataBinding {

    public final AppCompatRadioButton radioButton;
    public IntroduceSingleChoiceItemI mItem;
    public IntroduceSingleChoiceViewModel mViewModel;
    public final TextViewPrimary titleView;

    public SingleChoiceItemBinding(Object component, View root, AppCompatRadioButton radioButton, TextViewPrimary titleView) {
        super(component, root, 1);
        this.radioButton = radioButton;
        this.titleView = titleView;
    }
}

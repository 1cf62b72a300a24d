/*
 * Holds a switch row's switch and title and its item and view model. The two variables are public
 * mutable fields with no setters, so assigning one runs no code and doesn't by itself rebind the
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Views of item_introduce_multi_choice: a title and a switch, bound to an item and its view model. */
public abstract class SwitchChoiceItemBinding extends ViewDataBinding {

    public final MaterialSwitch switchWidget;
    public final TextViewPrimary titleView;
    /**
     * Both variables start as null, Java's default for an unassigned field, until a caller assigns
     * them.
     */
    public IntroduceSingleChoiceItemI mItem;
    public IntroduceSingleChoiceViewModel mViewModel;

    protected SwitchChoiceItemBinding(Object bindingComponent, View root, MaterialSwitch switchWidget, TextViewPrimary titleView) {
        // one observed field: the view model's checked flag
        super(bindingComponent, root, 1);
        this.switchWidget = switchWidget;
        this.titleView = titleView;
    }
}

/*
 * Holds the setup wizard's calculation page views and one variable, the wizard's view model, which
 * the subclass's setViewModel assigns. The two edit fields hold the chosen calculation and Asr
 * methods. view2 and view3 are kept as plain View without a narrower type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.introduce.ui.IntroduceViewModel;

/**
 * Views of fragment_introduce_calc_method, the calculation page of the setup wizard: a title and
 * the calculation and Asr method fields, bound to the wizard's view model.
 */
public abstract class DataBindingBase extends ViewDataBinding {

    public final TextInputEditText asrMethodEdit;
    public final TextInputEditText calcMethodEdit;
    public final TextViewPrimary titleView;
    public final View view2;
    public final View view3;
    /**
     * Public and mutable; writing it directly skips setViewModel.
     */
    public IntroduceViewModel viewModel;

    protected DataBindingBase(Object bindingComponent, View root, TextInputEditText asrMethodEdit,
            TextInputEditText calcMethodEdit, TextViewPrimary titleView, View view2, View view3) {
        // three observed fields: calculation method name, Asr method name, parameter
        super(bindingComponent, root, 3);
        this.asrMethodEdit = asrMethodEdit;
        this.calcMethodEdit = calcMethodEdit;
        this.titleView = titleView;
        this.view2 = view2;
        this.view3 = view3;
    }

    public abstract void setViewModel(IntroduceViewModel viewModel);
}

/*
 * Writes a view's current value back into the view model of the binding it was made for, acting as
 * an inverse binding listener. The constructor pairs an untyped binding with an id, and onChange
 * picks the cast and the target from that id, so both must come from the same binding class.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel;

import app.introduce.ui.IntroduceViewModel;

/**
 * Two-way binding of a view back into its binding's variable; [id] tells which:
 * 0 the location name of ParameterBindingImpl, 2 the switch of SwitchChoiceItemBindingImpl.
 */
public final class ChangeListener implements InverseBindingListener {

    private final Object binding;
    private final int id;

    /**
     * The binding is stored as Object and cast in onChange, so an id paired with the wrong binding
     * class throws ClassCastException.
     */
    public ChangeListener(Object binding, int id) {
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onChange() {
        // Ids other than 0 and 2 fall through the switch and do nothing.
        switch (id) {
            case 0: {
                ParameterBindingImpl b = (ParameterBindingImpl) binding;
                String text = TextViewBindingAdapter.getTextString(b.nameInput);
                IntroduceViewModel viewModel = b.mViewModel;
                // Each link may be null; a missing view model, field or parameter drops the edit
                // silently.
                ObservableField<IntroduceDynamicParameter> field = viewModel != null ? viewModel.dynamicParameter : null;
                IntroduceDynamicParameter parameter = field != null ? field.get() : null;
                if (parameter != null) {
                    // Renames the held parameter in place rather than setting a new value on the
                    // field, so the field's own change callbacks are not fired here.
                    parameter.setMName(text);
                }
                break;
            }
            case 2: {
                SwitchChoiceItemBindingImpl b = (SwitchChoiceItemBindingImpl) binding;
                boolean checked = b.switchWidget.isChecked();
                IntroduceSingleChoiceViewModel viewModel = b.mViewModel;
                // ObservableBoolean.set notifies only when the value changes, so writing back an
                // unchanged switch state notifies nothing.
                ObservableBoolean flag = viewModel != null ? viewModel.isChecked() : null;
                if (flag != null) {
                    flag.set(checked);
                }
                break;
            }
        }
    }
}

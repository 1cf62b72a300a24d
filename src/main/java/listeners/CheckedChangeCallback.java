package listeners;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;

import app.databinding.ParameterBindingImpl;
import app.introduce.ui.IntroduceViewModel;

/** Two-way binding of a view back into its binding's variable; [id] 4: the latitude of ParameterBindingImpl. */
public final class CheckedChangeCallback implements InverseBindingListener {

    private final Object binding;
    private final int id;

    public CheckedChangeCallback(Object binding, int id) {
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onChange() {
        if (id == 4) {
            ParameterBindingImpl b = (ParameterBindingImpl) binding;
            String text = TextViewBindingAdapter.getTextString(b.latitudeInput);
            IntroduceViewModel viewModel = b.mViewModel;
            ObservableField<IntroduceDynamicParameter> field = viewModel != null ? viewModel.dynamicParameter : null;
            IntroduceDynamicParameter parameter = field != null ? field.get() : null;
            if (parameter != null) {
                // a text that is no number keeps the old value
                try {
                    parameter.setLatitude(Double.parseDouble(text));
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}

/*
 * Data binding calls onChange when a two-way bound text changes. For id 1, the longitude field's
 * text is parsed and written into the view model's current parameter object.
 */
package textchange;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;

import app.databinding.ParameterBindingImpl;
import app.introduce.ui.IntroduceViewModel;

/** Two-way binding of a text field back into its binding's variable; [id] 1: the longitude of ParameterBindingImpl. */
public final class TextChangeListener implements InverseBindingListener {

    private final Object binding;
    private final int id;

    public TextChangeListener(Object binding, int id) {
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onChange() {
        // Other ids do nothing.
        if (id == 1) {
            ParameterBindingImpl b = (ParameterBindingImpl) binding;
            String text = TextViewBindingAdapter.getTextString(b.longitudeInput);
            IntroduceViewModel viewModel = b.mViewModel;
            // A missing view model, field or parameter means nothing is written.
            ObservableField<IntroduceDynamicParameter> field = viewModel != null ? viewModel.dynamicParameter : null;
            IntroduceDynamicParameter parameter = field != null ? field.get() : null;
            if (parameter != null) {
                // a text that is no number keeps the old value
                try {
                    // parseDouble trims spaces and reads "-74.5" as -74.5; a comma decimal such as
                    // "12,5" throws and is ignored.
                    parameter.setLongitude(Double.parseDouble(text));
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}

/*
 * Data binding calls onChange whenever the elevation field's text changes, and the text is copied
 * into the model's elevation LiveData.
 */
package listeners;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bindings.DialogElevationBinding;
import elevationdialog.ElevationViewModel;

/** Writes the typed elevation back into the dialog's viewModel.elevation (two-way binding). */
public class BindingListener implements InverseBindingListener {

    private final DialogElevationBinding binding;

    /** fieldId names the bound value (3: viewModel.elevation, the only one this listener serves). */
    public BindingListener(DialogElevationBinding binding, int fieldId) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String text = TextViewBindingAdapter.getTextString(binding.editText);
        ElevationViewModel model = binding.getViewModel();
        // Before a view model is bound, the change is dropped.
        if (model != null) {
            model.getElevation().setValue(text);
        }
    }
}

/*
 * One inverse-binding listener shared by two bindings. The id picks which binding the Object is
 * cast to and which view's state is written into the model. Any other id does nothing, and a
 * mismatched id and binding fail with ClassCastException.
 */
package listeners;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;

import addagenda.AddAgendaViewModel;
import app.databinding.AddAgendaBinding2;
import app.databinding.ParameterBindingImpl;
import model.AgendaItem;
import app.introduce.ui.IntroduceViewModel;

/** Two-way binding of a view back into its binding's variable; [id] 2: the vibrate switch of AddAgendaBinding2, 4: the latitude of ParameterBindingImpl. */
public final class CheckedChangeCallback implements InverseBindingListener {

    private final Object binding;
    private final int id;

    public CheckedChangeCallback(Object binding, int id) {
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onChange() {
        if (id == 2) {
            // AddAgendaBinding2: the vibrate switch into the reminder
            AddAgendaBinding2 b = (AddAgendaBinding2) binding;
            AddAgendaViewModel viewModel = b.viewModel;
            // A null view model or no agenda yet leaves the switch state unsaved.
            AgendaItem agenda = viewModel != null ? viewModel.agendaLiveData.getValue() : null;
            if (agenda != null) {
                agenda.setVibrate(b.vibrateSwitch.isChecked());
            }
        } else if (id == 4) {
            ParameterBindingImpl b = (ParameterBindingImpl) binding;
            String text = TextViewBindingAdapter.getTextString(b.latitudeInput);
            IntroduceViewModel viewModel = b.mViewModel;
            ObservableField<IntroduceDynamicParameter> field = viewModel != null ? viewModel.dynamicParameter : null;
            // A missing viewModel, dynamicParameter or field value skips the update.
            IntroduceDynamicParameter parameter = field != null ? field.get() : null;
            if (parameter != null) {
                // a text that is no number keeps the old value
                try {
                    // Writes into the ObservableField's current object without calling set, so the
                    // field itself sends no change notice.
                    parameter.setLatitude(Double.parseDouble(text));
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}

/*
 * Copies the note field's text into the AgendaItem held by the add-agenda view model whenever data
 * binding reports an edit. Ids other than 2 do nothing.
 */
package listeners;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import addagenda.AddAgendaViewModel;
import app.databinding.AddAgendaBinding2;
import model.AgendaItem;

/** Two-way binding of a text field back into its binding's variable; [id] 2: the reminder's name of AddAgendaBinding2. */
public final class TextChangeCallback implements InverseBindingListener {

    private final Object binding;
    private final int id;

    public TextChangeCallback(Object binding, int id) {
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onChange() {
        if (id == 2) {
            AddAgendaBinding2 b = (AddAgendaBinding2) binding;
            AddAgendaViewModel viewModel = b.viewModel;
            // With no view model or no agenda loaded yet, the edit is not stored.
            AgendaItem agenda = viewModel != null ? viewModel.agendaLiveData.getValue() : null;
            if (agenda != null) {
                // The item is changed in place and agendaLiveData is not set again, so its
                // observers get no new value.
                agenda.setName(TextViewBindingAdapter.getTextString(b.noteEdit));
            }
        }
    }
}

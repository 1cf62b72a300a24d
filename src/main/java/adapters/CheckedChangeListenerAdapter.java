/*
 * Forwards every checked-state change of a compound button to a data-binding
 * InverseBindingListener, so the binding reads the value back from the button; the new state
 * itself is not passed on.
 */
package adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/** Reports a change of a compound button's checked state to a two-way binding. */
public final class CheckedChangeListenerAdapter implements CompoundButton.OnCheckedChangeListener {

    private final InverseBindingListener listener;

    public CheckedChangeListenerAdapter(InverseBindingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onChange();
    }
}

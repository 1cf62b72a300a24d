/*
 * Abstract data-binding base for a text input row, holding the edit text, its outlined layout and
 * a RenameViewModel that concrete subclasses assign and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.google.android.material.textfield.TextInputEditText;

import rename.RenameViewModel;

public abstract class InputBindingBase extends ViewDataBinding {

    public final TextInputEditText editText;
    public final TextInputLayoutStroke layoutStroke;
    /** Set through setItemModel, which schedules the rebind. */
    protected RenameViewModel itemModel;

    public InputBindingBase(Object bindingComponent, View root, TextInputEditText editText, TextInputLayoutStroke layoutStroke) {
        // The 2 reserves two observable-field slots for a subclass to register with
        // updateRegistration.
        super(bindingComponent, root, 2);
        this.editText = editText;
        this.layoutStroke = layoutStroke;
    }

    public RenameViewModel getItemModel() {
        return itemModel;
    }

    public abstract void setItemModel(RenameViewModel ItemModel);
}

package app.databinding;

import android.view.View;

import androidx.databinding.o_2;

import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.google.android.material.textfield.TextInputEditText;

import rename.RenameViewModel;

/**
 * The 2 passed up is the number of observable slots that bindings of this kind may register.
 */
public abstract class InputBindingBase extends o_2 {

    public final TextInputEditText editText;
    public final TextInputLayoutStroke layoutStroke;
    public RenameViewModel itemModel;

    public InputBindingBase(Object bindingComponent, View root, TextInputEditText editText, TextInputLayoutStroke layoutStroke) {
        super(bindingComponent, root, 2);
        this.editText = editText;
        this.layoutStroke = layoutStroke;
    }

    /**
     * Implementations must mark the model as dirty and schedule a rebind.
     */
    public abstract void setItemModel(RenameViewModel ItemModel);
}

/*
 * Base for the preference toolbar binding. Subclasses pass the drop-down and its outlined layout
 * up, so callers can fill and read the drop-down through the fields without a view lookup.
 */
package bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

/**
 * The settings screen's toolbar content on a prayer's page: a drop-down of the prayers inside an
 * outlined input layout (toolbar_preference_alarm).
 */
public abstract class PreferenceBinding extends ViewDataBinding {

    public final ExposedDropDownMenu dropDownMenu;
    public final TextInputLayoutStroke textInputLayout;

    protected PreferenceBinding(Object bindingComponent, View root, int localFieldCount,
            ExposedDropDownMenu dropDownMenu, TextInputLayoutStroke textInputLayout) {
        // localFieldCount goes to the base unchanged and sets how many observable fields the
        // subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.dropDownMenu = dropDownMenu;
        this.textInputLayout = textInputLayout;
    }
}

/*
 * Builds on PreferenceBinding with the drop-down menu and its outlined input layout, adding no
 * views or variables of its own.
 */
package app.databinding;

import android.view.View;

import bindings.PreferenceBinding;

import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

/** Base of the prayer drop-down in the settings toolbar (toolbar_preference_alarm, see DropDownMenuBinding). */
public abstract class DropDownMenuBaseBinding extends PreferenceBinding {

    protected DropDownMenuBaseBinding(Object bindingComponent, View root, ExposedDropDownMenu dropDownMenu,
            TextInputLayoutStroke textInputLayout) {
        // Passes zero observable slots, and both views go on to PreferenceBinding's constructor in
        // the order it takes them.
        super(bindingComponent, root, 0, dropDownMenu, textInputLayout);
    }
}

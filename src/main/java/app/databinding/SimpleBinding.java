/*
 * Gives a layout with no views or variables of its own a ViewDataBinding type, passing the
 * component, root and observed-field count to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of a binding without views or variables of its own (dialog_menu_bottom, see SimpleBindingImpl). */
public abstract class SimpleBinding extends ViewDataBinding {

    protected SimpleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

/*
 * Passes the concrete subclass's root view and observed-field count straight to ViewDataBinding,
 * so a layout with nothing to bind still gets a binding type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of a binding without views or variables of its own (item_location_saved_empty). */
public abstract class SingleBindingBase extends ViewDataBinding {

    protected SingleBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

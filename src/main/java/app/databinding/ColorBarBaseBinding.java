/*
 * Passes the subclass's observable slot count to ViewDataBinding and adds no views or variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A plain coloured bar (item_preference_line); ColorBarBinding fills it. */
public abstract class ColorBarBaseBinding extends ViewDataBinding {

    protected ColorBarBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

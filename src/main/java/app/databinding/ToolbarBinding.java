/*
 * Holds the shared toolbar layout, whose root view is passed in a second time as the toolbar
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** The toolbar layout included by the screens (toolbar.xml): the Toolbar is its root. */
public abstract class ToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    /**
     * No observed fields: the toolbar has no bound variables.
     */
    protected ToolbarBinding(Object bindingComponent, View root, Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
    }
}

/*
 * Binds the divider row between settings sections: it has no variables to bind and no pending
 * work.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of item_preference_divider, a line between sections; it binds nothing. */
public class ItemPreferenceDividerBinding extends ViewDataBinding {

    public ItemPreferenceDividerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only the root exists, so its tag is cleared and set back as the binding's root tag.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, because invalidateAll and executeBindings do no work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1 and 5 are reported as accepted but the values are dropped, so the shared settings
        // adapter can set data and listener on every row type without a false result.
        return variableId == 1 || variableId == 5;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

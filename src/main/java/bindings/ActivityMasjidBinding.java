/*
 * Binds activity_masjid without variables or observed fields. mapBindings fills just the root
 * slot, since there is no id table. The constructor marks one bind pending. Each bind clears the
 * flags and touches no view, and only invalidateAll schedules another.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;

/** Binding of activity_masjid (the nearby mosques screen); its views are looked up by the screen code, no variables. */
public class ActivityMasjidBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        // A null table means no view id gets a slot, so the array holds only the root.
        viewsWithIds = null;
    }

    /**
     * All bits set at first; the constructor's invalidateAll leaves 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityMasjidBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, viewsWithIds));
    }

    private ActivityMasjidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Makes the binding reachable from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, because none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Clearing the flags makes hasPendingBindings return false.
            dirtyFlags = 0;
        }
    }
}

/*
 * Binds activity_location with no variables. The constructor maps the root and rv_location into a
 * two-slot array and hands the list to LocationBinding. After that the binding only tracks whether
 * a bind is pending, because no field is observed and executeBindings sets nothing on the views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.LocationBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Binding of activity_location. */
public class ActivityLocationBinding extends LocationBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // rv_location goes to slot 1, the index the constructor reads.
        viewsWithIds.put(R.id.rv_location, 1);
    }

    /**
     * Pending from the start; the constructor's invalidateAll sets it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private ActivityLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast fails at creation if the layout puts a view other than a CoolRecyclerView under
        // rv_location.
        super(bindingComponent, root, (CoolRecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be looked up from that view.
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
        // Refuses every variable, since the layout has none.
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
            // Only the pending flags are reset; no view property is bound.
            dirtyFlags = 0;
        }
    }
}

/*
 * Binding for the top spacer row, which has no bound views or variables. It refuses every variable
 * and watches no fields, so a rebind only clears the dirty bits. invalidateAll sets bit 0x1, and
 * hasPendingBindings stays true until executeBindings clears it.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;

/** Binding of item_home_prayer_space_top (a plain row of the home prayer list); no views or variables. */
public class ItemHomePrayerSpaceTopBinding extends ViewDataBinding {

    /**
     * Set to null in the static block, so no view ids are mapped for this layout.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    public long dirtyFlags = -1L;

    /**
     * The local field count goes unchanged to ViewDataBinding; nothing here uses an observable
     * slot.
     */
    public ItemHomePrayerSpaceTopBinding(@Nullable Object bindingComponent, @NonNull View rootView, int localFieldCount) {
        super(bindingComponent, rootView, localFieldCount);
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
        // Every id is refused with false, since this row binds no variables.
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
            // Zeroing the bits is the only work, and it ends the pending state that
            // hasPendingBindings reports.
            dirtyFlags = 0;
        }
    }
}

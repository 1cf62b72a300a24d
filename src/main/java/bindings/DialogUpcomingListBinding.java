/*
 * Keeps the list view of the upcoming-items dialog for its caller. There is no data to bind, so
 * invalidateAll, hasPendingBindings and executeBindings only manage one pending bit.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.LineView;

/** Binding of dialog_upcoming_list; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class DialogUpcomingListBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The two lines and the list, mapped to binding indexes 1 to 3; only the list is kept as a
        // field.
        viewsWithIds.put(R.id.dialog_upcoming_list_line1, 1);
        viewsWithIds.put(R.id.dialog_upcoming_list_list2, 2);
        viewsWithIds.put(R.id.dialog_upcoming_list_line3, 3);
    }

    public final CoolRecyclerView list2;

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings; after that only
     * invalidateAll makes it non-zero.
     */
    public long dirtyFlags = -1L;

    public DialogUpcomingListBinding(@Nullable Object bindingComponent, @NonNull View rootView, CoolRecyclerView list2) {
        super(bindingComponent, rootView, 0);
        this.list2 = list2;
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
        // Refuses every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are always declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}

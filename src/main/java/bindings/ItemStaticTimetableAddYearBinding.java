/*
 * Holds the row's add-a-year button and takes no variables, so a binding pass only clears the
 * pending state.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.R;

/** Binding of item_static_timetable_add_year (the row's add-a-year button); DataBinderMapperImpl maps the views. */
public class ItemStaticTimetableAddYearBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Maps the button's view id to binding index 1, used when the layout's views are mapped.
        viewsWithIds.put(R.id.item_static_timetable_add_year_button1, 1);
    }

    @NonNull
    public final ButtonOutline addYearButton;

    /**
     * Starts at -1 with every bit set, so hasPendingBindings stays true until the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * Receives the button already found, and no invalidateAll runs here.
     */
    public ItemStaticTimetableAddYearBinding(@Nullable Object bindingComponent, @NonNull View rootView, ButtonOutline addYearButton) {
        super(bindingComponent, rootView, 0);
        this.addYearButton = addYearButton;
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
        // No variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; only the pending bits are reset, so hasPendingBindings turns
        // false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

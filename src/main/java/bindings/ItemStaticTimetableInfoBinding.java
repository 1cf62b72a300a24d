/*
 * Holds the info row's root as container and takes no variables, so a binding pass only clears the
 * pending state.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.R;

/** Binding of item_static_timetable_info (the note above the static timetable's years; container is its root); DataBinderMapperImpl maps the views. */
public class ItemStaticTimetableInfoBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Maps the text view's id to binding index 1.
        viewsWithIds.put(R.id.item_static_timetable_info_text1, 1);
    }

    @NonNull
    public final View container;

    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * localFieldCount comes from the caller and goes straight to the base. container is the root
     * itself, so no view lookup happens here.
     */
    public ItemStaticTimetableInfoBinding(@Nullable Object bindingComponent, @NonNull View rootView, int localFieldCount) {
        super(bindingComponent, rootView, localFieldCount);
        this.container = rootView;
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
        synchronized (this) {
            // Only resets the pending bits; no view is touched.
            dirtyFlags = 0;
        }
    }
}

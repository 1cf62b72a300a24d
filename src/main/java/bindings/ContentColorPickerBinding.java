/*
 * Lists the ids of the custom colour page's views and runs an empty binding cycle. No view is
 * stored as a field, so callers find them by id. The flags only mark whether a rebind is due.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

/** Binding of content_color_picker (the custom colour page of the colour dialog, inflated from its ViewStub). No variables; the dialog finds the views by id. */
public class ContentColorPickerBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Ids for slots 1 to 7; slot 0 is the root.
        viewsWithIds.put(R.id.text_input_hex, 1);
        viewsWithIds.put(R.id.hex, 2);
        viewsWithIds.put(R.id.preview_color_view, 3);
        viewsWithIds.put(R.id.color_picker_view, 4);
        viewsWithIds.put(R.id.brightness_slide_bar, 5);
        viewsWithIds.put(R.id.btn_default, 6);
        viewsWithIds.put(R.id.btn_set, 7);
    }

    /**
     * The constructor does not call invalidateAll, so this stays -1 and hasPendingBindings reports
     * true until the first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    /**
     * The caller chooses the local field count; onFieldChange ignores every slot anyway.
     */
    public ContentColorPickerBinding(@Nullable Object bindingComponent, @NonNull View rootView, int localFieldCount) {
        super(bindingComponent, rootView, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings reads no bit, so any non-zero value serves to mark a pending pass.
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
            dirtyFlags = 0;
        }
    }
}

/*
 * Holds the views of activity_widget_editor, which DataBinderMapperImpl maps and passes in already
 * typed. The layout binds no variables and observes nothing, so the flags only mark whether a
 * rebind is due.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Binding of activity_widget_editor; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class ActivityWidgetEditorBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Ids for slots 1 to 4; slot 0 is the root.
        viewsWithIds.put(R.id.activity_widget_editor_view1, 1);
        viewsWithIds.put(R.id.activity_widget_editor_linearLayout2, 2);
        viewsWithIds.put(R.id.activity_widget_editor_frame3, 3);
        viewsWithIds.put(R.id.activity_widget_editor_list4, 4);
    }

    public final View view1;
    public final LinearLayout linearLayout2;
    public final FrameLayout frame3;
    public final CoolRecyclerView list4;

    /**
     * The constructor never calls invalidateAll, so this stays -1 and hasPendingBindings is true
     * until the first executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;

    /**
     * The parameters come in the order linearLayout2, frame3, list4, view1, not in slot order, and
     * callers must pass them that way.
     */
    public ActivityWidgetEditorBinding(@Nullable Object bindingComponent, @NonNull View rootView, LinearLayout linearLayout2, FrameLayout frame3, CoolRecyclerView list4, View view1) {
        // Zero local fields: nothing here is observed.
        super(bindingComponent, rootView, 0);
        this.linearLayout2 = linearLayout2;
        this.frame3 = frame3;
        this.list4 = list4;
        this.view1 = view1;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero bit would do, since executeBindings reads no bit.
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

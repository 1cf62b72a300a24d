/*
 * Collects the progress indicator and message views from the inflated layout and clears their
 * tags. Nothing is bound, so a binding pass only clears the dirty bits.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of dialog_progress_cool, the content of the progress dialog: an indeterminate progress indicator and the message; no variables (the dialog sets the message). */
public class DialogProgressCoolBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        // No view is looked up by id; mapBindings gets null and fills the three slots without an
        // id table.
        viewsWithIds = null;
    }

    public final CircularProgressIndicator progress;
    public final TextViewPrimary message;

    public long dirtyFlags = -1L;

    public DialogProgressCoolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root at 0, progress indicator at 1, message at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private DialogProgressCoolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        this.progress = (CircularProgressIndicator) bindings[1];
        this.message = (TextViewPrimary) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.progress.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // Queues the first pass, which only clears the bits.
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
        // No variable is declared, so every id is refused.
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

/*
 * Maps the activity_ringtone layout into ActivityRingtoneBinding and accepts its view model
 * through setVariable. Storing the model sets no dirty bit and requests no rebind, and
 * executeBindings only clears the flags, so binding passes never change a view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.ringtone.RingtoneViewModel;
import bindings.ActivityRingtoneBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Binding of activity_ringtone. */
public class ActivityRingtoneBindingImpl extends ActivityRingtoneBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The ringtone list sits in slot 1 of the mapped array; slot 0 is the root view.
        viewsWithIds.put(R.id.rv_ringtone, 1);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows them to 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityRingtoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, root and list, matching the indexes the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private ActivityRingtoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CoolRecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because executeBindings reads no bit; any non-zero value
            // keeps hasPendingBindings true.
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
        // A null variable fails instanceof, so setVariable(id, null) returns false and leaves the
        // stored model as it was.
        if (variable instanceof RingtoneViewModel) {
            setViewModel((RingtoneViewModel) variable);
            return true;
        }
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

    @Override
    public void setViewModel(@Nullable RingtoneViewModel viewModel) {
        // kept for the screen; nothing in the layout is bound to it
        this.viewModel = viewModel;
    }
}

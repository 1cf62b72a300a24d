/*
 * Holds the views of the minute-corrections sheet, typed and passed in by the mapper, and runs a
 * binding cycle that never touches them.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Binding of dialog_adjustment, the minute corrections sheet: a title with a reset button, the list
 * of prayers with their corrections, and cancel / save buttons. It binds no variables;
 * DataBinderMapperImpl maps the views and calls the constructor.
 */
public class DialogAdjustmentBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ids for slots 2 to 5; slots 0 and 1 have no entry here.
        viewsWithIds.put(R.id.dialog_adjustment_button2, 2);
        viewsWithIds.put(R.id.dialog_adjustment_list3, 3);
        viewsWithIds.put(R.id.dialog_adjustment_button4, 4);
        viewsWithIds.put(R.id.dialog_adjustment_button5, 5);
    }

    public final ButtonOutline btnCancel;
    public final Button btnReset;
    public final ButtonOutline btnSave;
    public final CoolRecyclerView recyclerView;
    public final TextViewPrimary title;

    /**
     * The constructor requests no rebind, so this stays -1 and the binding counts as pending until
     * executeBindings runs.
     */
    public long dirtyFlags = -1L;

    /**
     * Views arrive in the order cancel, reset, save, list, title; both ButtonOutline parameters
     * share a type, so swapping cancel and save still compiles.
     */
    public DialogAdjustmentBinding(@Nullable Object bindingComponent, View root, ButtonOutline btnCancel,
            Button btnReset, ButtonOutline btnSave, CoolRecyclerView recyclerView, TextViewPrimary title) {
        super(bindingComponent, root, 0);
        this.btnCancel = btnCancel;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.recyclerView = recyclerView;
        this.title = title;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags without reading them; there is nothing to update.
            dirtyFlags = 0;
        }
    }
}

/*
 * Shows validation errors on the two angle fields of the custom-angles dialog. The view model's
 * fajrError and ishaError LiveData are observed in local slots 0 and 1. Their changes set bits 0x1
 * and 0x2, setViewModel sets 0x4 and invalidateAll 0x8. executeBindings refreshes only the error
 * of the fields whose bits are set. The mapper passes the views in, and the constructor requests
 * no rebind.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

import angles.CustomAnglesViewModel;

/**
 * Binding of dialog_custom_angles: the Fajr and Isha angle fields; each field's layout shows the
 * error from viewModel.fajrError / viewModel.ishaError. The dialog fills and watches the fields
 * itself. DataBinderMapperImpl maps the views and calls the constructor.
 */
public class DialogCustomAnglesBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ids for slots 3 to 6; slots 1 and 2 carry no entry here.
        viewsWithIds.put(R.id.dialog_custom_angles_text3, 3);
        viewsWithIds.put(R.id.dialog_custom_angles_input4, 4);
        viewsWithIds.put(R.id.dialog_custom_angles_text5, 5);
        viewsWithIds.put(R.id.dialog_custom_angles_input6, 6);
    }

    public final TextInputEditText etFajr;
    public final TextInputEditText etIsha;
    public final TextInputLayoutStroke fajrLayout;
    public final TextInputLayoutStroke ishaLayout;

    @Nullable
    protected CustomAnglesViewModel mViewModel;

    /**
     * Left at -1 by the constructor, so the first executeBindings passes both masks and registers
     * both error LiveData.
     */
    public long dirtyFlags = -1L;

    /**
     * Both edit texts share a type, as do both layouts, so swapping the Fajr and Isha arguments
     * still compiles.
     */
    public DialogCustomAnglesBinding(@Nullable Object bindingComponent, View root, TextInputEditText etFajr,
            TextInputEditText etIsha, TextInputLayoutStroke fajrLayout, TextInputLayoutStroke ishaLayout) {
        // Two local fields, matching the slots onFieldChange accepts.
        super(bindingComponent, root, 2);
        this.etFajr = etFajr;
        this.etIsha = etIsha;
        this.fajrLayout = fajrLayout;
        this.ishaLayout = ishaLayout;
    }

    @Nullable
    public CustomAnglesViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable CustomAnglesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 lies in both masks, so a new model refreshes both errors.
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is also in both masks; it differs from 0x4 only as a separate bit.
            dirtyFlags = 0x8L;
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
        // Null is accepted and clears the model; both errors are then removed on the next pass.
        if (variable == null || variable instanceof CustomAnglesViewModel) {
            setViewModel((CustomAnglesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: viewModel.fajrError, slot 1: viewModel.ishaError
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Example: an Isha error change arrives as slot 1 and sets 0x2, so only the Isha
                // layout is updated.
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CustomAnglesViewModel model = mViewModel;
        // 0xd is 0x1 | 0x4 | 0x8: a Fajr error change, a new model or invalidateAll.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<Integer> error = model != null ? model.getFajrError() : null;
            // Points slot 0 at the current LiveData, or drops it when the model is null.
            updateLiveDataRegistration(0, error);
            setError(fajrLayout, error);
        }
        // 0xe is 0x2 | 0x4 | 0x8: an Isha error change, a new model or invalidateAll.
        if ((flags & 0xeL) != 0) {
            MutableLiveData<Integer> error = model != null ? model.getIshaError() : null;
            updateLiveDataRegistration(1, error);
            setError(ishaLayout, error);
        }
    }

    /**
     * Passes null to the layout when there is no LiveData or no value, which removes the error.
     * Any value present is read as a string resource id.
     */
    private void setError(TextInputLayoutStroke layout, @Nullable MutableLiveData<Integer> error) {
        Integer value = error != null ? error.getValue() : null;
        layout.setError(value != null ? getRoot().getContext().getString(value) : null);
    }
}

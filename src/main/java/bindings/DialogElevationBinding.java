/*
 * Keeps the elevation dialog's input in step with an ElevationViewModel: the typed text and the
 * shown error follow two LiveData fields, and edits flow back through an inverse listener. Each
 * change only sets a bit in dirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock and redoes just the parts they cover. The listener field has to
 * be set before the first binding pass, because the text watcher is only installed when the
 * full-rebind bit is set.
 */
package bindings;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

import elevationdialog.ElevationViewModel;

/**
 * Binding of dialog_elevation: the edit text is bound both ways to viewModel.elevation, the
 * layout's error to viewModel.error. DataBinderMapperImpl maps the views, calls the constructor
 * and sets [listener] (the inverse listener of the edit text).
 */
public class DialogElevationBinding extends ViewDataBinding {

    public final TextInputEditText editText;
    public final ConstraintLayout container;
    public final TextInputLayoutStroke inputLayout;

    /**
     * Read only in a full rebind (bit 0x8); assigning it later has no effect until invalidateAll
     * runs again.
     */
    @Nullable
    public InverseBindingListener listener;

    @Nullable
    protected ElevationViewModel mViewModel;

    /**
     * Bits: 0x1 elevation changed, 0x2 error changed, 0x4 view model replaced, 0x8 full rebind.
     * Starting at -1 sets every bit, so the first pass binds everything.
     */
    public long dirtyFlags = -1L;

    public DialogElevationBinding(@Nullable Object bindingComponent, View root, TextInputEditText editText,
            ConstraintLayout container, TextInputLayoutStroke inputLayout) {
        // The 2 reserves two observable slots: slot 0 for the elevation LiveData and slot 1 for
        // the error LiveData.
        super(bindingComponent, root, 2);
        this.editText = editText;
        this.container = container;
        this.inputLayout = inputLayout;
    }

    @Nullable
    public ElevationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ElevationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The variable id is not checked: null or any ElevationViewModel is taken, and anything
        // else is refused with false.
        if (variable == null || variable instanceof ElevationViewModel) {
            setViewModel((ElevationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: viewModel.elevation, slot 1: viewModel.error
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Shifting by the slot gives 0x1 for slot 0 and 0x2 for slot 1, matching the masks
                // in executeBindings.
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
        ElevationViewModel model = mViewModel;
        // 0xd is 0x1 | 0x4 | 0x8, so the text is rebound when the elevation changes, the model is
        // replaced or all is invalidated, but not for an error change alone.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<String> elevation = model != null ? model.getElevation() : null;
            // Re-points slot 0 at the current model's LiveData so later changes come back through
            // onFieldChange.
            updateLiveDataRegistration(0, elevation);
            TextViewBindingAdapter.setText(this.editText, elevation != null ? elevation.getValue() : null);
        }
        if ((flags & 0xeL) != 0) {
            MutableLiveData<Integer> errorData = model != null ? model.getError() : null;
            updateLiveDataRegistration(1, errorData);
            Integer error = errorData != null ? errorData.getValue() : null;
            // The error value is used as a string resource id; a null value or a null model passes
            // null and clears the error.
            this.inputLayout.setError(error != null ? getRoot().getContext().getString(error) : null);
        }
        if ((flags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, listener);
        }
    }
}

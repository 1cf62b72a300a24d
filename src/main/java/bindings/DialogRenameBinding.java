/*
 * Two-way binding of the rename input to a RenameViewModel: the fileName LiveData fills the edit
 * text and the text watcher writes edits back, while the error LiveData sets the stroke layout's
 * message. InputBindingBase holds the edit text, the layout and itemModel. This class tracks what
 * changed in dirtyFlags, and executeBindings redoes only the parts the bits cover.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

import app.databinding.InputBindingBase;
import rename.RenameViewModel;

/**
 * Binding of dialog_rename: the edit text is bound both ways to itemModel.fileName, the layout's
 * error to itemModel.error.
 */
public class DialogRenameBinding extends InputBindingBase {

    /**
     * Bits: 0x1 fileName changed, 0x2 error changed, 0x4 model replaced, 0x8 full rebind. -1 sets
     * all of them until the constructor's invalidateAll narrows the value to 0x8.
     */
    private long dirtyFlags = -1L;

    /** Writes the typed text back into itemModel.fileName. */
    private final InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String at the moment of each change.
            String text = TextViewBindingAdapter.getTextString(editText);
            RenameViewModel model = itemModel;
            // With no model, the edit is dropped rather than stored anywhere.
            if (model != null) {
                model.getFileName().setValue(text);
            }
        }
    };

    public DialogRenameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root at 0, layout at 1, edit text at 2; no id table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private DialogRenameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextInputEditText) bindings[2], (TextInputLayoutStroke) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.editText.setTag(null);
        this.layoutStroke.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which installs the text watcher.
        invalidateAll();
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
        // Any variable id is taken when the value is null or a RenameViewModel.
        if (variable == null || variable instanceof RenameViewModel) {
            setItemModel((RenameViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemModel(@Nullable RenameViewModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: itemModel.fileName, slot 1: itemModel.error
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Slot 0 sets 0x1 and slot 1 sets 0x2.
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
        RenameViewModel model = itemModel;
        String fileName = null;
        Integer error = null;
        // 0xd = 0x1 | 0x4 | 0x8, so an error-only change leaves the text and its registration
        // alone.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<String> name = model != null ? model.getFileName() : null;
            updateLiveDataRegistration(0, name);
            if (name != null) {
                fileName = name.getValue();
            }
        }
        if ((flags & 0xeL) != 0) {
            MutableLiveData<Integer> errorData = model != null ? model.getError() : null;
            updateLiveDataRegistration(1, errorData);
            if (errorData != null) {
                error = errorData.getValue();
            }
        }
        // Values are read first and views written after, under the same masks as the reads.
        if ((flags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.editText, fileName);
        }
        if ((flags & 0xeL) != 0) {
            // The error is a string resource id; null clears the message.
            this.layoutStroke.setError(error != null ? getRoot().getContext().getString(error) : null);
        }
        if ((flags & 0x8L) != 0) {
            // Runs only on a full rebind, so the watcher is installed once per invalidateAll, not
            // on every change.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextAttrChanged);
        }
    }
}

/*
 * Shows the picked time as text above the hour-minute wheels by following a HourMinuteViewModel's
 * displayText LiveData. The public constructor collects the views from the layout, clears their
 * tags and calls invalidateAll, so a first pass is queued before any model is set. After that,
 * setting a model or a LiveData change only sets a dirty bit and asks for a rebind.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.WheelHourMinutePicker;
import hourminute.HourMinuteViewModel;

/** Binding of dialog_hour_minute: the picked time as text (viewModel.displayText) above the hour-minute wheels. */
public class DialogHourMinuteBinding extends ViewDataBinding {

    /**
     * Only the wheel picker is listed, at index 2; the root (index 0) and the text (index 1) are
     * collected by mapBindings without an entry here.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.wtp_hour_minute, 2);
    }

    @NonNull
    public final TextViewPrimary displayText;
    @NonNull
    public final WheelHourMinutePicker wtpHourMinute;
    @Nullable
    public HourMinuteViewModel viewModel;

    // 0x1 displayText changed, 0x2 view model replaced, 0x4 full rebind
    public long dirtyFlags = -1L;

    public DialogHourMinuteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: root, text and wheel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private DialogHourMinuteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // One observable slot, used for the displayText LiveData.
        super(bindingComponent, root, 1);
        this.displayText = (TextViewPrimary) bindings[1];
        this.wtpHourMinute = (WheelHourMinutePicker) bindings[2];
        ((View) bindings[0]).setTag(null);
        this.displayText.setTag(null);
        setRootTag(root);
        // Replaces the initial all-bits value with 0x4 and queues the first pass.
        invalidateAll();
    }

    public void setViewModel(@Nullable HourMinuteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 6 is the same id that setVariable accepts for the model.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // Only id 6 is taken. A value of another type fails the cast with ClassCastException, and
        // null clears the model.
        if (variableId == 6) {
            setViewModel((HourMinuteViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a notification from slot 0 with field id 0 counts; any other is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        // 0x7 covers every bit, so any change rebinds the text. The slot is re-registered each
        // time in case the model was replaced.
        if ((flags & 0x7L) != 0) {
            HourMinuteViewModel vm = viewModel;
            MutableLiveData<String> text = vm != null ? vm.getDisplayText() : null;
            updateLiveDataRegistration(0, text);
            TextViewBindingAdapter.setText(displayText, text != null ? text.getValue() : null);
        }
    }
}

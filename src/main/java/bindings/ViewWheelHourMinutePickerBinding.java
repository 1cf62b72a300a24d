/*
 * Keeps the hour and minute wheels of the picker view as fields, so the owning view sets their
 * data and reads their positions directly. No variables are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.R;

/** Binding of view_wheel_hour_minute_picker (hours and minutes wheels with their labels); DataBinderMapperImpl maps the views. */
public class ViewWheelHourMinutePickerBinding extends ViewDataBinding {

    /**
     * Layout id to slot, 1 to 4; two of these ids have no field in this class.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_wheel_hour_minute_picker_text1, 1);
        viewsWithIds.put(R.id.view_wheel_hour_minute_picker_picker2, 2);
        viewsWithIds.put(R.id.view_wheel_hour_minute_picker_text3, 3);
        viewsWithIds.put(R.id.view_wheel_hour_minute_picker_picker4, 4);
    }

    @NonNull
    public final WheelPicker hourPicker;
    @NonNull
    public final WheelPicker minutePicker;

    /**
     * -1 marks a pass as pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public ViewWheelHourMinutePickerBinding(@Nullable Object bindingComponent, @NonNull View rootView, WheelPicker hourPicker, WheelPicker minutePicker) {
        // Zero local fields, because nothing observable is tracked.
        super(bindingComponent, rootView, 0);
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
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
        // No variables: every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so only the flag is cleared.
            dirtyFlags = 0;
        }
    }
}

/*
 * Keeps the hour, minute and am/pm wheels and the separator text as fields for the owning
 * time-picker view, which fills and reads them directly. No variables are bound, so the overridden
 * methods only set, read and clear the dirty flag that marks a pending pass.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Binding of view_wheel_time_picker: hour, minute and am/pm wheels over a selection band, with the
 * hour-minute separator (text1); DataBinderMapperImpl maps the views.
 */
public class ViewWheelTimePickerBinding extends ViewDataBinding {

    /**
     * Layout id to slot, 2 to 5. text1 has no entry in this table and arrives as a constructor
     * argument.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_wheel_time_picker_layout2, 2);
        viewsWithIds.put(R.id.view_wheel_time_picker_picker3, 3);
        viewsWithIds.put(R.id.view_wheel_time_picker_picker4, 4);
        viewsWithIds.put(R.id.view_wheel_time_picker_picker5, 5);
    }

    @NonNull
    public final TextViewPrimary text1;
    @NonNull
    public final WheelPicker wheelAmPm;
    @NonNull
    public final WheelPicker wheelHour;
    @NonNull
    public final WheelPicker wheelMinute;

    /**
     * -1 sets every bit, so a pass is pending until executeBindings first runs.
     */
    public long dirtyFlags = -1L;

    /**
     * Which wheel holds hours, minutes or am/pm is fixed by the caller's argument order. The class
     * only stores what it is given.
     */
    public ViewWheelTimePickerBinding(@Nullable Object bindingComponent, @NonNull View rootView, TextViewPrimary text1, WheelPicker wheelAmPm, WheelPicker wheelHour, WheelPicker wheelMinute) {
        super(bindingComponent, rootView, 0);
        this.text1 = text1;
        this.wheelAmPm = wheelAmPm;
        this.wheelHour = wheelHour;
        this.wheelMinute = wheelMinute;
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
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written; clearing the flag ends the pending state.
            dirtyFlags = 0;
        }
    }
}

package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

/**
 * Binding of toolbar_preference_alarm. It binds no variables; DataBinderMapperImpl maps the views
 * and calls the constructor.
 */
public class ToolbarPreferenceAlarmBinding extends PreferenceBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar_preference_alarm_menu2, 2);
    }

    public long dirtyFlags = -1L;

    public ToolbarPreferenceAlarmBinding(@Nullable Object bindingComponent, View root,
            ExposedDropDownMenu dropDownMenu, TextInputLayoutStroke textInputLayout) {
        super(bindingComponent, root, 0, dropDownMenu, textInputLayout);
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
            dirtyFlags = 0;
        }
    }
}

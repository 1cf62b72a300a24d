/*
 * Hands the year row's title and its three buttons to ThreeButtonsBinding and binds no data of its
 * own, so a binding pass only clears the pending state.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.databinding.ThreeButtonsBinding;
import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Binding of item_static_timetable_year: a year of the static timetable with its delete, change
 * and preview buttons (ThreeButtonsBinding's fields); DataBinderMapperImpl maps the views.
 */
public class ItemStaticTimetableYearBinding extends ThreeButtonsBinding {

    /**
     * Starts at -1 with every bit set, so hasPendingBindings is true until the first
     * executeBindings. invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    /**
     * All views come in already found, in the order the base takes them, and no invalidateAll runs
     * here.
     */
    public ItemStaticTimetableYearBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton buttonFirst, MaterialButton buttonSecond, MaterialButton buttonThird, TextViewPrimary titleView) {
        super(bindingComponent, rootView, buttonFirst, buttonSecond, buttonThird, titleView);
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
        // No variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; resetting the bits only makes hasPendingBindings false.
            dirtyFlags = 0;
        }
    }
}

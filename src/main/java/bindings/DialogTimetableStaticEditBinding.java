/*
 * Holds the views of the timetable edit dialog for code that fills and handles them directly:
 * title, subtitle, divider, the container for per-year rows and the add-year button. Nothing is
 * bound from data. It observes no LiveData and takes no variables, and executeBindings only clears
 * the pending flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.R;

/** Binding of dialog_timetable_static_edit (title, subtitle, the years' rows and the add-year button); DataBinderMapperImpl maps the views. */
public class DialogTimetableStaticEditBinding extends ViewDataBinding {

    /**
     * Three layout views without fields, mapped to binding indexes 3 to 5.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_timetable_static_edit_text3, 3);
        viewsWithIds.put(R.id.dialog_timetable_static_edit_text4, 4);
        viewsWithIds.put(R.id.dialog_timetable_static_edit_linearLayout5, 5);
    }

    @NonNull
    public final MaterialButton addYearButton;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout layoutYears;
    @NonNull
    public final TextViewSecondary subtitle;
    @NonNull
    public final TextViewPrimary title;

    /**
     * Set to -1 so the binding reports pending work until executeBindings first runs;
     * invalidateAll sets it to 0x1 again.
     */
    public long dirtyFlags = -1L;

    public DialogTimetableStaticEditBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton addYearButton, View divider, LinearLayout layoutYears, TextViewSecondary subtitle, TextViewPrimary title) {
        // No observed LiveData slots are reserved, so onFieldChange has nothing to handle.
        super(bindingComponent, rootView, 0);
        this.addYearButton = addYearButton;
        this.divider = divider;
        this.layoutYears = layoutYears;
        this.subtitle = subtitle;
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
        // Refuses every variable, so the caller learns this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, every field change is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

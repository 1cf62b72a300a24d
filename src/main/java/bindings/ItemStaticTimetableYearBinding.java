package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.R;

/** Binding of item_static_timetable_year (a year of the static timetable with its delete, preview and file buttons); DataBinderMapperImpl maps the views. */
public class ItemStaticTimetableYearBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
    }

    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final MaterialButton previewButton;
    @NonNull
    public final MaterialButton uploadButton;
    @NonNull
    public final TextViewPrimary yearText;

    public long dirtyFlags = -1L;

    public ItemStaticTimetableYearBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton deleteButton, MaterialButton previewButton, MaterialButton uploadButton, TextViewPrimary yearText) {
        super(bindingComponent, rootView, 0);
        this.deleteButton = deleteButton;
        this.previewButton = previewButton;
        this.uploadButton = uploadButton;
        this.yearText = yearText;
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

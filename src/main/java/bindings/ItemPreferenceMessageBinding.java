/*
 * Binds a settings note row: text1 shows the row data's title, from its string resource when that
 * id is non-zero and from its text otherwise. Setting variable 1 marks bit 1 and rebinds, and the
 * pass writes the text only when data is present.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding of item_preference_message: a settings note row showing the row's title (resource or
 * text). DataBinderMapperImpl maps the views and passes them to the constructor.
 */
public class ItemPreferenceMessageBinding extends ViewDataBinding {

    /**
     * Null, so no extra views are looked up by id.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    public final TextViewSecondary text1;

    @Nullable
    private PreferenceData data;

    /**
     * Starts at -1 and the constructor never calls invalidateAll, so the first executeBindings
     * still sees bit 1 and writes the title if data is already set.
     */
    public long dirtyFlags = -1L;

    public ItemPreferenceMessageBinding(@Nullable Object bindingComponent, @NonNull View rootView, TextViewSecondary text1) {
        super(bindingComponent, rootView, 0);
        this.text1 = text1;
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
        // Any id other than 1 is refused and leaves the stored data unchanged.
        if (variableId != 1) return false;
        data = (PreferenceData) variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        PreferenceData row = data;
        // A null row leaves text1 as it was.
        if ((flags & 0x1L) != 0 && row != null) {
            // A non-zero resource id wins over the text.
            if (row.getTitle() != 0) text1.setText(row.getTitle());
            else text1.setText(row.getTitleText());
        }
    }
}

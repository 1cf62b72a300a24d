/*
 * Shows a message row's text, taken from the row data. setVariable stores the row, sets bit 0x2
 * and requests a rebind, and executeBindings then writes the row's text into the base's title
 * view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.SingleChoiceTextBinding;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Binding of item_single_choice_message, a message row of the single-choice dialog; the adapter sets the text. */
public class ItemSingleChoiceMessageBinding extends SingleChoiceTextBinding {

    /**
     * Null, since no view needs an id-to-index entry.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    @Nullable
    private SingleChoiceItemData item;

    public long dirtyFlags = -1L;

    /**
     * The view arrives already found and no invalidateAll is called. The initial -1 flags still
     * make the first executeBindings bind.
     */
    public ItemSingleChoiceMessageBinding(@Nullable Object bindingComponent, @NonNull View rootView, TextViewSecondary text1) {
        super(bindingComponent, rootView, text1);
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
        // Matches on type and ignores variableId. Any other value, null included, returns false
        // and leaves the stored row as it was.
        if (variable instanceof SingleChoiceItemData) {
            item = (SingleChoiceItemData) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            requestRebind();
            return true;
        }
        return false;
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
        // the row's text: literal text, else its resource
        SingleChoiceItemData data = item;
        // 0x3 covers a full refresh (0x1) or a new row (0x2), and with no row the text is left as
        // it was. Example: -1 & 0x3 is 0x3, so the first pass binds.
        if ((flags & 0x3L) != 0 && data != null) {
            // A non-null text is used even when empty. With a null text and a null or zero
            // resource id, the previous text stays.
            if (data.getTitleText() != null) {
                title.setText(data.getTitleText());
            } else if (data.getTitleResId() != null && data.getTitleResId() != 0) {
                title.setText(data.getTitleResId());
            }
        }
    }
}

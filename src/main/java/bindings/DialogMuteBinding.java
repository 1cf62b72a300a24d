/*
 * Keeps references to the mute dialog's views: texts, a switch, a plain view and two buttons.
 * Nothing is bound to data and no variable is accepted, so a binding pass only clears the dirty
 * bits.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.LineView;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Binding of dialog_mute; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class DialogMuteBinding extends ViewDataBinding {

    /**
     * Only the space, a text and a line at indexes 8 to 10 are listed here, and none of those
     * three gets a field.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_mute_space8, 8);
        viewsWithIds.put(R.id.dialog_mute_text9, 9);
        viewsWithIds.put(R.id.dialog_mute_line10, 10);
    }

    public final TextViewPrimary text1;
    public final MaterialSwitch toggle2;
    public final View view3;
    public final TextViewPrimary text4;
    public final TextViewSecondary text5;
    public final MaterialButton button6;
    public final MaterialButton button7;

    /**
     * -1 means a pass is pending from creation; after that, only bit 0x1 is used.
     */
    public long dirtyFlags = -1L;

    /**
     * Parameters come in a different order from the fields and are stored by name, so callers must
     * follow this order.
     */
    public DialogMuteBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton button6, MaterialButton button7, View view3, MaterialSwitch toggle2, TextViewSecondary text5, TextViewPrimary text1, TextViewPrimary text4) {
        // No observable slots, so onFieldChange always returns false.
        super(bindingComponent, rootView, 0);
        this.button6 = button6;
        this.button7 = button7;
        this.view3 = view3;
        this.toggle2 = toggle2;
        this.text5 = text5;
        this.text1 = text1;
        this.text4 = text4;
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
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Clearing the bits is the whole pass.
            dirtyFlags = 0;
        }
    }
}

/*
 * Passes the colour screen's title, list, two buttons and layout to ButtonRecyclerBinding, which
 * holds them. With no variables or observed data, this class only tracks the one pending first
 * pass.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import app.databinding.ButtonRecyclerBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of fragment_color (a list of colours with two buttons); no variables. */
public class FragmentColorBinding extends ButtonRecyclerBinding {

    /**
     * The title, list and the two buttons, mapped to binding indexes 1 to 4.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_color_text1, 1);
        viewsWithIds.put(R.id.fragment_color_list2, 2);
        viewsWithIds.put(R.id.fragment_color_button3, 3);
        viewsWithIds.put(R.id.fragment_color_button4, 4);
    }

    /**
     * -1 until the first executeBindings, so hasPendingBindings reports work; invalidateAll sets
     * 0x1.
     */
    public long dirtyFlags = -1L;

    public FragmentColorBinding(@Nullable Object bindingComponent, @NonNull View rootView, ButtonOutline button3, ButtonOutline button4, ConstraintLayout root, CoolRecyclerView list2, TextViewPrimary text1) {
        super(bindingComponent, rootView, button3, button4, root, list2, text1);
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
        // Refuses every variable, so setVariable returns false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No data is observed, so field changes are always declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}

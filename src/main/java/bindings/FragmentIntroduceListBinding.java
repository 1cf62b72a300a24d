/*
 * Hands the wizard list view to IntroduceSingleChoiceBinding. This layout binds no data, so the
 * class only records whether its first pass has run.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.IntroduceSingleChoiceBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Binding of fragment_introduce_list; no variables. */
public class FragmentIntroduceListBinding extends IntroduceSingleChoiceBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The list is mapped to binding index 1.
        viewsWithIds.put(R.id.fragment_introduce_list_list1, 1);
    }

    /**
     * -1 until executeBindings first runs; invalidateAll sets 0x1 to ask for another empty pass.
     */
    public long dirtyFlags = -1L;

    public FragmentIntroduceListBinding(@Nullable Object bindingComponent, @NonNull View rootView, CoolRecyclerView list1) {
        super(bindingComponent, rootView, list1);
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
        // Refuses every variable, since none is declared.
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

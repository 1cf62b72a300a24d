/*
 * Inflates the Hijri event list screen: mapBindings finds the root, the date list and the today
 * button, and passes the last two to FragmentDateListBinding. No expression is bound, so the
 * binding only tracks its first pass, and setViewModel only stores the model for code outside this
 * class.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.FragmentDateListBinding;
import app.main.background.PrayerViewModel;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Binding of fragment_hijri_event; the view model is kept for the fragment, nothing in the layout is bound to it. */
public class FragmentHijriEventBinding extends FragmentDateListBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.date_list, 1);
        viewsWithIds.put(R.id.today_button, 2);
    }

    public long dirtyFlags = -1L;

    public FragmentHijriEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bindings: index 0 is the root, 1 the date list, 2 the today button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private FragmentHijriEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CoolRecyclerView) bindings[1], (ExtendedFloatingActionButton) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @Override
    public void setViewModel(@Nullable PrayerViewModel viewModel) {
        // Only the field is set; no dirty bit or rebind follows, so assigning a model never
        // schedules executeBindings.
        this.viewModel = viewModel;
    }
}

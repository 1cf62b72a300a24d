/*
 * Binds activity_main without variables. The constructor maps the root, toolbar, pager and bottom
 * navigation into a four-slot array and passes the three views to MainActivityBinding. It passes
 * them in that class's order (navigation, toolbar, pager), not in slot order. Nothing is observed,
 * so each bind only clears the pending flags.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.main.MainToolbar;

import app.databinding.MainActivityBinding;

/** Binding of activity_main: toolbar, the six-page pager and the bottom navigation; no variables. */
public class ActivityMainBinding extends MainActivityBinding {

    /**
     * Created at declaration and filled in the static block: toolbar 1, pager 2, bottom_nav 3.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.pager, 2);
        viewsWithIds.put(R.id.bottom_nav, 3);
    }

    /**
     * Private, and only read or written under the binding's lock.
     */
    private long dirtyFlags = -1L;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the superclass constructor's order: slot 3, then slot 1, then slot 2.
        super(bindingComponent, root, (BottomNavigationView) bindings[3], (MainToolbar) bindings[1],
                (ViewPager2) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root view, then schedules the first bind.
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
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Ends the pending state; no view property is bound.
            dirtyFlags = 0;
        }
    }
}

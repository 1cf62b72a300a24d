/*
 * Keeps the main toolbar's views as fields for callers to set directly. Nothing is bound from
 * data, so the overridden methods only keep the dirty flag that tells data binding whether a pass
 * is pending.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewOnPrimary;

/**
 * Binding of toolbar_main, the content of the main screen's toolbar: a title (location) and two
 * buttons that switch between the pages of a tab. It binds no variables; DataBinderMapperImpl maps
 * the views and calls the constructor.
 */
public class ToolbarMainBinding extends ViewDataBinding {

    /**
     * Layout id to slot, 1 to 3. The container has no entry here and arrives as a constructor
     * argument like the other views.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar_title, 1);
        viewsWithIds.put(R.id.toolbar_left_button, 2);
        viewsWithIds.put(R.id.toolbar_right_button, 3);
    }

    public final MaterialButton leftButton;
    public final MaterialButton rightButton;
    public final ConstraintLayout container;
    public final TextViewOnPrimary title;

    /**
     * -1 sets every bit, so a pending pass is reported until the first executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public ToolbarMainBinding(@Nullable Object bindingComponent, View root, MaterialButton leftButton,
            MaterialButton rightButton, ConstraintLayout container, TextViewOnPrimary title) {
        // Zero local fields: there is nothing observable to watch.
        super(bindingComponent, root, 0);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.container = container;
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
        // Refuses every variable id, since none is handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the title and the buttons are changed by whoever holds the
            // binding, never here.
            dirtyFlags = 0;
        }
    }
}

/*
 * Holds the views of the inner-shape popup: eight shape images, six lock icons and a side label.
 * One mapBindings walk finds them, and they are stored as typed fields. No variables are bound and
 * nothing is observed, so the overridden methods only manage the dirty flag. Callers read and
 * change the views directly through the fields.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of popup_inner_shape (the widget's eight inner shapes, their lock marks and the side label); no variables. */
public class PopupInnerShapeBinding extends ViewDataBinding {

    /**
     * Layout id to slot, 1 to 15; slot 0 is the root, which is why the lookup array has 16
     * entries.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_side, 1);
        viewsWithIds.put(R.id.iv_shape0, 2);
        viewsWithIds.put(R.id.iv_shape1, 3);
        viewsWithIds.put(R.id.iv_shape2, 4);
        viewsWithIds.put(R.id.iv_shape3, 5);
        viewsWithIds.put(R.id.iv_shape4, 6);
        viewsWithIds.put(R.id.iv_shape5, 7);
        viewsWithIds.put(R.id.iv_shape6, 8);
        viewsWithIds.put(R.id.iv_shape7, 9);
        viewsWithIds.put(R.id.iv_primary_lock0, 10);
        viewsWithIds.put(R.id.iv_primary_lock1, 11);
        viewsWithIds.put(R.id.iv_secondary_lock0, 12);
        viewsWithIds.put(R.id.iv_secondary_lock1, 13);
        viewsWithIds.put(R.id.iv_secondary_lock2, 14);
        viewsWithIds.put(R.id.iv_secondary_lock3, 15);
    }

    @NonNull
    public final TextViewPrimary tvSide;
    @NonNull
    public final ImageView ivShape0;
    @NonNull
    public final ImageView ivShape1;
    @NonNull
    public final ImageView ivShape2;
    @NonNull
    public final ImageView ivShape3;
    @NonNull
    public final ImageView ivShape4;
    @NonNull
    public final ImageView ivShape5;
    @NonNull
    public final ImageView ivShape6;
    @NonNull
    public final ImageView ivShape7;
    @NonNull
    public final ImageView ivPrimaryLock0;
    @NonNull
    public final ImageView ivPrimaryLock1;
    @NonNull
    public final ImageView ivSecondaryLock0;
    @NonNull
    public final ImageView ivSecondaryLock1;
    @NonNull
    public final ImageView ivSecondaryLock2;
    @NonNull
    public final ImageView ivSecondaryLock3;

    public long dirtyFlags = -1L;

    public PopupInnerShapeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills an array of 16 entries by these slot numbers.
        // The size must stay one above the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewsWithIds));
    }

    private PopupInnerShapeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields: nothing observable is tracked.
        super(bindingComponent, root, 0);
        // Each cast follows the slot in the table. A layout view of another type under one of
        // these ids throws ClassCastException here.
        this.tvSide = (TextViewPrimary) bindings[1];
        this.ivShape0 = (ImageView) bindings[2];
        this.ivShape1 = (ImageView) bindings[3];
        this.ivShape2 = (ImageView) bindings[4];
        this.ivShape3 = (ImageView) bindings[5];
        this.ivShape4 = (ImageView) bindings[6];
        this.ivShape5 = (ImageView) bindings[7];
        this.ivShape6 = (ImageView) bindings[8];
        this.ivShape7 = (ImageView) bindings[9];
        this.ivPrimaryLock0 = (ImageView) bindings[10];
        this.ivPrimaryLock1 = (ImageView) bindings[11];
        this.ivSecondaryLock0 = (ImageView) bindings[12];
        this.ivSecondaryLock1 = (ImageView) bindings[13];
        this.ivSecondaryLock2 = (ImageView) bindings[14];
        this.ivSecondaryLock3 = (ImageView) bindings[15];
        ((View) bindings[0]).setTag(null);
        // Tags the root so the binding can later be retrieved from the view.
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, which writes nothing.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write, so the pass only clears the flag that hasPendingBindings
            // reads.
            dirtyFlags = 0;
        }
    }
}

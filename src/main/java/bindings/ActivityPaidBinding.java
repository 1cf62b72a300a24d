/*
 * Binds activity_paid with no variables. The constructor maps the root and eight purchase views
 * into a nine-slot array: card, price, text, buy card, progress, message, retry and done. It
 * passes them in slot order to PurchaseLayoutBinding. No field is observed and executeBindings
 * sets nothing, so those views show whatever other code puts in them. The binding only tracks
 * whether a bind is pending.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.PurchaseLayoutBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Binding of activity_paid. */
public class ActivityPaidBinding extends PurchaseLayoutBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 8, in the order the constructor passes them on.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.purchase_card, 1);
        viewsWithIds.put(R.id.price_text, 2);
        viewsWithIds.put(R.id.purchase_text, 3);
        viewsWithIds.put(R.id.purchase_buy, 4);
        viewsWithIds.put(R.id.purchase_progress, 5);
        viewsWithIds.put(R.id.purchase_message, 6);
        viewsWithIds.put(R.id.purchase_retry, 7);
        viewsWithIds.put(R.id.purchase_done, 8);
    }

    /**
     * Pending from the start; the constructor's invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityPaidBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    private ActivityPaidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // purchase_buy is cast to MaterialCardView, not to a button. If any view's type does not
        // match its id in the layout, the cast fails here with ClassCastException.
        super(bindingComponent, root, (MaterialCardView) bindings[1], (TextViewPrimary) bindings[2], (TextViewSecondary) bindings[3],
                (MaterialCardView) bindings[4], (ProgressBar) bindings[5], (TextView) bindings[6], (MaterialButton) bindings[7], (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be looked up from that view.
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
        // No observed slots, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Resets the flags; hasPendingBindings then returns false until the next
            // invalidateAll.
            dirtyFlags = 0;
        }
    }
}

/*
 * Holds the views of the Hijri information dialog as fields for the code that shows it; nothing
 * here is bound to data. It has no observable slots and accepts no variables. executeBindings
 * therefore has nothing to apply and only clears the dirty bits, so a rebind after invalidateAll
 * does no view work.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.LineView;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of dialog_hijri_information; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class DialogHijriInformationBinding extends ViewDataBinding {

    /**
     * Maps each listed view id to its index in the bindings array. Of these entries, only the view
     * ones have a field here; the scroll, text and line entries do not.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_hijri_information_scroll5, 5);
        viewsWithIds.put(R.id.dialog_hijri_information_view6, 6);
        viewsWithIds.put(R.id.dialog_hijri_information_text7, 7);
        viewsWithIds.put(R.id.dialog_hijri_information_view8, 8);
        viewsWithIds.put(R.id.dialog_hijri_information_text9, 9);
        viewsWithIds.put(R.id.dialog_hijri_information_view10, 10);
        viewsWithIds.put(R.id.dialog_hijri_information_text11, 11);
        viewsWithIds.put(R.id.dialog_hijri_information_view12, 12);
        viewsWithIds.put(R.id.dialog_hijri_information_text13, 13);
        viewsWithIds.put(R.id.dialog_hijri_information_view14, 14);
        viewsWithIds.put(R.id.dialog_hijri_information_text15, 15);
        viewsWithIds.put(R.id.dialog_hijri_information_view16, 16);
        viewsWithIds.put(R.id.dialog_hijri_information_text17, 17);
        viewsWithIds.put(R.id.dialog_hijri_information_view18, 18);
        viewsWithIds.put(R.id.dialog_hijri_information_text19, 19);
        viewsWithIds.put(R.id.dialog_hijri_information_line20, 20);
    }

    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final MaterialButton button4;
    public final View view6;
    public final View view8;
    public final View view10;
    public final View view12;
    public final View view14;
    public final View view16;
    public final View view18;

    /**
     * Starts at -1, so a binding pass is pending from creation; hasPendingBindings reports true
     * until executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    /**
     * Parameters come in a different order from the fields (buttons 1, 3, 4, 2, then the views out
     * of order). Each is stored by name, so callers must pass them in this parameter order.
     */
    public DialogHijriInformationBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton button1, MaterialButton button3, MaterialButton button4, MaterialButton button2, View view14, View view16, View view12, View view8, View view10, View view18, View view6) {
        // 0: no LiveData or observable field is watched, so onFieldChange has nothing to handle
        // and returns false.
        super(bindingComponent, rootView, 0);
        this.button1 = button1;
        this.button3 = button3;
        this.button4 = button4;
        this.button2 = button2;
        this.view14 = view14;
        this.view16 = view16;
        this.view12 = view12;
        this.view8 = view8;
        this.view10 = view10;
        this.view18 = view18;
        this.view6 = view6;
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
        // No variable is declared for this layout, so every id is refused.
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
            // Clearing the bits under the lock is the whole pass; there are no bound expressions
            // to evaluate.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}

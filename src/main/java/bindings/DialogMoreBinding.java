/*
 * Holds the views of the more dialog so the code that shows it can reach them by field; nothing in
 * the layout is bound to data. The views come in six groups of a view, a button and a text at
 * consecutive indexes 1 to 18. With no observable slots and no variables, a binding pass only
 * clears the dirty bits.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of dialog_more; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class DialogMoreBinding extends ViewDataBinding {

    /**
     * Maps each view id to its index in the bindings array. All 18 indexes after the root are
     * listed, and each has a field below.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_more_view1, 1);
        viewsWithIds.put(R.id.dialog_more_button2, 2);
        viewsWithIds.put(R.id.dialog_more_text3, 3);
        viewsWithIds.put(R.id.dialog_more_view4, 4);
        viewsWithIds.put(R.id.dialog_more_button5, 5);
        viewsWithIds.put(R.id.dialog_more_text6, 6);
        viewsWithIds.put(R.id.dialog_more_view7, 7);
        viewsWithIds.put(R.id.dialog_more_button8, 8);
        viewsWithIds.put(R.id.dialog_more_text9, 9);
        viewsWithIds.put(R.id.dialog_more_view10, 10);
        viewsWithIds.put(R.id.dialog_more_button11, 11);
        viewsWithIds.put(R.id.dialog_more_text12, 12);
        viewsWithIds.put(R.id.dialog_more_view13, 13);
        viewsWithIds.put(R.id.dialog_more_button14, 14);
        viewsWithIds.put(R.id.dialog_more_text15, 15);
        viewsWithIds.put(R.id.dialog_more_view16, 16);
        viewsWithIds.put(R.id.dialog_more_button17, 17);
        viewsWithIds.put(R.id.dialog_more_text18, 18);
    }

    public final View view1;
    public final MaterialButton button2;
    public final TextViewPrimary text3;
    public final View view4;
    public final MaterialButton button5;
    public final TextViewPrimary text6;
    public final View view7;
    public final MaterialButton button8;
    public final TextViewPrimary text9;
    public final View view10;
    public final MaterialButton button11;
    public final TextViewPrimary text12;
    public final View view13;
    public final MaterialButton button14;
    public final TextViewPrimary text15;
    public final View view16;
    public final MaterialButton button17;
    public final TextViewPrimary text18;

    /**
     * -1 marks a pass as pending from creation. invalidateAll later sets only 0x1, and
     * executeBindings resets the value to 0.
     */
    public long dirtyFlags = -1L;

    /**
     * Parameters are grouped by type and come in an order unlike the fields (buttons 2, 14, 17, 8,
     * 11, 5 and so on). Each is stored by name, so a caller must match this parameter order, not
     * the index order.
     */
    public DialogMoreBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton button2, MaterialButton button14, MaterialButton button17, MaterialButton button8, MaterialButton button11, MaterialButton button5, TextViewPrimary text3, TextViewPrimary text15, TextViewPrimary text18, TextViewPrimary text9, TextViewPrimary text12, TextViewPrimary text6, View view1, View view13, View view16, View view7, View view10, View view4) {
        // 0 observable slots: nothing is watched, so onFieldChange has no slot to handle.
        super(bindingComponent, rootView, 0);
        this.button2 = button2;
        this.button14 = button14;
        this.button17 = button17;
        this.button8 = button8;
        this.button11 = button11;
        this.button5 = button5;
        this.text3 = text3;
        this.text15 = text15;
        this.text18 = text18;
        this.text9 = text9;
        this.text12 = text12;
        this.text6 = text6;
        this.view1 = view1;
        this.view13 = view13;
        this.view16 = view16;
        this.view7 = view7;
        this.view10 = view10;
        this.view4 = view4;
    }

    @Override
    public void invalidateAll() {
        // Replaces the bits rather than adding to them; with only one bit in use, the result is
        // the same.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from creation until the first executeBindings, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared for this layout, so every id and value is refused.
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
            // Taking and clearing the bits is the whole pass; no view is changed here.
            dirtyFlags = 0;
        }
    }
}

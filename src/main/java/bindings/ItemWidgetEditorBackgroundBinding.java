/*
 * Binds one widget-editor row for the background settings, keeping each view as a named field and
 * also handing them to the shared editor-row base. Setting the item or the listener sets the dirty
 * bit and asks for a rebind. executeBindings then clears the bit and copies the item's title, two
 * colours, index and extra text onto the views. The dirty flag is the only state the methods
 * share, and every read and write of it holds the instance lock, so a setter on another thread and
 * a rebind pass see one value.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.welnetro.ahisab.views.CircleStrokeView;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.R;

/** Binding of item_widget_editor_background (the widget editor's background row: colour circles, preview, shape menu, transparency slider); DataBinderMapperImpl maps the views. */
public class ItemWidgetEditorBackgroundBinding extends app.databinding.WidgetEditorItemBinding {

    /**
     * Maps layout ids to slot numbers 6 to 15 for the views found by id alone; views up to slot 5
     * have no entry here.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_widget_editor_background_view6, 6);
        viewsWithIds.put(R.id.item_widget_editor_background_menu7, 7);
        viewsWithIds.put(R.id.item_widget_editor_background_view8, 8);
        viewsWithIds.put(R.id.item_widget_editor_background_text9, 9);
        viewsWithIds.put(R.id.item_widget_editor_background_text10, 10);
        viewsWithIds.put(R.id.item_widget_editor_background_slider11, 11);
        viewsWithIds.put(R.id.item_widget_editor_background_view12, 12);
        viewsWithIds.put(R.id.item_widget_editor_background_text13, 13);
        viewsWithIds.put(R.id.item_widget_editor_background_view14, 14);
        viewsWithIds.put(R.id.item_widget_editor_background_text15, 15);
    }

    @NonNull
    public final CircleStrokeView circle2;
    @NonNull
    public final CircleStrokeView circle3;
    @NonNull
    public final ImageView image4;
    @NonNull
    public final TextInputLayout inputLayout1;
    @NonNull
    public final ExposedDropDownMenu menu7;
    @NonNull
    public final Slider slider11;
    @NonNull
    public final TextViewPrimary text10;
    @NonNull
    public final TextViewPrimary text13;
    @NonNull
    public final TextViewPrimary text15;
    @NonNull
    public final TextViewSecondary text5;
    @NonNull
    public final TextViewPrimary text9;
    @NonNull
    public final View view12;
    @NonNull
    public final View view14;
    @NonNull
    public final View view6;
    @NonNull
    public final View view8;

    /**
     * Bit 0x1 means the item or listener changed. Starting at -1 sets every bit, so a pass is
     * reported as pending before the first executeBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * The base takes the views in its own order, which differs from this parameter order, so a new
     * view must be matched by name in both lists, never by position.
     */
    public ItemWidgetEditorBackgroundBinding(@Nullable Object bindingComponent, @NonNull View rootView, CircleStrokeView circle2, CircleStrokeView circle3, ImageView image4, ExposedDropDownMenu menu7, Slider slider11, TextInputLayout inputLayout1, TextViewPrimary text9, TextViewPrimary text10, TextViewPrimary text13, TextViewPrimary text15, TextViewSecondary text5, View view6, View view8, View view12, View view14) {
        // The label under the text colour shows while that colour is automatic (the adapter's extra toggle).
        super(bindingComponent, rootView, view6, inputLayout1, menu7, circle2, circle3, image4, text9, view8, text10, slider11, text13, view12, text15, view14,
                rootView.findViewById(R.id.item_widget_editor_background_auto));
        this.circle2 = circle2;
        this.circle3 = circle3;
        this.image4 = image4;
        this.menu7 = menu7;
        this.slider11 = slider11;
        this.inputLayout1 = inputLayout1;
        this.text9 = text9;
        this.text10 = text10;
        this.text13 = text13;
        this.text15 = text15;
        this.text5 = text5;
        this.view6 = view6;
        this.view8 = view8;
        this.view12 = view12;
        this.view14 = view14;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any other bits, leaving only the single change bit set.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flag is read.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is the row's item and id 2 the adapter's listener. Any other id returns false so
        // the caller knows this layout lacks it, and a value of the wrong type under a known id
        // throws ClassCastException at the cast.
        if (variableId == 1) {
            item = (widget.editor.ui.EditorItem) variable;
        } else if (variableId == 2) {
            listener = (com.welnetro.ahisab.widget.editor.WidgetEditorAdapter.IWidgetEditorAdapter) variable;
        } else {
            return false;
        }
        synchronized (this) {
            // Both variables share the one bit, so a change to either rebinds the whole row.
            dirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it, so several setVariable
        // calls in a row normally lead to one pass.
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the item is observed, so only setVariable or invalidateAll cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the views are written means a setVariable that arrives during the
            // pass sets the bit again and gets its own pass.
            dirtyFlags = 0;
        }
        widget.editor.ui.EditorItem row = item;
        // A null item leaves the views as they are, and the listener is never read in this pass.
        if (row == null) return;
        app.databinding.ViewBindingAdapters.setTextResource(text5, row.getTitle());
        app.databinding.ViewBindingAdapters.setCircleColor(row.getSummary(), circle2);
        app.databinding.ViewBindingAdapters.setCircleColor(row.getMode(), circle3);
        // String.valueOf turns the index into text, e.g. 3 becomes "3". An int passed straight to
        // setText would be taken as a string resource id.
        text10.setText(String.valueOf(row.getIndex()));
        text15.setText(row.getExtra());
    }
}

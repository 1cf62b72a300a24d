/*
 * Binds one widget-editor row for the highlights settings, keeping each view as a named field and
 * passing them to the highlights base as well. Setting the item or the listener sets the single
 * dirty bit and requests a rebind. executeBindings clears the bit and writes the item's title, two
 * colours and extra text, with no index shown. The flag is read and written only under the
 * instance lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.welnetro.ahisab.views.CircleStrokeView;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.R;

/** Binding of item_widget_editor_highlights (the widget editor's highlights row: colour circles, preview, style menu); DataBinderMapperImpl maps the views. */
public class ItemWidgetEditorHighlightsBinding extends app.databinding.HighlightsEditorBinding {

    /**
     * Maps layout ids to slot numbers 7 to 13 for the views found by id alone; views up to slot 6
     * are not in this table.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_widget_editor_highlights_view7, 7);
        viewsWithIds.put(R.id.item_widget_editor_highlights_view8, 8);
        viewsWithIds.put(R.id.item_widget_editor_highlights_text9, 9);
        viewsWithIds.put(R.id.item_widget_editor_highlights_view10, 10);
        viewsWithIds.put(R.id.item_widget_editor_highlights_text11, 11);
        viewsWithIds.put(R.id.item_widget_editor_highlights_view12, 12);
        viewsWithIds.put(R.id.item_widget_editor_highlights_text13, 13);
    }

    @NonNull
    public final CircleStrokeView circle4;
    @NonNull
    public final CircleStrokeView circle5;
    @NonNull
    public final ImageView image6;
    @NonNull
    public final TextInputLayout inputLayout1;
    @NonNull
    public final ExposedDropDownMenu menu2;
    @NonNull
    public final TextViewPrimary text11;
    @NonNull
    public final TextViewPrimary text13;
    @NonNull
    public final TextViewSecondary text3;
    @NonNull
    public final TextViewPrimary text9;
    @NonNull
    public final View view10;
    @NonNull
    public final View view12;
    @NonNull
    public final View view7;
    @NonNull
    public final View view8;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    public long dirtyFlags = -1L;

    public ItemWidgetEditorHighlightsBinding(@Nullable Object bindingComponent, @NonNull View rootView, CircleStrokeView circle4, CircleStrokeView circle5, ImageView image6, ExposedDropDownMenu menu2, TextInputLayout inputLayout1, TextViewPrimary text11, TextViewPrimary text9, TextViewSecondary text3, TextViewPrimary text13, View view7, View view10, View view8, View view12) {
        // The base gets the views in its own order: view7, the input layout, the menu, the image,
        // both circles, then the remaining texts and views. A new view must be matched by name
        // against that order.
        super(bindingComponent, rootView, view7, inputLayout1, menu2, image6, circle4, circle5, text9, view8, text11, view10, text13, view12);
        this.circle4 = circle4;
        this.circle5 = circle5;
        this.image6 = image6;
        this.menu2 = menu2;
        this.inputLayout1 = inputLayout1;
        this.text11 = text11;
        this.text9 = text9;
        this.text3 = text3;
        this.text13 = text13;
        this.view7 = view7;
        this.view10 = view10;
        this.view8 = view8;
        this.view12 = view12;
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
        // Id 1 is the item and id 2 the listener. Other ids return false, and a value of the wrong
        // type under a known id throws ClassCastException at the cast.
        if (variableId == 1) {
            item = (widget.editor.ui.EditorItem) variable;
        } else if (variableId == 2) {
            listener = (com.welnetro.ahisab.widget.editor.WidgetEditorAdapter.IWidgetEditorAdapter) variable;
        } else {
            return false;
        }
        synchronized (this) {
            // One bit serves both variables, so either change redraws the whole row.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside the item alone never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the writes, so a setter that runs during the pass
            // schedules a new one.
            dirtyFlags = 0;
        }
        widget.editor.ui.EditorItem row = item;
        // With no item the views keep their previous content.
        if (row == null) return;
        app.databinding.ViewBindingAdapters.setTextResource(text3, row.getTitle());
        // getSummary colours circle4 and getMode colours circle5, both through the same shared
        // adapter method.
        app.databinding.ViewBindingAdapters.setCircleColor(row.getSummary(), circle4);
        app.databinding.ViewBindingAdapters.setCircleColor(row.getMode(), circle5);
        text13.setText(row.getExtra());
    }
}

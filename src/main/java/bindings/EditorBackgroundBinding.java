/*
 * Abstract base for a widget editor row that exposes its slider and drop-down; the row item and
 * listener are plain public fields, and no LiveData is observed.
 */
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.slider.Slider;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.widget.editor.WidgetEditorAdapter;
import widget.editor.ui.EditorItem;

/** A widget editor row with a drop-down and a transparency slider: variable 1 is the row, 2 the listener. */
public abstract class EditorBackgroundBinding extends ViewDataBinding {
    /**
     * Public and mutable: subclasses or callers assign the row and listener directly.
     */
    public EditorItem item;
    public WidgetEditorAdapter.IWidgetEditorAdapter listener;
    public final Slider slider;
    public final ExposedDropDownMenu dropdown;

    protected EditorBackgroundBinding(Object bindingComponent, View root, Slider slider, ExposedDropDownMenu dropdown) {
        super(bindingComponent, root, 0);
        this.slider = slider;
        this.dropdown = dropdown;
    }
}

/*
 * Collects the views of one highlights row in the widget editor, plus two variables: the row's
 * EditorItem and the adapter listener. The constructor stores the twelve views once. The item and
 * listener are plain public fields with no setters, so whoever binds the row assigns them
 * directly.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.widget.editor.WidgetEditorAdapter;
import widget.editor.ui.EditorItem;

/** The views of the widget editor's highlights row: variable 1 is the row, 2 the listener. */
public abstract class HighlightsEditorBinding extends ViewDataBinding {
    /**
     * Mutable and public with no setter, so assigning it here does not refresh any view by itself.
     */
    public EditorItem item;
    public WidgetEditorAdapter.IWidgetEditorAdapter listener;
    public final View mBorder;
    public final TextInputLayout mInputLayout;
    public final ExposedDropDownMenu mDropDown;
    public final View mPlacementButton;
    public final View mEditButton;
    public final View mDeleteButton;
    public final View mBeforeLabel;
    public final View mBeforeInput;
    public final View mAfterLabel;
    public final View mAfterInput;
    public final View mExtraLabel;
    public final View mExtraValue;

    protected HighlightsEditorBinding(Object bindingComponent, View root, View border, TextInputLayout inputLayout,
            ExposedDropDownMenu dropDown, View placementButton, View editButton, View deleteButton, View beforeLabel,
            View beforeInput, View afterLabel, View afterInput, View extraLabel, View extraValue) {
        // No observed fields, so changes inside the EditorItem do not redraw the row on their own.
        super(bindingComponent, root, 0);
        mBorder = border;
        mInputLayout = inputLayout;
        mDropDown = dropDown;
        mPlacementButton = placementButton;
        mEditButton = editButton;
        mDeleteButton = deleteButton;
        mBeforeLabel = beforeLabel;
        mBeforeInput = beforeInput;
        mAfterLabel = afterLabel;
        mAfterInput = afterInput;
        mExtraLabel = extraLabel;
        mExtraValue = extraValue;
    }
}

/*
 * Stores the choice dialog's line view and list once for a generated subclass; no variables are
 * declared.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.LineView;

/**
 * Views of dialog_single_choice, the list dialog of the single- and multi-choice dialogs: the line
 * under the title (hidden without a title) and the list.
 */
public abstract class MultiChoiceDialogBinding extends ViewDataBinding {

    /**
     * Despite its name, titleView is a LineView, and no field here holds the title text itself.
     */
    public final LineView titleView;
    public final CoolRecyclerView recyclerView;

    protected MultiChoiceDialogBinding(Object bindingComponent, View root, LineView titleView,
            CoolRecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}

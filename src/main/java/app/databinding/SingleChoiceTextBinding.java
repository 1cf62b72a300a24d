/*
 * Holds the single text view shared by the title and message rows, so one binding type serves both
 * layouts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Views of the single-choice dialog's text rows (item_single_choice_title / _message): the text. */
public abstract class SingleChoiceTextBinding extends ViewDataBinding {

    public final TextView title;

    /**
     * No observed fields: the text is set directly on the title view.
     */
    protected SingleChoiceTextBinding(Object bindingComponent, View root, TextView title) {
        super(bindingComponent, root, 0);
        this.title = title;
    }
}

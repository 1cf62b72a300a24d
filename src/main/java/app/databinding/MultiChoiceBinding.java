/*
 * Holds a multi-choice row's check box and title together with its choice data and listener. Both
 * are nullable and stay unset until a subclass stores them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceAdapter;
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceData;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * A multi-choice row (item_multi_choice): a check box and the choice's title. Variables: 1 the
 * choice, 5 the listener a row click goes to.
 */
public abstract class MultiChoiceBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public final TextViewPrimary titleView;

    @Nullable
    protected MultiChoiceData item;
    /**
     * Protected with no accessor here, like item, so only a subclass or same-package code reaches
     * it.
     */
    @Nullable
    protected MultiChoiceAdapter.MultiChoiceAdapterI listener;

    protected MultiChoiceBinding(Object bindingComponent, View root, AppCompatCheckBox checkBox,
            TextViewPrimary titleView) {
        // Nothing is observed, so changing a MultiChoiceData does not update checkBox unless the
        // row is bound again.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.titleView = titleView;
    }
}

/*
 * Holds one show-or-hide row's checkbox and title, with the row data and the adapter callbacks as
 * protected variables. They are declared without setters or getters, so only a subclass reads or
 * writes them.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.preference.visibility.VisibilityAdapter;
import com.welnetro.ahisab.preference.visibility.VisibilityData;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Views of item_visibility (one prayer time that can be shown or hidden); variables: the row and the adapter callbacks. */
public abstract class VisibilityBindingBase extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public final TextViewPrimary titleView;

    /**
     * Both fields stay null until the subclass assigns them.
     */
    @Nullable
    protected VisibilityData item;
    @Nullable
    protected VisibilityAdapter.IVisibilityAdapter adapter;

    protected VisibilityBindingBase(Object bindingComponent, View root, AppCompatCheckBox checkBox, TextViewPrimary titleView) {
        // one observable slot: the row's checked flag
        super(bindingComponent, root, 1);
        this.checkBox = checkBox;
        this.titleView = titleView;
    }
}

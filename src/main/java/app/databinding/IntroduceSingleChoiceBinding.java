/*
 * Stores the setup page's one list view, handed in by a generated subclass. With no variables and
 * zero observed fields, everything shown is driven through recyclerView by outside code.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;

/** Views of fragment_introduce_list, a choice page of the setup wizard: its list. */
public abstract class IntroduceSingleChoiceBinding extends ViewDataBinding {

    public final CoolRecyclerView recyclerView;

    protected IntroduceSingleChoiceBinding(Object bindingComponent, View root, CoolRecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
}

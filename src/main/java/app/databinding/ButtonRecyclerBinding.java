/*
 * Holds typed references to a title, a recycler view and two outline buttons inside a constraint
 * layout. It has no bindable variables and no observable slots, which is the 0 passed to the base
 * constructor, so callers reach the views through the final fields.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.TextViewPrimary;

public abstract class ButtonRecyclerBinding extends ViewDataBinding {

    public final ButtonOutline buttonLeft;
    public final ButtonOutline buttonRight;
    public final ConstraintLayout rootLayout;
    public final CoolRecyclerView recyclerView;
    public final TextViewPrimary titleView;

    public ButtonRecyclerBinding(Object component, View root, ButtonOutline buttonLeft, ButtonOutline buttonRight, ConstraintLayout rootLayout, CoolRecyclerView recyclerView, TextViewPrimary titleView) {
        super(component, root, 0);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}

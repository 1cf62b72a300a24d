/*
 * Keeps the time zone screen's header container and list, each stored once by the constructor for
 * a generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;

/** Views of activity_timezone: a header area above the list (the toolbar is an included binding). */
public abstract class ListBindingBase extends ViewDataBinding {

    /**
     * No binding variable feeds headerContainer; this class declares none.
     */
    public final FrameLayout headerContainer;
    public final CoolRecyclerView rvContent;

    protected ListBindingBase(Object bindingComponent, View root, FrameLayout headerContainer,
            CoolRecyclerView rvContent) {
        // the included toolbar is the one observed binding
        super(bindingComponent, root, 1);
        this.headerContainer = headerContainer;
        this.rvContent = rvContent;
    }
}

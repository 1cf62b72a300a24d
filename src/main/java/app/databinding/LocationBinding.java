/*
 * Keeps the saved-locations list view, stored once. The binding has no variables and observes
 * nothing, so the list is driven through rvLocation directly.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Views of activity_location (saved locations): the list. */
public abstract class LocationBinding extends ViewDataBinding {

    public final CoolRecyclerView rvLocation;

    protected LocationBinding(Object bindingComponent, View root, CoolRecyclerView rvLocation) {
        super(bindingComponent, root, 0);
        this.rvLocation = rvLocation;
    }
}

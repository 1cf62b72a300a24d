/*
 * Base for activity_preference bindings; it holds the list of preferences, fixed at construction,
 * and observes nothing.
 */
package bindings;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Views of activity_preference (settings pages): the list of preferences. */
public abstract class Binding extends ViewDataBinding {

    public final CoolRecyclerView rvData;

    protected Binding(Object bindingComponent, View root, CoolRecyclerView rvData) {
        // Zero local fields; subclasses observe nothing.
        super(bindingComponent, root, 0);
        this.rvData = rvData;
    }
}

/*
 * Holds the views of activity_ringtone: the ringtone list, fixed at construction, and a nullable
 * view model that subclasses store through setViewModel.
 */
package bindings;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import app.ringtone.RingtoneViewModel;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Views of activity_ringtone (the sounds of a prayer or reminder): the list; variable: the view model. */
public abstract class ActivityRingtoneBinding extends ViewDataBinding {

    public final CoolRecyclerView rvRingtone;

    /**
     * Stays null until a subclass's setViewModel stores a model; getViewModel returns it
     * unchanged.
     */
    @Nullable
    protected RingtoneViewModel viewModel;

    protected ActivityRingtoneBinding(Object bindingComponent, View root, CoolRecyclerView rvRingtone) {
        // Passes 0 local fields because this class observes no LiveData or observable values.
        super(bindingComponent, root, 0);
        this.rvRingtone = rvRingtone;
    }

    @Nullable
    public RingtoneViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable RingtoneViewModel viewModel);
}

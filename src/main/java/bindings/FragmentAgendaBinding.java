/*
 * Binds the reminders tab: the PrayerViewModel supplies a LiveData list of AgendaData, observed in
 * slot 0, and each pass hands a copy of that list to the recycler view's MappedListAdapter. The
 * inflating constructor maps the root and the list, clears the root's layout tag, stores the
 * binding on the root and schedules the first pass. Since setVariable accepts nothing, the view
 * model reaches this binding only through setViewModel.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import java.util.ArrayList;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import app.adapter2.MappedListAdapter;
import app.main.background.PrayerViewModel;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.main.agenda.AgendaData;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Binding of fragment_agenda (the reminders tab): the view model's reminders (shawwalNote) go to the list's adapter. */
public class FragmentAgendaBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.agenda_list, 1);
    }

    public final CoolRecyclerView recyclerView;

    /** 1 the reminders, 2 the view model, 4 first pass. */
    public long dirtyFlags = -1L;

    public FragmentAgendaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bindings are mapped: index 0 is the root and index 1 the list from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private FragmentAgendaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for the reminders LiveData.
        super(bindingComponent, root, 1);
        this.recyclerView = (CoolRecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so only the reminders LiveData marks 0x1.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        PrayerViewModel viewModel = this.viewModel;
        // 0x7 covers every bit, so any change, a new model or the first pass reloads the list.
        if ((flags & 0x7L) != 0) {
            MutableLiveData<ArrayList<AgendaData>> reminders = viewModel != null ? viewModel.getShawwalNote() : null;
            updateLiveDataRegistration(0, reminders);
            ArrayList<AgendaData> list = reminders != null ? reminders.getValue() : null;
            // A null list or an adapter of another type leaves the shown items as they are;
            // otherwise the items are copied into a new ArrayList of Object before submission.
            if (list != null && recyclerView.getAdapter() instanceof MappedListAdapter) {
                ((MappedListAdapter) recyclerView.getAdapter()).submitItems(new ArrayList<Object>(list));
            }
        }
    }

    @Nullable
    protected PrayerViewModel viewModel;

    @Nullable
    public PrayerViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable PrayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }
}

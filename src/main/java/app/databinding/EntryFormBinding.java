/*
 * Keeps an edit form of seven text fields, six input layouts and an included toolbar in step with
 * an EntryViewModel. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears that mask under a lock, then reruns just the
 * blocks whose bit is set. Each block fetches one LiveData or observable from the view model,
 * registers on it under a local id equal to its bit, and pushes the value into a view. Four of the
 * fields report user edits through listeners attached on the first pass, and the toolbar binding
 * is invalidated, executed and given the lifecycle owner alongside this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

import app.location.listeners.EntryViewModel;

/**
 * Data-binding implementation of activity_location_edit; it tracks which view-model sources
 * changed in a 64-bit dirty mask and rebinds only the affected views.
 */
public final class EntryFormBinding extends FormBindingBase2 {

    /**
     * Sized to the 21 slots that mapBindings fills; only root slot 0 carries an included layout.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(21);

    /**
     * Maps ids of views that have no binding expressions to slots 15 to 20, so mapBindings finds
     * them by id rather than by tag.
     */
    public static final SparseIntArray VIEW_IDS;

    /** The four typed fields write back through one listener class, told apart by index. */
    public final ViewModelInverseListener nameListener = new ViewModelInverseListener(this, 0);
    public final ViewModelInverseListener latitudeListener = new ViewModelInverseListener(this, 1);
    public final ViewModelInverseListener longitudeListener = new ViewModelInverseListener(this, 2);
    public final ViewModelInverseListener elevationListener = new ViewModelInverseListener(this, 3);
    /**
     * Bits 0 to 15 mark the sixteen view-model sources, bit 16 a new view model and bit 17 the
     * first pass; the initial all-ones value is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;
    /**
     * Binding of the included toolbar; invalidation, pending checks, execution and the lifecycle
     * owner are all passed on to it.
     */
    public final ToolbarBinding mboundView14;

    static {
        // Slot 0, the root, includes the toolbar layout, whose binding lands in slot 14.
        INCLUDES.setIncludes(0,
                new String[] {"toolbar"},
                new int[] {14},
                new int[] {R.layout.toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.scroll_view, 15);
        VIEW_IDS.put(R.id.phone_layout, 16);
        VIEW_IDS.put(R.id.view_space, 17);
        VIEW_IDS.put(R.id.view_3, 18);
        VIEW_IDS.put(R.id.view_1, 19);
        VIEW_IDS.put(R.id.fab_save, 20);
    }

    public EntryFormBinding(DataBindingComponent component, View view) {
        // mapBindings returns a 21-element array indexed by slot, filled from view tags and
        // VIEW_IDS.
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, INCLUDES, VIEW_IDS));
    }

    private EntryFormBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Edit texts come from slots 2, 4, 6, 8, 10, 12 and 13, input layouts from 1, 3, 5, 7, 9,
        // 11 and 16, and the id-mapped views from 15 to 20; the order must match the base
        // constructor's parameters.
        super(component, view, (TextInputEditText) bindings[2], (TextInputEditText) bindings[4],
                (TextInputEditText) bindings[6], (TextInputEditText) bindings[8], (TextInputEditText) bindings[10],
                (TextInputEditText) bindings[12], (TextInputEditText) bindings[13],
                (ExtendedFloatingActionButton) bindings[20], (ScrollView) bindings[15],
                (TextInputLayoutStroke) bindings[1], (TextInputLayoutStroke) bindings[3],
                (TextInputLayoutStroke) bindings[5], (TextInputLayoutStroke) bindings[7],
                (TextInputLayoutStroke) bindings[9], (TextInputLayoutStroke) bindings[11],
                (TextInputLayoutStroke) bindings[16], (View) bindings[19], (View) bindings[18], (View) bindings[17]);
        // The tags only served to locate bound views during mapping, so they are cleared here.
        firstEditText.setTag(null);
        secondEditText.setTag(null);
        thirdEditText.setTag(null);
        fourthEditText.setTag(null);
        fifthEditText.setTag(null);
        sixthEditText.setTag(null);
        seventhEditText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mboundView14 = (ToolbarBinding) bindings[14];
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(mboundView14);
        firstInputLayout.setTag(null);
        secondInputLayout.setTag(null);
        thirdInputLayout.setTag(null);
        fourthInputLayout.setTag(null);
        fifthInputLayout.setTag(null);
        sixthInputLayout.setTag(null);
        setRootTag(view);
        // Sets the first-pass bit and schedules the first executeBindings.
        invalidateAll();
    }

    /** Marks the source at [localFieldId] dirty when the whole observable changed (fieldId 0). */
    private boolean onChangeSource(int localFieldId, int fieldId) {
        // Only fieldId 0, meaning the whole observable changed, sets a bit; a change reported for
        // one specific property returns false and leaves the mask alone.
        if (fieldId == 0) {
            synchronized (this) {
                // Example: source 5 sets 1L << 5 = 0x20, the bit that its block in executeBindings
                // tests.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /** An error given as a string resource; 0 clears it. */
    private static void setErrorRes(TextInputLayout layout, int res) {
        // The resource id is resolved through the layout's context; 0, passed when there is no
        // view model or source, clears the error.
        layout.setError(res != 0 ? layout.getContext().getString(res) : null);
    }

    private static String textOf(LiveData<String> data) {
        // A LiveData that holds no value yet also yields null.
        return data != null ? data.getValue() : null;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask under the lock means a change arriving during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so all blocks in this pass work from one view model.
        EntryViewModel viewModel = mViewModel;
        // Each source's mask is its own bit plus 0x30000, so a new view model or the first pass
        // also rereads it.
        long all = 0x30000L;
        // Example: a latitude change leaves only 0x2 set, so just the second block runs; after
        // setViewModel, 0x10000 matches every block and all sixteen sources are fetched again.
        if ((dirtyFlags & (all | 0x1L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getCityName() : null;
            // Moves the observer on slot 0 from the previous LiveData to this one, or drops it on
            // null; the slot must equal the bit number so onFieldChange marks this block.
            updateLiveDataRegistration(0, source);
            TextViewBindingAdapter.setText(firstEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x2L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getLatitudeText() : null;
            updateLiveDataRegistration(1, source);
            TextViewBindingAdapter.setText(secondEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x4L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getLongitudeText() : null;
            updateLiveDataRegistration(2, source);
            TextViewBindingAdapter.setText(thirdEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x8L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getElevationText() : null;
            updateLiveDataRegistration(3, source);
            TextViewBindingAdapter.setText(fourthEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x10L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getLocationName() : null;
            updateLiveDataRegistration(4, source);
            TextViewBindingAdapter.setText(fifthEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x20L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getAdjustmentText() : null;
            updateLiveDataRegistration(5, source);
            TextViewBindingAdapter.setText(sixthEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x40L)) != 0L) {
            LiveData<String> source = viewModel != null ? viewModel.getSanitizedText() : null;
            updateLiveDataRegistration(6, source);
            TextViewBindingAdapter.setText(seventhEditText, textOf(source));
        }
        if ((dirtyFlags & (all | 0x80L)) != 0L) {
            LiveData<Boolean> source = viewModel != null ? viewModel.getHasAltitudeLiveData() : null;
            updateLiveDataRegistration(7, source);
            // A missing source or unset value passes null.
            BindingAdapters.setVisible(fourthInputLayout, source != null ? source.getValue() : null);
        }
        if ((dirtyFlags & (all | 0x100L)) != 0L) {
            LiveData<Boolean> source = viewModel != null ? viewModel.getCalcMethodEnabledLiveData() : null;
            updateLiveDataRegistration(8, source);
            BindingAdapters.setVisible(fifthInputLayout, source != null ? source.getValue() : null);
        }
        if ((dirtyFlags & (all | 0x200L)) != 0L) {
            LiveData<Boolean> source = viewModel != null ? viewModel.getAdjustmentEnabledLiveData() : null;
            updateLiveDataRegistration(9, source);
            BindingAdapters.setVisible(sixthInputLayout, source != null ? source.getValue() : null);
        }
        if ((dirtyFlags & (all | 0x400L)) != 0L) {
            ObservableInt source = viewModel != null ? viewModel.getErrorMessageRes() : null;
            // Observable fields use updateRegistration instead of the LiveData variant, under the
            // same rule that the slot equals the bit.
            updateRegistration(10, source);
            // Without a view model or source the value is 0, which clears the error.
            setErrorRes(firstInputLayout, source != null ? source.get() : 0);
        }
        if ((dirtyFlags & (all | 0x800L)) != 0L) {
            ObservableInt source = viewModel != null ? viewModel.getLatitudeError() : null;
            updateRegistration(11, source);
            setErrorRes(secondInputLayout, source != null ? source.get() : 0);
        }
        if ((dirtyFlags & (all | 0x1000L)) != 0L) {
            ObservableInt source = viewModel != null ? viewModel.getLongitudeError() : null;
            updateRegistration(12, source);
            setErrorRes(thirdInputLayout, source != null ? source.get() : 0);
        }
        if ((dirtyFlags & (all | 0x2000L)) != 0L) {
            ObservableInt source = viewModel != null ? viewModel.getElevationError() : null;
            updateRegistration(13, source);
            // fourthInputLayout is also made visible or hidden by source 7 above; the two blocks
            // act on it independently.
            setErrorRes(fourthInputLayout, source != null ? source.get() : 0);
        }
        if ((dirtyFlags & (all | 0x4000L)) != 0L) {
            ObservableField<String> source = viewModel != null ? viewModel.getLatitudeLabel() : null;
            updateRegistration(14, source);
            // The label becomes the helper text of the second input layout; null removes it.
            secondInputLayout.setHelperText(source != null ? source.get() : null);
        }
        if ((dirtyFlags & (all | 0x8000L)) != 0L) {
            ObservableField<String> source = viewModel != null ? viewModel.getLongitudeLabel() : null;
            updateRegistration(15, source);
            thirdInputLayout.setHelperText(source != null ? source.get() : null);
        }
        // text listeners are attached only on the first binding pass
        if ((0x20000L & dirtyFlags) != 0L) {
            // Each listener goes in the text-attribute-changed position, so these four fields
            // report user edits; the fifth to seventh fields get no listener here.
            TextViewBindingAdapter.setTextWatcher(firstEditText, null, null, null, nameListener);
            TextViewBindingAdapter.setTextWatcher(secondEditText, null, null, null, latitudeListener);
            TextViewBindingAdapter.setTextWatcher(thirdEditText, null, null, null, longitudeListener);
            TextViewBindingAdapter.setTextWatcher(fourthEditText, null, null, null, elevationListener);
        }
        // Runs the toolbar's pending bindings after this binding's views are updated.
        executeBindingsOn(mboundView14);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when any own bit is set, otherwise whatever the toolbar reports.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return mboundView14.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20000 is the first-pass bit; combined with the 0x30000 masks it forces every
            // source to be reread.
            mDirtyFlags = 0x20000L;
        }
        // The toolbar is reset too, so a full invalidate also rebinds it.
        mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change event from local field id 0 to 15 to the dirty bit of that source; the ids
     * must match the registrations in executeBindings.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 15 are the registrations made in executeBindings; any other id is ignored.
        if (localFieldId >= 0 && localFieldId < 16) {
            return onChangeSource(localFieldId, fieldId);
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar binding observes under the same lifecycle as this one.
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 6 is the view model; any other id is rejected with false.
        if (6 == variableId) {
            setViewModel((EntryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(EntryViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 makes every source block rerun and re-register on the new model, but the text
            // watchers, tied to bit 17, are not attached again.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }
}

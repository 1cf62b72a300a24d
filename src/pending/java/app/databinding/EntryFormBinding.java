package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.TextViewBindings;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import form.FormViewModel;
import listeners.CheckedChangeCallback;

/**
 * Data-binding implementation for the entry form layout; it tracks which view-model sources
 * changed in a 64-bit dirty mask and rebinds only the affected views.
 */
public final class EntryFormBinding extends FormBindingBase2 {

    /**
     * 21 slots matches the count passed to mapBindings, covering indexes 0 through 20 used below.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(21);

    /**
     * Maps resource ids of views that have no binding expressions to their slot in the bindings
     * array, so mapBindings can still find them.
     */
    public static final SparseIntArray VIEW_IDS;

    /**
     * The int argument picks which view-model field a shared listener class writes back to, so two
     * listeners of the same class with 0 and 1 serve different inputs.
     */
    public final ViewModelInverseListener nameListener = new ViewModelInverseListener(this, 0);
    public final ObservableIntListener amountListener = new ObservableIntListener(this, 0);
    public final LiveDataListener dateListener = new LiveDataListener(this, 0);
    public final CheckedChangeCallback notesWatcher = new CheckedChangeCallback(this, 3);
    public final ViewModelInverseListener addressListener = new ViewModelInverseListener(this, 1);
    public final ObservableIntListener rateListener = new ObservableIntListener(this, 1);
    public final LiveDataListener countListener = new LiveDataListener(this, 1);
    /**
     * Bits 0 to 15 flag individual observed sources, bit 16 (0x10000) the view model itself, and
     * bit 17 (0x20000) the first full pass; starting at -1 marks everything dirty until
     * invalidateAll narrows it.
     */
    public long mDirtyFlags = -1L;
    public final ToolbarBinding mboundView14;

    static {
        // The toolbar layout is included in the root (slot 0) and lands at slot 14 of the bindings
        // array.
        INCLUDES.setIncludes(0,
                new String[] {"toolbar"},
                new int[] {14},
                new int[] {2131558674});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131362572, 15);
        VIEW_IDS.put(2131362748, 16);
        VIEW_IDS.put(2131363030, 17);
        VIEW_IDS.put(2131362996, 18);
        VIEW_IDS.put(2131362992, 19);
        VIEW_IDS.put(2131362120, 20);
    }

    public EntryFormBinding(DataBindingComponent component, View view) {
        // mapBindings walks the view tree once and fills a 21-slot array that the private
        // constructor then unpacks by index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, INCLUDES, VIEW_IDS));
    }

    private EntryFormBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The argument order must match the superclass constructor exactly; slots 15 to 20 come
        // from VIEW_IDS rather than tagged views.
        super(component, view, (TextInputEditText) bindings[13], (TextInputEditText) bindings[11],
                (TextInputEditText) bindings[8], (TextInputEditText) bindings[4], (TextInputEditText) bindings[2],
                (TextInputEditText) bindings[6], (TextInputEditText) bindings[9],
                (ExtendedFloatingActionButton) bindings[20], (ScrollView) bindings[15],
                (TextInputLayoutStroke) bindings[12], (TextInputLayoutStroke) bindings[10],
                (TextInputLayoutStroke) bindings[7], (TextInputLayoutStroke) bindings[3],
                (TextInputLayoutStroke) bindings[1], (TextInputLayoutStroke) bindings[5],
                (TextInputLayoutStroke) bindings[16], (View) bindings[19], (View) bindings[18], (View) bindings[17]);
        // Clearing the binding tags lets these views be reused without being mistaken for unbound
        // layout tags.
        cityInput.setTag(null);
        emailInput.setTag(null);
        passwordInput.setTag(null);
        phoneInput.setTag(null);
        noteInput.setTag(null);
        addressInput.setTag(null);
        detailInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mboundView14 = (ToolbarBinding) bindings[14];
        // the included toolbar binding reports back to this binding
        if (mboundView14 != null) {
            // Lets the included binding reach this binding as its container.
            mboundView14.mContainingBinding = this;
        }
        cityLayout.setTag(null);
        emailLayout.setTag(null);
        passwordLayout.setTag(null);
        phoneLayout.setTag(null);
        noteLayout.setTag(null);
        addressLayout.setTag(null);
        setRootTag(view);
        // Schedules the first full pass, which also attaches the text listeners.
        invalidateAll();
    }

    /**
     * Each onChange handler reacts only to fieldId 0, meaning the whole observable changed, and
     * marks one source bit; any other field id is ignored and reported as unhandled.
     */
    public final boolean onChangePhoneState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 4 corresponds to local field id 4 (phoneState) registered in
                // executeBindings.
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePhoneHelper(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeNote(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeNoteState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeAddress(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeAddressState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeAddressHelper(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeDetail(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshot and clear the dirty mask under the lock, so changes arriving during the pass are
     * kept for the next one instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FormViewModel viewModel = mViewModel;
        String cityValue;
        int phoneStateValue;
        String phoneValue;
        String passwordValue;
        String emailValue;
        boolean passwordSelectedValue;
        int noteStateValue;
        String addressValue;
        String addressHelperText;
        String noteValue;
        int passwordStateValue;
        String detailValue;
        int addressStateValue;
        boolean citySelectedValue;
        boolean emailSelectedValue;
        String phoneHelperText;
        // 0x3ffff covers all 18 bits; if none is set, every value falls to its default and no
        // source is read.
        if ((0x3ffffL & dirtyFlags) != 0L) {
            // Each source's mask is its own bit plus 0x30000, so a new view model or the first
            // pass also rereads it; for example, phoneHelper uses 0x1 | 0x30000 = 0x30001.
            if ((dirtyFlags & 0x30001L) != 0L) {
                ObservableField phoneHelper;
                if (viewModel != null) {
                    phoneHelper = viewModel.phoneHelper;
                } else {
                    phoneHelper = null;
                }
                // Registering under id 0 ties later change events for this observable to case 0 of
                // i(), and swaps out any previous source on a new view model.
                updateRegistration(0, phoneHelper);
                if (phoneHelper != null) {
                    phoneHelperText = (String) phoneHelper.get();
                } else {
                    phoneHelperText = null;
                }
            } else {
                phoneHelperText = null;
            }
            if ((dirtyFlags & 0x30002L) != 0L) {
                ObservableInt addressState;
                if (viewModel != null) {
                    addressState = viewModel.addressState;
                } else {
                    addressState = null;
                }
                updateRegistration(1, addressState);
                if (addressState != null) {
                    addressStateValue = addressState.get();
                } else {
                    addressStateValue = 0;
                }
            } else {
                addressStateValue = 0;
            }
            if ((dirtyFlags & 0x30004L) != 0L) {
                ObservableInt noteState;
                if (viewModel != null) {
                    noteState = viewModel.noteState;
                } else {
                    noteState = null;
                }
                updateRegistration(2, noteState);
                if (noteState != null) {
                    noteStateValue = noteState.get();
                } else {
                    noteStateValue = 0;
                }
            } else {
                noteStateValue = 0;
            }
            if ((dirtyFlags & 0x30008L) != 0L) {
                LiveData city;
                if (viewModel != null) {
                    city = viewModel.city;
                } else {
                    city = null;
                }
                // LiveData sources are registered separately because they are observed through the
                // lifecycle owner, not through property callbacks.
                updateLiveDataRegistration(3, city);
                if (city != null) {
                    cityValue = (String) city.getValue();
                } else {
                    cityValue = null;
                }
            } else {
                cityValue = null;
            }
            if ((dirtyFlags & 0x30010L) != 0L) {
                ObservableInt phoneState;
                if (viewModel != null) {
                    phoneState = viewModel.phoneState;
                } else {
                    phoneState = null;
                }
                updateRegistration(4, phoneState);
                if (phoneState != null) {
                    phoneStateValue = phoneState.get();
                } else {
                    phoneStateValue = 0;
                }
            } else {
                phoneStateValue = 0;
            }
            if ((dirtyFlags & 0x30020L) != 0L) {
                LiveData phone;
                if (viewModel != null) {
                    phone = viewModel.phone;
                } else {
                    phone = null;
                }
                updateLiveDataRegistration(5, phone);
                if (phone != null) {
                    phoneValue = (String) phone.getValue();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }
            if ((dirtyFlags & 0x30040L) != 0L) {
                LiveData address;
                if (viewModel != null) {
                    address = viewModel.address;
                } else {
                    address = null;
                }
                updateLiveDataRegistration(6, address);
                if (address != null) {
                    addressValue = (String) address.getValue();
                } else {
                    addressValue = null;
                }
            } else {
                addressValue = null;
            }
            if ((dirtyFlags & 0x30080L) != 0L) {
                LiveData password;
                if (viewModel != null) {
                    password = viewModel.password;
                } else {
                    password = null;
                }
                updateLiveDataRegistration(7, password);
                if (password != null) {
                    passwordValue = (String) password.getValue();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
            if ((dirtyFlags & 0x30100L) != 0L) {
                LiveData email;
                if (viewModel != null) {
                    email = viewModel.email;
                } else {
                    email = null;
                }
                updateLiveDataRegistration(8, email);
                if (email != null) {
                    emailValue = (String) email.getValue();
                } else {
                    emailValue = null;
                }
            } else {
                emailValue = null;
            }
            if ((dirtyFlags & 0x30200L) != 0L) {
                ObservableInt passwordState;
                if (viewModel != null) {
                    passwordState = viewModel.passwordState;
                } else {
                    passwordState = null;
                }
                updateRegistration(9, passwordState);
                if (passwordState != null) {
                    passwordStateValue = passwordState.get();
                } else {
                    passwordStateValue = 0;
                }
            } else {
                passwordStateValue = 0;
            }
            if ((dirtyFlags & 0x30400L) != 0L) {
                LiveData passwordSelected;
                if (viewModel != null) {
                    passwordSelected = viewModel.passwordSelected;
                } else {
                    passwordSelected = null;
                }
                updateLiveDataRegistration(10, passwordSelected);
                // safeUnbox turns a null Boolean, or a missing LiveData, into false rather than
                // throwing.
                passwordSelectedValue = ViewDataBinding.safeUnbox(
                        passwordSelected != null ? (Boolean) passwordSelected.getValue() : null);
            } else {
                passwordSelectedValue = false;
            }
            if ((dirtyFlags & 0x30800L) != 0L) {
                ObservableField addressHelper;
                if (viewModel != null) {
                    addressHelper = viewModel.addressHelper;
                } else {
                    addressHelper = null;
                }
                updateRegistration(11, addressHelper);
                if (addressHelper != null) {
                    addressHelperText = (String) addressHelper.get();
                } else {
                    addressHelperText = null;
                }
            } else {
                addressHelperText = null;
            }
            if ((dirtyFlags & 0x31000L) != 0L) {
                LiveData detail;
                if (viewModel != null) {
                    detail = viewModel.detail;
                } else {
                    detail = null;
                }
                updateLiveDataRegistration(12, detail);
                if (detail != null) {
                    detailValue = (String) detail.getValue();
                } else {
                    detailValue = null;
                }
            } else {
                detailValue = null;
            }
            if ((dirtyFlags & 0x32000L) != 0L) {
                LiveData emailSelected;
                if (viewModel != null) {
                    emailSelected = viewModel.emailSelected;
                } else {
                    emailSelected = null;
                }
                updateLiveDataRegistration(13, emailSelected);
                emailSelectedValue = ViewDataBinding.safeUnbox(
                        emailSelected != null ? (Boolean) emailSelected.getValue() : null);
            } else {
                emailSelectedValue = false;
            }
            if ((dirtyFlags & 0x34000L) != 0L) {
                LiveData note;
                if (viewModel != null) {
                    note = viewModel.note;
                } else {
                    note = null;
                }
                updateLiveDataRegistration(14, note);
                if (note != null) {
                    noteValue = (String) note.getValue();
                } else {
                    noteValue = null;
                }
            } else {
                noteValue = null;
            }
            if ((dirtyFlags & 0x38000L) != 0L) {
                LiveData citySelected;
                if (viewModel != null) {
                    citySelected = viewModel.citySelected;
                } else {
                    citySelected = null;
                }
                updateLiveDataRegistration(15, citySelected);
                citySelectedValue = ViewDataBinding.safeUnbox(
                        citySelected != null ? (Boolean) citySelected.getValue() : null);
            } else {
                citySelectedValue = false;
            }
        } else {
            // Defaults only; the setters below are skipped anyway when no bit is set.
            emailSelectedValue = false;
            passwordStateValue = 0;
            passwordSelectedValue = false;
            detailValue = null;
            citySelectedValue = false;
            phoneHelperText = null;
            cityValue = null;
            phoneStateValue = 0;
            phoneValue = null;
            noteValue = null;
            passwordValue = null;
            emailValue = null;
            addressValue = null;
            addressStateValue = 0;
            noteStateValue = 0;
            addressHelperText = null;
        }
        if ((dirtyFlags & 0x30008L) != 0L) {
            TextViewBindings.setText(cityInput, cityValue);
        }
        // text listeners are attached only on the first binding pass
        if ((0x20000L & dirtyFlags) != 0L) {
            TextViewBindings.setTextChangedListener(cityInput, nameListener);
            TextViewBindings.setTextChangedListener(emailInput, amountListener);
            TextViewBindings.setTextChangedListener(passwordInput, dateListener);
            TextViewBindings.setTextChangedListener(phoneInput, notesWatcher);
            TextViewBindings.setTextChangedListener(noteInput, addressListener);
            TextViewBindings.setTextChangedListener(addressInput, rateListener);
            TextViewBindings.setTextChangedListener(detailInput, countListener);
        }
        if ((dirtyFlags & 0x30100L) != 0L) {
            TextViewBindings.setText(emailInput, emailValue);
        }
        if ((dirtyFlags & 0x30080L) != 0L) {
            TextViewBindings.setText(passwordInput, passwordValue);
        }
        if ((dirtyFlags & 0x30020L) != 0L) {
            TextViewBindings.setText(phoneInput, phoneValue);
        }
        if ((0x34000L & dirtyFlags) != 0L) {
            TextViewBindings.setText(noteInput, noteValue);
        }
        if ((dirtyFlags & 0x30040L) != 0L) {
            TextViewBindings.setText(addressInput, addressValue);
        }
        if ((0x31000L & dirtyFlags) != 0L) {
            TextViewBindings.setText(detailInput, detailValue);
        }
        if ((0x38000L & dirtyFlags) != 0L) {
            BindingAdapters.setSelected(cityLayout, citySelectedValue);
        }
        if ((0x32000L & dirtyFlags) != 0L) {
            BindingAdapters.setSelected(emailLayout, emailSelectedValue);
        }
        if ((dirtyFlags & 0x30400L) != 0L) {
            BindingAdapters.setSelected(passwordLayout, passwordSelectedValue);
        }
        if ((dirtyFlags & 0x30200L) != 0L) {
            BindingAdapters.setState(passwordLayout, passwordStateValue);
        }
        if ((dirtyFlags & 0x30010L) != 0L) {
            BindingAdapters.setState(phoneLayout, phoneStateValue);
        }
        if ((dirtyFlags & 0x30001L) != 0L) {
            phoneLayout.setHelperText(phoneHelperText);
        }
        if ((dirtyFlags & 0x30004L) != 0L) {
            BindingAdapters.setState(noteLayout, noteStateValue);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            BindingAdapters.setState(addressLayout, addressStateValue);
        }
        if ((dirtyFlags & 0x30800L) != 0L) {
            addressLayout.setHelperText(addressHelperText);
        }
        // The included toolbar is rebound within the same pass so it stays in step with this
        // layout.
        mboundView14.b();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so callers that flush bindings wait
        // for both layouts.
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 131072 is 0x20000, the first-pass bit; combined with the 0x30000 masks it forces
            // every source to be reread.
            mDirtyFlags = 131072L;
        }
        mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change event from local field id 0 to 15 to the handler that marks the matching
     * dirty bit; the ids must match the updateRegistration calls.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        switch (localFieldId) {
            case 0:
                {
                    ObservableField field = (ObservableField) object;
                    return onChangePhoneHelper(fieldId);
                }
            case 1:
                {
                    ObservableInt observableInt = (ObservableInt) object;
                    return onChangeAddressState(fieldId);
                }
            case 2:
                {
                    ObservableInt observableInt = (ObservableInt) object;
                    return onChangeNoteState(fieldId);
                }
            case 3:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangeCity(fieldId);
                }
            case 4:
                {
                    ObservableInt observableInt = (ObservableInt) object;
                    return onChangePhoneState(fieldId);
                }
            case 5:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangePhone(fieldId);
                }
            case 6:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangeAddress(fieldId);
                }
            case 7:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangePassword(fieldId);
                }
            case 8:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangeEmail(fieldId);
                }
            case 9:
                {
                    ObservableInt observableInt = (ObservableInt) object;
                    return onChangePasswordState(fieldId);
                }
            case 10:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangePasswordSelected(fieldId);
                }
            case 11:
                {
                    ObservableField field = (ObservableField) object;
                    return onChangeAddressHelper(fieldId);
                }
            case 12:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangeDetail(fieldId);
                }
            case 13:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangeEmailSelected(fieldId);
                }
            case 14:
                {
                    LiveData liveData = (LiveData) object;
                    return onChangeNote(fieldId);
                }
            // Same pattern as the other handlers: citySelected maps to bit 0x8000.
            case 15:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x8000L;
                            handled = true;
                        }
                    }
                    return handled;
                }
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner so its own LiveData sources are observed too.
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 6, the view model, is accepted; any other id returns false so the
        // caller can report an unknown variable.
        if (6 == variableId) {
            setViewModel((FormViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(FormViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x10000 alone rereads every source, because each source's mask includes it.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public final boolean onChangeCity(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeEmail(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeEmailSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePassword(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePasswordState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePasswordSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangePhone(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
}

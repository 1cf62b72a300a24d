/*
 * Binds a form of five text inputs and their five outlined layouts to a FormViewModel. The inputs
 * get strings from LiveData values; the layouts get int states from ObservableInt values and, for
 * two of them, helper text from ObservableField strings. Each of the twelve model values has its
 * own observer slot (0 to 11) and its own dirty bit (0x1 to 0x800). The model itself uses bit
 * 0x1000, and a full invalidate uses 0x2000. A change to one value rereads only that value and
 * updates only its views, while a new model or an invalidate rereads and re-registers all twelve.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.welnetro.ahisab.R;

import app.location3.FormViewModel;

public final class FormFieldsBinding extends FormBindingBase {

    /**
     * Maps view IDs to binding slots 11 to 13 so that mapBindings can find these views by ID.
     * Slots 0 to 10 are filled from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 11 becomes the spacer View passed last to the base constructor. Slots 12 and 13
        // become the two ButtonOutline arguments.
        sViewsWithIds.put(R.id.center_space, 11);
        sViewsWithIds.put(2131361935, 12);
        sViewsWithIds.put(2131361955, 13);
    }
    // listeners
    public final FieldChangeListener mNameChangeListener = new FieldChangeListener(this, 0);
    public final FieldChangeListener mEmailChangeListener = new FieldChangeListener(this, 1);
    public final FieldChangeListener mPhoneChangeListener = new FieldChangeListener(this, 4);
    public final FieldChangeListener mAddressChangeListener = new FieldChangeListener(this, 2);
    public final FieldChangeListener mNotesChangeListener = new FieldChangeListener(this, 3);

    public FormFieldsBinding(DataBindingComponent bindingComponent, View root) {
            // 14 slots: the root, ten tagged inputs and layouts, and three views mapped by ID.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FormFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts set the argument order the base expects: buttons from slots 12 and 13, inputs
        // from 8, 4, 2, 6 and 10, layouts from 7, 3, 1, 5 and 9, and the spacer from 11. A slot
        // holding a view of the wrong type throws ClassCastException here.
        super(bindingComponent, root
            , (com.welnetro.ahisab.views.ButtonOutline) bindings[12]
            , (com.welnetro.ahisab.views.ButtonOutline) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.welnetro.ahisab.views.TextInputLayoutStroke) bindings[7]
            , (com.welnetro.ahisab.views.TextInputLayoutStroke) bindings[3]
            , (com.welnetro.ahisab.views.TextInputLayoutStroke) bindings[1]
            , (com.welnetro.ahisab.views.TextInputLayoutStroke) bindings[5]
            , (com.welnetro.ahisab.views.TextInputLayoutStroke) bindings[9]
            , (android.view.View) bindings[11]
            );
        // Tags are cleared once mapBindings has located each view, which leaves the views' tags
        // free.
        this.mNameInput.setTag(null);
        this.mEmailInput.setTag(null);
        this.mPhoneNumberInput.setTag(null);
        this.mNotesInput.setTag(null);
        this.mAddressInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mNameLayoutInput.setTag(null);
        this.mEmailLayoutInput.setTag(null);
        this.mPhoneLayoutInput.setTag(null);
        this.mAddressLayoutInput.setTag(null);
        this.mNoteLayoutInput.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2000 alone. Every read mask
        // includes that bit, so the first executeBindings reads all twelve values and attaches the
        // text watchers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6, the view model, is accepted. Any other id returns false so the
        // caller knows nothing was set.
        if (6 == variableId) {
            setViewModel((FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(FormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is part of every per-value mask, so the next executeBindings moves all
            // twelve observers onto the new model's values. The text watchers depend on 0x2000
            // alone and stay as they are.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, so slots 0 to 11 map one-to-one onto bits 0x1 to 0x800. When this
        // returns true, the base class requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabelFlag(fieldId);
            case 1 :
                return onChangeViewModelTitleFlag(fieldId);
            case 2 :
                return onChangeViewModelHelperFlag(fieldId);
            case 3 :
                return onChangeViewModelCountFlag(fieldId);
            case 4 :
                return onChangeViewModelStatusFlag(fieldId);
            case 5 :
                return onChangeViewModelAddressFlag(fieldId);
            case 6 :
                return onChangeViewModelNameFlag(fieldId);
            case 7 :
                return onChangeViewModelPhoneFlag(fieldId);
            case 8 :
                return onChangeViewModelIconFlag(fieldId);
            case 9 :
                return onChangeViewModelAddressHelperFlag(fieldId);
            case 10 :
                return onChangeViewModelNotesFlag(fieldId);
            case 11 :
                // Slot 11 is handled inline but follows the same rule: only a whole-value change
                // (fieldId 0) sets its bit, 0x800.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x800L;
                    }
                    return true;
                }
                return false;
            default :
                return false;
        }
    }
    /**
     * fieldId 0 is the whole-object notice that ObservableField.set and LiveData updates deliver.
     * Any other fieldId is ignored and returns false, so no rebind follows.
     */
    public final boolean onChangeViewModelLabelFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 follows the same pattern on bit 0x2. The helpers below do the same for slots 2 to 10,
     * on bits 0x4 to 0x400, each bit doubling the previous one.
     */
    public final boolean onChangeViewModelTitleFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelHelperFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCountFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelStatusFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAddressFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelNameFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPhoneFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIconFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAddressHelperFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelNotesFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets a fresh bit and gets its own later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local. If it is null, every value stays null or 0, and passing null to
        // the registration calls drops the previous observers.
        FormViewModel viewModel = mViewModel;
        ObservableField<java.lang.String> viewModelLabelFlag = null;
        java.lang.String viewModelLabelFlagGet = null;
        ObservableInt viewModelTitleFlag = null;
        int viewModelTitleFlagGet = 0;
        ObservableInt viewModelHelperFlag = null;
        int viewModelHelperFlagGet = 0;
        ObservableInt viewModelCountFlag = null;
        int viewModelCountFlagGet = 0;
        androidx.lifecycle.MutableLiveData viewModelStatusFlag = null;
        java.lang.String viewModelStatusFlagGet = null;
        androidx.lifecycle.MutableLiveData viewModelAddressFlag = null;
        java.lang.String viewModelAddressFlagGet = null;
        androidx.lifecycle.MutableLiveData viewModelNameFlag = null;
        java.lang.String viewModelNameFlagGet = null;
        ObservableInt viewModelPhoneFlag = null;
        int viewModelPhoneFlagGet = 0;
        ObservableInt viewModelIconFlag = null;
        int viewModelIconFlagGet = 0;
        ObservableField<java.lang.String> viewModelAddressHelperFlag = null;
        java.lang.String viewModelAddressHelperFlagGet = null;
        androidx.lifecycle.MutableLiveData viewModelNotesFlag = null;
        java.lang.String viewModelNotesFlagGet = null;
        androidx.lifecycle.MutableLiveData viewModelNameLayoutErrorFlag = null;
        java.lang.String viewModelNameLayoutErrorFlagGet = null;

        // 0x3fff covers all fourteen bits. With none set, no value is read and every view check
        // below fails as well.
        if ((dirtyFlags & 0x3fffL) != 0) {


                // Example: when the ObservableField from getLatitudeLabel is set, onFieldChange(0,
                // ..., 0) sets 0x1. Then 0x1 & 0x3001 is non-zero, so only this block rereads that
                // value and only mEmailLayoutInput's helper text is written below.
                if ((dirtyFlags & 0x3001L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.label
                            viewModelLabelFlag = viewModel.getLatitudeLabel();
                        }
                        // Registering before get() means any change made after the read triggers
                        // another pass, so the view cannot be left stale. Registering again on
                        // each pass also moves slot 0 off a field that belonged to an earlier
                        // model.
                        updateRegistration(0, viewModelLabelFlag);


                        if (viewModelLabelFlag != null) {
                            viewModelLabelFlagGet = viewModelLabelFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitleFlag = viewModel.getLongitudeError();
                        }
                        updateRegistration(1, viewModelTitleFlag);


                        if (viewModelTitleFlag != null) {
                            viewModelTitleFlagGet = viewModelTitleFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.helper
                            viewModelHelperFlag = viewModel.getTimeZoneError();
                        }
                        updateRegistration(2, viewModelHelperFlag);


                        if (viewModelHelperFlag != null) {
                            viewModelHelperFlagGet = viewModelHelperFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.count
                            viewModelCountFlag = viewModel.getLatitudeError();
                        }
                        updateRegistration(3, viewModelCountFlag);


                        if (viewModelCountFlag != null) {
                            viewModelCountFlagGet = viewModelCountFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.status
                            viewModelStatusFlag = viewModel.getLatitude();
                        }
                        // LiveData values are observed only while a LifecycleOwner is set on this
                        // binding. Without one, the inputs keep the values read here.
                        updateLiveDataRegistration(4, viewModelStatusFlag);


                        if (viewModelStatusFlag != null) {
                            // getValue is untyped, hence the String cast. A LiveData holding no
                            // value yet gives null, and a value that is not a String throws
                            // ClassCastException.
                            viewModelStatusFlagGet = (java.lang.String) viewModelStatusFlag.getValue();
                        }
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.address
                            viewModelAddressFlag = viewModel.getAltitude();
                        }
                        updateLiveDataRegistration(5, viewModelAddressFlag);


                        if (viewModelAddressFlag != null) {
                            viewModelAddressFlagGet = (java.lang.String) viewModelAddressFlag.getValue();
                        }
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelNameFlag = viewModel.getName();
                        }
                        updateLiveDataRegistration(6, viewModelNameFlag);


                        if (viewModelNameFlag != null) {
                            viewModelNameFlagGet = (java.lang.String) viewModelNameFlag.getValue();
                        }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.phone
                            viewModelPhoneFlag = viewModel.getAltitudeError();
                        }
                        updateRegistration(7, viewModelPhoneFlag);


                        if (viewModelPhoneFlag != null) {
                            viewModelPhoneFlagGet = viewModelPhoneFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.icon
                            viewModelIconFlag = viewModel.getNameError();
                        }
                        // If the model or this observable is null, the int stays 0 and that 0 is
                        // what setLayoutState receives.
                        updateRegistration(8, viewModelIconFlag);


                        if (viewModelIconFlag != null) {
                            viewModelIconFlagGet = viewModelIconFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.addressHelper
                            viewModelAddressHelperFlag = viewModel.getLongitudeLabel();
                        }
                        updateRegistration(9, viewModelAddressHelperFlag);


                        if (viewModelAddressHelperFlag != null) {
                            viewModelAddressHelperFlagGet = viewModelAddressHelperFlag.get();
                        }
                }
                if ((dirtyFlags & 0x3400L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.notes
                            viewModelNotesFlag = viewModel.getLongitude();
                        }
                        updateLiveDataRegistration(10, viewModelNotesFlag);


                        if (viewModelNotesFlag != null) {
                            viewModelNotesFlagGet = (java.lang.String) viewModelNotesFlag.getValue();
                        }
                }
                if ((dirtyFlags & 0x3800L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.nameLayoutError
                            viewModelNameLayoutErrorFlag = viewModel.getTimeZoneLabel();
                        }
                        updateLiveDataRegistration(11, viewModelNameLayoutErrorFlag);


                        if (viewModelNameLayoutErrorFlag != null) {
                            viewModelNameLayoutErrorFlagGet = (java.lang.String) viewModelNameLayoutErrorFlag.getValue();
                        }
                }
        }
        // Each view update tests the same mask as the read that feeds it, so a view is written
        // only when its source was reread. mNameInput takes the getName string from slot 6.
        if ((dirtyFlags & 0x3040L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text already matches, so
            // writing the same value again does not reset the cursor or fire the watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameInput, viewModelNameFlagGet);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // The watchers are attached only on a full invalidate (0x2000) and not on a new model,
            // because they are final fields of this binding rather than values of the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mNameInput, null, null, null, mNameChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mEmailInput, null, null, null, mEmailChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mPhoneNumberInput, null, null, null, mPhoneChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mNotesInput, null, null, null, mAddressChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mAddressInput, null, null, null, mNotesChangeListener);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // mEmailInput shows the getLatitude string from slot 4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mEmailInput, viewModelStatusFlagGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // mPhoneNumberInput shows the getTimeZoneLabel string from slot 11.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPhoneNumberInput, viewModelNameLayoutErrorFlagGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // mNotesInput shows the getAltitude string from slot 5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNotesInput, viewModelAddressFlagGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // mAddressInput shows the getLongitude string from slot 10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mAddressInput, viewModelNotesFlagGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // mNameLayoutInput's state is the getNameError int from slot 8.
            ViewAdapters.setLayoutState(this.mNameLayoutInput, viewModelIconFlagGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // mEmailLayoutInput's state is the getLatitudeError int from slot 3.
            ViewAdapters.setLayoutState(this.mEmailLayoutInput, viewModelCountFlagGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // The same layout's helper text is the getLatitudeLabel string from slot 0, passed on
            // even when it is null.
            this.mEmailLayoutInput.setHelperText(viewModelLabelFlagGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // mPhoneLayoutInput's state is the getTimeZoneError int from slot 2.
            ViewAdapters.setLayoutState(this.mPhoneLayoutInput, viewModelHelperFlagGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // mAddressLayoutInput's state is the getLongitudeError int from slot 1.
            ViewAdapters.setLayoutState(this.mAddressLayoutInput, viewModelTitleFlagGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // Its helper text is the getLongitudeLabel string from slot 9.
            this.mAddressLayoutInput.setHelperText(viewModelAddressHelperFlagGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // mNoteLayoutInput's state is the getAltitudeError int from slot 7.
            ViewAdapters.setLayoutState(this.mNoteLayoutInput, viewModelPhoneFlagGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.label
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.helper
        flag 3 (0x8L): viewModel.count
        flag 4 (0x10L): viewModel.status
        flag 5 (0x20L): viewModel.address
        flag 6 (0x40L): viewModel.name
        flag 7 (0x80L): viewModel.phone
        flag 8 (0x100L): viewModel.icon
        flag 9 (0x200L): viewModel.addressHelper
        flag 10 (0x400L): viewModel.notes
        flag 11 (0x800L): viewModel.nameLayoutError
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}

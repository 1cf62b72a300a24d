/*
 * Fills a location form from the view model's dynamicParameter: name, latitude, longitude, time
 * zone, and latitude and longitude degree texts. It also attaches change callbacks to the three
 * editable inputs. The observable field holding the current parameter and three observable strings
 * inside it each take a registration slot. When any of them changes, onFieldChange ORs a bit into
 * mDirtyFlags, and executeBindings refreshes only the views whose bits are set. Bit 1 is longitude
 * degree, 2 is time zone, 4 is the parameter, 8 is latitude degree, 16 is the view model and 32 is
 * the full refresh from invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.introduce.ui.IntroduceViewModel;
import listeners.CheckedChangeCallback;
import textchange.TextChangeListener;

public final class ParameterBindingImpl extends FooterContainer {

    /**
     * Initialized as fields, which Java runs before the constructor body's invalidateAll, so all
     * three exist when the first bind attaches them.
     */
    public final ChangeListener mCallback1 = new ChangeListener(this, 0);
    public final TextChangeListener mCallback2 = new TextChangeListener(this, 1);
    public final CheckedChangeCallback mCallback3 = new CheckedChangeCallback(this, 4);
    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 32.
     */
    public long mDirtyFlags = -1L;

    public static final SparseIntArray sViewsWithIds;
    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362757, 8);
        sparseIntArray.put(2131362755, 9);
        sparseIntArray.put(2131362756, 10);
        sparseIntArray.put(2131362758, 11);
        sparseIntArray.put(2131363030, 12);
    }

    public ParameterBindingImpl(DataBindingComponent component, View root) {
        // Slots 0 to 7 are located by binding tags and slots 8 to 12 through sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
    }

    private ParameterBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 9, 10, 8 and 11 are the four text input layouts and slot 12 is a plain View. Only
        // the tagged views below have their tags cleared.
        super(component, root, (TextInputEditText) bindings[3], (TextInputEditText) bindings[5], (TextInputEditText) bindings[2], (TextInputEditText) bindings[7], (TextViewPrimary) bindings[4], (TextViewPrimary) bindings[6], (TextInputLayoutStroke) bindings[9], (TextInputLayoutStroke) bindings[10], (TextInputLayoutStroke) bindings[8], (TextInputLayoutStroke) bindings[11], (TextViewPrimary) bindings[1], (View) bindings[12]);
        this.latitudeInput.setTag(null);
        this.longitudeInput.setTag(null);
        this.nameInput.setTag(null);
        this.timeZoneInput.setTag(null);
        this.latitudeDegreeView.setTag(null);
        this.longitudeDegreeView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.headerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeELongitudeDegree(fieldId);
            case 1:
                return onChangeETimeZone(fieldId);
            case 2:
                return onChangeEParameter(fieldId);
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        IntroduceViewModel viewModel = this.mViewModel;
        double latitude = 0d;
        double longitude = 0d;
        String name = null;
        String longitudeDegree = null;
        String timezone = null;
        String latitudeDegree = null;
        // 63 covers all six bits, so the parameter is fetched on any change. The narrower masks
        // below decide which of its values are read.
        if ((dirtyFlags & 63) != 0) {

            IntroduceDynamicParameter parameter = null;
            ObservableField<IntroduceDynamicParameter> dynamicParameter = viewModel != null ? viewModel.dynamicParameter : null;

            // Registering slot 2 on each pass lets a replaced parameter object, or a whole new
            // view model, be observed. A null field drops the registration.
            updateRegistration(2, dynamicParameter);

            if (dynamicParameter != null)
                parameter = dynamicParameter.get();

            // 52 is 32|16|4, so name and coordinates are reread only when the parameter or view
            // model changes, not when a degree or time zone string changes. With a null parameter
            // they stay at 0.0 and null.
            if ((dirtyFlags & 52) != 0) {
                if (parameter != null) {
                    name = parameter.getName();
                    latitude = parameter.getLatitude();
                    longitude = parameter.getLongitude();
                }
            }
            // 53 adds bit 1, so the degree field is re-registered whenever the parameter is
            // replaced and the observer stays on the current object's field. For example, a
            // longitude degree change alone gives dirty 1. That passes 63 and 53 but fails 52, 54
            // and 60, so only longitudeDegreeView is rewritten.
            if ((dirtyFlags & 53) != 0) {
                ObservableField<String> longitudeDegreeField = parameter != null ? parameter.getLongitudeDegree() : null;
                updateRegistration(0, longitudeDegreeField);

                if (longitudeDegreeField != null)
                    longitudeDegree = longitudeDegreeField.get();
            }
            // 54 adds bit 2 for the time zone display field, which is registered in slot 1.
            if ((dirtyFlags & 54) != 0) {
                ObservableField<String> timeZoneField = parameter != null ? parameter.getTimeZoneDisplay() : null;
                updateRegistration(1, timeZoneField);
                if (timeZoneField != null)
                    timezone = timeZoneField.get();
            }
            // 60 adds bit 8 for the latitude degree field, which is registered in slot 3.
            if ((dirtyFlags & 60) != 0) {
                ObservableField<String> latitudeDegreeField = parameter != null ? parameter.getLatitudeDegree() : null;
                updateRegistration(3, latitudeDegreeField);
                if (latitudeDegreeField != null)
                    latitudeDegree = latitudeDegreeField.get();
            }
        }

        if ((dirtyFlags & 52) != 0){

            // only replace the text when it differs, so the cursor is kept while typing
            String newLat = String.valueOf(latitude);
            // String.valueOf prints a double in Java's shortest form. When this block runs, a
            // field holding 12.50 compares unequal to 12.5 and is overwritten with 12.5, and a
            // null parameter shows 0.0.
            String oldLat = String.valueOf(this.latitudeInput.getText());
            if (!newLat.equals(oldLat)) {
                this.latitudeInput.setText(newLat);
            }

            String newLong = String.valueOf(longitude);
            String oldLong = String.valueOf(this.longitudeInput.getText());
            if (!newLong.equals(oldLong))
                this.longitudeInput.setText(newLong);
            // The name goes through the adapter, which itself skips the write when the text
            // content is unchanged.
            TextViewBindingAdapter.setText(this.nameInput, name);
        }
        // Watchers and header setup run only on a full refresh, so they are attached once rather
        // than on every value change.
        if ((dirtyFlags & 32) != 0) {
            // Each callback goes in the last parameter of setTextWatcher. The before, on-change
            // and after hooks are left null.
            TextViewBindingAdapter.setTextWatcher(this.latitudeInput, null, null, null, this.mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.longitudeInput, null, null, null, this.mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.mCallback1);
            ViewBindingAdapters.setup(this.headerView);
            ViewBindingAdapters.setFlag(this.headerView, true);
        }
        if ((dirtyFlags & 54) != 0) {
            TextViewBindingAdapter.setText(this.timeZoneInput, timezone);
        }
        if ((dirtyFlags & 60) != 0) {
            TextViewBindingAdapter.setText(this.latitudeDegreeView, latitudeDegree);
        }
        if ((dirtyFlags & 53) != 0) {
            TextViewBindingAdapter.setText(this.longitudeDegreeView, longitudeDegree);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean b = false;
        // 6 is the viewModel variable id. Any other id is refused with false.
        if (6 == variableId) {
            setViewModel((IntroduceViewModel) variable);
            b = true;
        }
        return b;
    }

    @Override
    public void setViewModel(IntroduceViewModel viewModel){
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model rereads the parameter and re-registers
            // all four slots.
            this.mDirtyFlags = this.mDirtyFlags | 16L;
        }
        notifyPropertyChanged((int) 6);
        super.requestRebind();
    }

    public boolean onChangeEParameter(int fieldId) {
        // fieldId 0 means the whole observable changed. Any other property id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4L;
                return true;
            }
        }
        return false;
    }

    public boolean onChangeELongitudeDegree(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
                return true;
            }
        }
        return false;
    }

    public boolean onChangeETimeZone(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2L;
                return true;
            }
        }
        return false;
    }
}

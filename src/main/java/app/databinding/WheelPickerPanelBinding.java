/*
 * Keeps the title text in step with a LiveData on JumpToViewModel. Setting the model, or a change
 * in that LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock, re-registers the LiveData observer on the current model's field
 * and copies its value into the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.jumpto.JumpToViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.welnetro.ahisab.R;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * This binding shows the view model's dateText in titleView. The wheels and the menu are
 * not bound here.
 */
public final class WheelPickerPanelBinding extends WheelPickerBaseBinding  {

    /**
     * Maps view ids to slots 2 to 7 for lookup by id. This class's constructor receives its views
     * already built and does not read the table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.jump_to_panel, 2);
        sViewsWithIds.put(R.id.menu, 3);
        sViewsWithIds.put(R.id.wheel_month, 4);
        sViewsWithIds.put(R.id.wheel_day, 5);
        sViewsWithIds.put(R.id.wheel_year, 6);
        sViewsWithIds.put(R.id.hour_minute_picker, 7);
    }
    /**
     * Starts at 0, and the constructor does not call invalidateAll, so no pass is pending until
     * invalidateAll or setViewModel sets a bit. Bits: 0x1 dateText changed, 0x2 model set, 0x4
     * full refresh.
     */
    public long mDirtyFlags;

    public WheelPickerPanelBinding(Object bindingComponent, View root, ExposedDropDownMenu menu, TextViewPrimary titleView, WheelPicker wheelDay, WheelPicker wheelMonth, WheelPicker wheelYear) {
        super(bindingComponent, root, menu, titleView, wheelDay, wheelMonth, wheelYear);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // Only id 6 is accepted; other ids return false.
        if (6 == variableId) {
            setViewModel((JumpToViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(JumpToViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                // Local field 0 is dateText, registered with updateLiveDataRegistration rather than
                // updateRegistration because it is a LiveData and not an Observable.
                androidx.lifecycle.MutableLiveData viewModelDatePickerTitle = (androidx.lifecycle.MutableLiveData) object;
                // Only fieldId 0 counts; anything else returns false and no rebind is scheduled.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                            return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String viewModelDatePickerTitleGet = null;
        androidx.lifecycle.MutableLiveData viewModelDatePickerTitle = null;
        JumpToViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any cause re-reads the LiveData and rewrites the title. A
        // null model, or a LiveData with no value, leaves the string null, and the title is set to
        // null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.datePickerTitle
                    viewModelDatePickerTitle = viewModel.dateText;
                }
                // Swaps the observer on slot 0 to the current model's LiveData, or removes it when
                // the model is null. LiveData updates are delivered only once a lifecycle owner
                // has been set on the binding.
                updateLiveDataRegistration(0, viewModelDatePickerTitle);


                if (viewModelDatePickerTitle != null) {
                    // read viewModel.datePickerTitle value
                    viewModelDatePickerTitleGet = (String) viewModelDatePickerTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelDatePickerTitleGet);
        }
    }
}

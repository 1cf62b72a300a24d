/*
 * Serves as the inverse binding listener of the location form. onChange reads the edited field's
 * text and sets it on the matching LiveData of the form's view model. The index fixed at
 * construction selects both the input view and the LiveData, so each field needs its own listener.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.location3.FormViewModel;

/**
 * Writes an edit of a dialog_search_info_location field back into the form: 0 the name, 1 the
 * latitude, 2 the altitude, 3 the longitude, any other index the time zone's label.
 */
public final class FieldChangeListener implements InverseBindingListener {

    public final FormFieldsBinding owner;
    public final int fieldIndex;

    public FieldChangeListener(FormFieldsBinding owner, int fieldIndex) {
        this.owner = owner;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public void onChange() {
        // Read on every change, so a view model set after the listener was made is the one written
        // to.
        FormViewModel viewModel = owner.mViewModel;
        // with no view model the edit is dropped
        if (viewModel == null) {
            return;
        }
        // Any index outside 0 to 3, such as 4 or -1, lands in default and writes the time zone
        // label.
        switch (fieldIndex) {
            case 0:
                write(viewModel.getName(), TextViewBindingAdapter.getTextString(owner.mNameInput));
                return;
            case 1:
                write(viewModel.getLatitude(), TextViewBindingAdapter.getTextString(owner.mEmailInput));
                return;
            case 2:
                write(viewModel.getAltitude(), TextViewBindingAdapter.getTextString(owner.mNotesInput));
                return;
            case 3:
                write(viewModel.getLongitude(), TextViewBindingAdapter.getTextString(owner.mAddressInput));
                return;
            default:
                write(viewModel.getTimeZoneLabel(), TextViewBindingAdapter.getTextString(owner.mPhoneNumberInput));
        }
    }

    /**
     * LiveData.setValue must be called on the main thread; postValue is not used here.
     */
    private static void write(MutableLiveData<String> data, String text) {
        data.setValue(text);
    }
}

/*
 * Holds the views of the map place form and its view model: five edit texts, five stroke layouts
 * around them, two outlined buttons and a centre spacer, all fixed at construction. The field
 * names follow the class comment's mapping rather than their content, and a FieldChangeListener
 * reads them back by that same mapping. setViewModel is left to the subclass, and getViewModel
 * returns whatever it stored, or null before that.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.TextInputLayoutStroke;

import app.location3.FormViewModel;

/**
 * Views of dialog_search_info_location, the form of a place picked on the map: name (mName*),
 * latitude (mEmail*), altitude (mNote*), longitude (mAddress*) and time zone (mPhone*) with their
 * stroke layouts, the two buttons and the space between them. Variable: the form (6).
 */
public abstract class FormBindingBase extends ViewDataBinding {

    public final ButtonOutline btnDefault;
    public final ButtonOutline btnSet;
    /**
     * A FieldChangeListener on a binding with these fields reads them by index: 0 mNameInput, 1
     * mEmailInput, 2 mNotesInput, 3 mAddressInput, and any other index mPhoneNumberInput.
     */
    public final TextInputEditText mAddressInput;
    public final TextInputEditText mEmailInput;
    public final TextInputEditText mNameInput;
    public final TextInputEditText mNotesInput;
    public final TextInputEditText mPhoneNumberInput;
    public final TextInputLayoutStroke mAddressLayoutInput;
    public final TextInputLayoutStroke mEmailLayoutInput;
    public final TextInputLayoutStroke mNameLayoutInput;
    public final TextInputLayoutStroke mNoteLayoutInput;
    public final TextInputLayoutStroke mPhoneLayoutInput;
    public final View mCenterSpace;

    /**
     * Protected, and null until a subclass's setViewModel stores a form.
     */
    protected FormViewModel mViewModel;

    protected FormBindingBase(Object bindingComponent, View root, ButtonOutline btnDefault,
            ButtonOutline btnSet, TextInputEditText addressInput, TextInputEditText emailInput,
            TextInputEditText nameInput, TextInputEditText notesInput, TextInputEditText phoneNumberInput,
            TextInputLayoutStroke addressLayoutInput, TextInputLayoutStroke emailLayoutInput,
            TextInputLayoutStroke nameLayoutInput, TextInputLayoutStroke noteLayoutInput,
            TextInputLayoutStroke phoneLayoutInput, View centerSpace) {
        // twelve observed fields of the form
        super(bindingComponent, root, 12);
        this.btnDefault = btnDefault;
        this.btnSet = btnSet;
        // The parameter names drop the m prefix, so plain assignment reaches the fields without
        // this.
        mAddressInput = addressInput;
        mEmailInput = emailInput;
        mNameInput = nameInput;
        mNotesInput = notesInput;
        mPhoneNumberInput = phoneNumberInput;
        mAddressLayoutInput = addressLayoutInput;
        mEmailLayoutInput = emailLayoutInput;
        mNameLayoutInput = nameLayoutInput;
        mNoteLayoutInput = noteLayoutInput;
        mPhoneLayoutInput = phoneLayoutInput;
        mCenterSpace = centerSpace;
    }

    public FormViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(FormViewModel viewModel);
}

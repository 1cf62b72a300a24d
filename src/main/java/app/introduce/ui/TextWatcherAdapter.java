/*
 * Watches one text input of the location form and turns off the error on that input's layout once
 * the input holds text again. The mode given to the constructor picks the layout: 0 for
 * longitudeLayout, 1 for nameLayout and any other value for latitudeLayout. The fragment's binding
 * is fetched and cast to ScrollFormBindingBase on each change, so that cast must hold whenever
 * text changes. Only afterTextChanged does work, and the other watcher callbacks are empty.
 */
package app.introduce.ui;

import app.databinding.ScrollFormBindingBase;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherAdapter implements TextWatcher {
    /**
     * Despite its name, this holds the fragment whose binding supplies the layouts.
     */
    public final IntroduceLocationFragment viewModel;

    /**
     * Selects which layout gets cleared, and is fixed at construction.
     */
    public final int mode;

    private final void onStartEdit(int position, int start, int count, CharSequence text) {

    }

    private final void onEndEdit(int position, int start, int count, CharSequence text) {

    }

    private final void onEditCount(int position, int start, int count, CharSequence text) {

    }

    private final void onEditReplace(int position, int start, int count, CharSequence text) {

    }

    private final void onEditDelete(int position, int start, int count, CharSequence text) {

    }

    private final void onEditInsert(int position, int start, int count, CharSequence text) {

    }

    public TextWatcherAdapter(IntroduceLocationFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.viewModel = fragment;
    }

    // Clears the error of the watched input once it holds text again.
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                // A null Editable leaves the error untouched.
                if (editable == null) {
                    return;
                }

                CharSequence text = editable.toString();
                // An empty input keeps its error, so clearing the field does not hide a message
                // that is already shown.
                if (text != null && text.length() > 0) {
                    // setError(null) and then setErrorEnabled(false) are applied to the same
                    // layout, so both the message and the error state are reset.
                    IntroduceLocationFragment fragment = this.viewModel;
                    ((ScrollFormBindingBase) fragment.getBinding()).footerContainer.longitudeLayout.setError(null);
                    ((ScrollFormBindingBase) fragment.getBinding()).footerContainer.longitudeLayout.setErrorEnabled(false);
                }
                break;
            }
            case 1: {
                if (editable == null) {
                    return;
                }

                CharSequence text = editable.toString();
                if (text != null && text.length() > 0) {
                    IntroduceLocationFragment fragment = this.viewModel;
                    ((ScrollFormBindingBase) fragment.getBinding()).footerContainer.nameLayout.setError(null);
                    ((ScrollFormBindingBase) fragment.getBinding()).footerContainer.nameLayout.setErrorEnabled(false);
                }
                break;
            }
            // Any mode other than 0 or 1, negatives included, ends up here and clears
            // latitudeLayout.
            default: {
                if (editable == null) {
                    return;
                }

                CharSequence text = editable.toString();
                if (text != null && text.length() > 0) {
                    IntroduceLocationFragment fragment = this.viewModel;
                    ((ScrollFormBindingBase) fragment.getBinding()).footerContainer.latitudeLayout.setError(null);
                    ((ScrollFormBindingBase) fragment.getBinding()).footerContainer.latitudeLayout.setErrorEnabled(false);
                }
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}

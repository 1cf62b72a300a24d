/*
 * Text input layout that turns its error area off when the error is cleared.
 */
package com.welnetro.ahisab.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error) {
        // Passing null both clears the text and disables the error, so the layout stops keeping
        // room for it; a non-null error goes straight to the superclass.
        if (error == null) {
            setErrorEnabled(false);
        }
        super.setError(error);
    }
}

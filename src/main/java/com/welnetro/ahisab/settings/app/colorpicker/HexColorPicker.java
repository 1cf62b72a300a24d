/*
 * Links a text field to a preview view: each edit is normalised into a six-digit hex code and,
 * when valid, painted as the preview's background. The LinearLayout holds no child views of its
 * own; setup works only on the field and preview it is given.
 */
package com.welnetro.ahisab.settings.app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The colour dialog's entry of a colour by its hex code: the typed code and a swatch showing it
 * while it reads as a colour.
 */
public class HexColorPicker extends LinearLayout {

    public HexColorPicker(Context context) {
        super(context);
    }

    /** Starts the entry at [hex] and keeps [result] showing the typed colour. */
    public void setup(String hex, EditText input, View result) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = getHex(input);
                if (code != null) result.setBackgroundColor(Color.parseColor(code));
            }
        });
        // Set after the watcher is added, so the starting code paints the preview at once.
        input.setText(hex);
    }

    /** The typed code as "#RRGGBB", or null when it is not one. */
    public String getHex(EditText input) {
        String text = input.getText().toString().trim();
        if (!text.startsWith("#")) text = "#" + text;
        // Only six hex digits pass: "ff0000" becomes "#FF0000", while "#FFF" or an eight-digit
        // code gives null and leaves the preview unchanged.
        if (!text.matches("#[0-9A-Fa-f]{6}")) return null;
        return text.toUpperCase(java.util.Locale.ROOT);
    }
}

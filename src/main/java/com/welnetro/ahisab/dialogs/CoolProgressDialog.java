/*
 * The static show builds the dialog with the message in its arguments, shows it under the tag
 * "progress_dialog" and returns it so the caller can dismiss it later. The view is built in code
 * as a horizontal row of a spinner and the text with 24dp padding, and the user cannot cancel the
 * dialog.
 */
package com.welnetro.ahisab.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** A dialog with a spinner and a message while something runs; it closes only when dismissed. */
public class CoolProgressDialog extends AppCompatDialogFragment {

    public static CoolProgressDialog show(AppCompatActivity activity, String message) {
        CoolProgressDialog dialog = new CoolProgressDialog();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), "progress_dialog");
        return dialog;
    }

    @Override
    public void dismiss() {
        // Dismissing allows state loss, so closing the dialog after the host has saved its state
        // does not throw.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // Converts 24dp to pixels; for example, 72 at density 3.0.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView message = new TextView(requireContext());
        message.setPadding(padding, 0, 0, 0);
        message.setText(requireArguments().getString("message"));
        layout.addView(message);
        return new MaterialAlertDialogBuilder(requireContext()).setView(layout).create();
    }
}

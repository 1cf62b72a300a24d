/*
 * Builds a fixed Material alert from string resources: the upgrade button starts PurchaseActivity
 * from this dialog's context, and cancel only closes the dialog. Nothing is passed in, so a
 * recreated dialog is rebuilt the same way with no setup.
 */
package com.welnetro.ahisab.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.preference.paid.PurchaseActivity;

/** Tells that a choice is part of premium and offers the premium screen. */
public class PaidFeatureDialog extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.premium_feature)
                .setMessage(R.string.upgrade_tagline)
                .setPositiveButton(R.string.upgrade, (dialog, which) -> startActivity(new Intent(requireContext(), PurchaseActivity.class)))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

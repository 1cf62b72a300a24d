/*
 * Stores the custom Fajr and Isha angles from the dialog as preferences. It then records a result
 * intent marking "custom" as selected and finishes the method activity with it.
 */
package app.preference.result;

import android.content.Intent;

import prefs.PreferenceStore;

import com.welnetro.ahisab.preference.method.MethodActivity;
import com.welnetro.ahisab.preference.method.customangles.CustomAnglesDialog;

public final class CustomAnglesCallback implements CustomAnglesDialog.ICustomAnglesDialog {

    public final MethodActivity activity;

    public CustomAnglesCallback(MethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSave(double fajr, double isha) {
        PreferenceStore.putDouble("method_custom_angles_fajr_values", fajr);
        PreferenceStore.putDouble("method_custom_angles_isha_values", isha);

        MethodResultViewModel viewModel = this.activity.getViewModel();
        Intent intent = new Intent();
        intent.putExtra("default_selected", "custom");
        // The intent is set on the view model before finishWithSelection(), so it is in place when
        // that call runs.
        viewModel.resultIntent = intent;
        this.activity.finishWithSelection();
    }
}

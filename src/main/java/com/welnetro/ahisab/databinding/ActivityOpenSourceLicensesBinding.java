/*
 * The settings-list binding with one more field for the licence screen's presenter; bind finds the
 * list in the root, and getPresenter returns null until setPresenter runs. The presenter is only
 * stored here and never called.
 */
package com.welnetro.ahisab.databinding;

import android.view.View;

import com.welnetro.ahisab.opensourcelicenses.OpenSourceLicensesPresenter;

/** The licence list (activity_open_source_licenses): the list of libraries and its presenter. */
public class ActivityOpenSourceLicensesBinding extends ActivitySettingsAppBinding {

    private OpenSourceLicensesPresenter presenter;

    private ActivityOpenSourceLicensesBinding(View root) {
        super(root);
    }

    public static ActivityOpenSourceLicensesBinding bind(View root) {
        return new ActivityOpenSourceLicensesBinding(root);
    }

    public void setPresenter(OpenSourceLicensesPresenter presenter) {
        this.presenter = presenter;
    }

    public OpenSourceLicensesPresenter getPresenter() {
        return presenter;
    }
}

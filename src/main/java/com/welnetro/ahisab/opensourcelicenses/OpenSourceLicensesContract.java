/*
 * Pairs the license-list view, which sets up its list and opens one license, with a view model
 * that builds the adapter.
 */
package com.welnetro.ahisab.opensourcelicenses;

public interface OpenSourceLicensesContract {

    interface IOpenSourceLicenseView {

        void initViews();

        void openLicense(LicenseLibrary licenseLibrary);
    }

    interface IOpenSourceLicenseViewModel {

        void generateAdapter();
    }
}

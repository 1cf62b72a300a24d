/*
 * Fills the shared row adapter from a fixed library list and forwards row taps to the screen.
 * start builds the rows before telling the view to set itself up, so the view finds a filled
 * adapter. release drops the view, so taps after that do nothing and the screen is no longer held.
 */
package com.welnetro.ahisab.opensourcelicenses;

import com.welnetro.ahisab.base.TextRowAdapter;

import java.util.Arrays;
import java.util.List;

/** The licence list: one row a library the app is built with; a tap opens its licence. */
public class OpenSourceLicensesPresenter implements OpenSourceLicensesContract.IOpenSourceLicenseViewModel {

    /**
     * Every listed library points to this one asset.
     */
    private static final String APACHE_2 = "licenses/apache-2.0.txt";

    private OpenSourceLicensesContract.IOpenSourceLicenseView view;
    public final TextRowAdapter adapter = new TextRowAdapter();

    OpenSourceLicensesPresenter(OpenSourceLicensesContract.IOpenSourceLicenseView view) {
        this.view = view;
    }

    /** The libraries of the build (pom.xml), each under the Apache License 2.0. */
    static List<LicenseLibrary> libraries() {
        String apache = "Apache License 2.0";
        // A new list on each call; the order here is the row order.
        return Arrays.asList(
                new LicenseLibrary("AndroidX", apache, APACHE_2),
                new LicenseLibrary("Material Components for Android", apache, APACHE_2),
                new LicenseLibrary("Kotlin and kotlinx.coroutines", apache, APACHE_2),
                new LicenseLibrary("Gson", apache, APACHE_2),
                new LicenseLibrary("Guava", apache, APACHE_2),
                new LicenseLibrary("OkHttp", apache, APACHE_2),
                new LicenseLibrary("Retrofit", apache, APACHE_2),
                new LicenseLibrary("EventBus", apache, APACHE_2),
                new LicenseLibrary("Joda-Time", apache, APACHE_2),
                new LicenseLibrary("RxJava and RxAndroid", apache, APACHE_2),
                new LicenseLibrary("Android-Iconics", apache, APACHE_2),
                new LicenseLibrary("PowerMenu, Balloon and ColorPickerView", apache, APACHE_2),
                new LicenseLibrary("Android Query", apache, APACHE_2),
                new LicenseLibrary("FloatingActionButton", apache, APACHE_2));
    }

    /** Fills the list and lets the screen show it. */
    public void start() {
        generateAdapter();
        if (view != null) view.initViews();
    }

    @Override
    public void generateAdapter() {
        // Cleared first, so calling generateAdapter again does not add every library twice.
        adapter.clear();
        for (LicenseLibrary library : libraries()) {
            // The description goes in as a supplier, read when the row asks rather than copied
            // now. The tap handler checks view on each tap, since release may have cleared it.
            adapter.add(library.name.get(), library.description::get, () -> {
                if (view != null) view.openLicense(library);
            });
        }
    }

    public void release() {
        view = null;
    }
}

/*
 * Holds one row of the licence list in observable fields for data binding and makes it parcelable.
 * The parcel carries the three strings in the order name, description, asset path. The Parcel
 * constructor reads them back in that order through the public constructor.
 */
package com.welnetro.ahisab.opensourcelicenses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

/** A library the app is built with: its name, a line about it and the asset with its licence text. */
public class LicenseLibrary implements Parcelable {

    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableField<String> assetPath = new ObservableField<>();

    public LicenseLibrary(String name, String description, String assetPath) {
        this.name.set(name);
        this.description.set(description);
        this.assetPath.set(assetPath);
    }

    protected LicenseLibrary(Parcel in) {
        // The reading order must match writeToParcel; reordering only one side would swap the
        // fields.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name.get());
        dest.writeString(description.get());
        dest.writeString(assetPath.get());
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings, so no content flags are reported.
        return 0;
    }

    public static final Creator<LicenseLibrary> CREATOR = new Creator<LicenseLibrary>() {
        @Override
        public LicenseLibrary createFromParcel(Parcel in) {
            return new LicenseLibrary(in);
        }

        @Override
        public LicenseLibrary[] newArray(int size) {
            return new LicenseLibrary[size];
        }
    };
}

package com.welnetro.ahisab.apps;

import android.databinding.j;
import android.databinding.l;
import android.os.Parcel;
import android.os.Parcelable;

import com.welnetro.base.entities.BaseEntity;

/**
 * Parcelable so a colour can travel in a Bundle or Intent; fields are observable holders rather
 * than plain values.
 */
public class ColorEntity extends BaseEntity implements Parcelable {

    public l id = new l();
    public j<String> hex = new j<>();

    public ColorEntity() {
    }

    public ColorEntity(int id, String hex) {
        this.id.b(id);
        this.hex.a(hex);
    }

    private ColorEntity(Parcel parcel) {
        // Reads must match writeToParcel order exactly: the int id first, then the hex string.
        id = new l(parcel.readInt());
        hex = new j<>(parcel.readString());
    }

    public static final Creator<ColorEntity> CREATOR = new Creator<ColorEntity>() {
        @Override
        public ColorEntity createFromParcel(Parcel in) {
            return new ColorEntity(in);
        }

        @Override
        public ColorEntity[] newArray(int size) {
            return new ColorEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; reorder both together or
        // neither.
        dest.writeInt(id.b());
        dest.writeString(hex.b());
    }
}

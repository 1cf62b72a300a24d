/*
 * Holds a colour's integer id and its hex string. The fields are public and also have getters and
 * setters, and the object writes itself into a Parcel and rebuilds from one.
 */
package com.welnetro.ahisab.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so a colour can travel in a Bundle or Intent; stored as JSON (id, hex) in the settings.
 */
public class ColorEntity implements Parcelable {

    public int id;
    public String hex;

    /**
     * Leaves id at 0 and hex null until set.
     */
    public ColorEntity() {
    }

    public ColorEntity(int id, String hex) {
        this.id = id;
        this.hex = hex;
    }

    /**
     * Reads in the same order that writeToParcel writes, int then string. Changing one order
     * without the other mixes up the fields on the way back.
     */
    private ColorEntity(Parcel parcel) {
        id = parcel.readInt();
        hex = parcel.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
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
        // 0 signals that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(hex);
    }
}

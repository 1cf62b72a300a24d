/*
 * Holds a prayer id and an integer offset as observable data-binding fields, and can be sent
 * through a Parcel.
 */
package com.welnetro.ahisab.preference.adjustment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import common.BindableModel;

@Deprecated
public class AdjustmentEntity extends BindableModel implements Parcelable {

  public final ObservableField<String> prayerId = new ObservableField<>();
  public final ObservableInt offset = new ObservableInt();

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the id and then the offset. The private constructor reads them back in the same order,
   * so the two methods must change together.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(prayerId.get());
    dest.writeInt(offset.get());
  }

  public static final Parcelable.Creator<AdjustmentEntity> CREATOR = new Parcelable.Creator<AdjustmentEntity>() {
    public AdjustmentEntity createFromParcel(Parcel in) {
      return new AdjustmentEntity(in);
    }

    public AdjustmentEntity[] newArray(int size) {
      return new AdjustmentEntity[size];
    }
  };

  /**
   * Used only by CREATOR. The fields are final, so reading sets their values rather than replacing
   * the fields.
   */
  private AdjustmentEntity(Parcel in) {
    prayerId.set(in.readString());
    offset.set(in.readInt());
  }
}

/*
 * Rebuilds SettlementData objects from a Parcel through its package-private Parcel constructor and
 * sizes typed arrays, serving as that class's CREATOR.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SettlementDataCreator
  implements Parcelable.Creator<SettlementData>
{
  @Override
  public SettlementData createFromParcel(Parcel parcel)
  {
    return new SettlementData(parcel);
  }

  @Override
  public SettlementData[] newArray(int size)
  {
    return new SettlementData[size];
  }
}

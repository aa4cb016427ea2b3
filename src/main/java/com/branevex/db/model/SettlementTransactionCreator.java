/*
 * Rebuilds SettlementTransaction objects from a Parcel through its package-private Parcel
 * constructor and sizes typed arrays, serving as that class's CREATOR.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SettlementTransactionCreator
  implements Parcelable.Creator<SettlementTransaction>
{
  @Override
  public SettlementTransaction createFromParcel(Parcel parcel)
  {
    return new SettlementTransaction(parcel);
  }

  @Override
  public SettlementTransaction[] newArray(int size)
  {
    return new SettlementTransaction[size];
  }
}

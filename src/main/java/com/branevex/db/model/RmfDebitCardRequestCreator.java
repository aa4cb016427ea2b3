/*
 * Rebuilds RmfDebitCardRequest objects from a Parcel through its Parcel constructor and sizes
 * typed arrays, serving as that class's CREATOR.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RmfDebitCardRequestCreator
  implements Parcelable.Creator<RmfDebitCardRequest>
{
  @Override
  public RmfDebitCardRequest createFromParcel(Parcel parcel)
  {
    return new RmfDebitCardRequest(parcel);
  }

  @Override
  public RmfDebitCardRequest[] newArray(int size)
  {
    return new RmfDebitCardRequest[size];
  }
}

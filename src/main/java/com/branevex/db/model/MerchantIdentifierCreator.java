/*
 * Rebuilds MerchantIdentifier objects from a Parcel by passing it to their Parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantIdentifierCreator  implements Parcelable.Creator<MerchantIdentifier> {
    @Override
    public MerchantIdentifier createFromParcel(Parcel source) { return new MerchantIdentifier(source); }

    @Override
    public MerchantIdentifier[] newArray(int size) { return new MerchantIdentifier[size]; }
}

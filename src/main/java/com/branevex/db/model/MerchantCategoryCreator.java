/*
 * Rebuilds MerchantCategory objects from a Parcel by passing it to their Parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantCategoryCreator  implements Parcelable.Creator<MerchantCategory> {


    @Override
    public MerchantCategory createFromParcel(Parcel source) { return new MerchantCategory(source); }

    @Override
    public MerchantCategory[] newArray(int size) { return new MerchantCategory[size]; }
}

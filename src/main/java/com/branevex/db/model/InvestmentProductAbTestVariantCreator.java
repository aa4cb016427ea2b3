/*
 * Used as InvestmentProductAbTestVariant's CREATOR: it rebuilds variants through the
 * package-private Parcel constructor and allocates typed arrays of them.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InvestmentProductAbTestVariantCreator implements Parcelable.Creator<InvestmentProductAbTestVariant> {
    @Override
    public InvestmentProductAbTestVariant createFromParcel(Parcel in) {
        return new InvestmentProductAbTestVariant(in);
    }

    @Override
    public InvestmentProductAbTestVariant[] newArray(int size) {
        return new InvestmentProductAbTestVariant[size];
    }
}

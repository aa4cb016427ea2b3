/*
 * Used as InvestmentProduct's CREATOR: it rebuilds products through the package-private Parcel
 * constructor and allocates typed arrays.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InvestmentProductCreator implements Parcelable.Creator<InvestmentProduct> {
    @Override
    public InvestmentProduct createFromParcel(Parcel in) {
        return new InvestmentProduct(in);
    }

    @Override
    public InvestmentProduct[] newArray(int size) {
        return new InvestmentProduct[size];
    }
}

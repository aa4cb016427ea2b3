/*
 * Parcelable factory for InvestorDetails: rebuilds one instance through its package-private Parcel
 * constructor and allocates arrays for Android.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InvestorDetailsCreator implements Parcelable.Creator<InvestorDetails> {
    @Override
    public InvestorDetails createFromParcel(Parcel in) {
        return new InvestorDetails(in);
    }

    @Override
    public InvestorDetails[] newArray(int size) {
        return new InvestorDetails[size];
    }
}

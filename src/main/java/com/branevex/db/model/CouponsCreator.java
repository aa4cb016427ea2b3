/*
 * Lets Android rebuild Coupons objects from a Parcel through the Coupons Parcel constructor, and
 * allocate arrays of them.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponsCreator implements Parcelable.Creator<Coupons> {

    @Override
    public Coupons createFromParcel(Parcel source) {
        return new Coupons(source);
    }

    @Override
    public Coupons[] newArray(int size) {
        return new Coupons[size];
    }
}

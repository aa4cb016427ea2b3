package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delegates to the Parcel constructor, which reads fields in writeToParcel order.
 */
final class UserTransactionCreator implements Parcelable.Creator<UserTransaction> {
    @Override
    public UserTransaction createFromParcel(Parcel source) {
        return new UserTransaction(source);
    }

    @Override
    public UserTransaction[] newArray(int size) {
        return new UserTransaction[size];
    }
}

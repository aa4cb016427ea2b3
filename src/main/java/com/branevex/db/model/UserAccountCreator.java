/*
 * Rebuilds UserAccount objects from a parcel through its package-private Parcel constructor, and
 * allocates typed arrays for Android.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserAccountCreator implements Parcelable.Creator<UserAccount> {
    @Override
    public UserAccount createFromParcel(Parcel source) {
        return new UserAccount(source);
    }

    @Override
    public UserAccount[] newArray(int size) {
        return new UserAccount[size];
    }
}

/*
 * Creates UserFolio objects from a Parcel through their package-private constructor and allocates
 * typed arrays for Android unparcelling.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFolioCreator implements Parcelable.Creator<UserFolio> {
    @Override
    public UserFolio createFromParcel(final Parcel in) {
        return new UserFolio(in);
    }

    @Override
    public UserFolio[] newArray(final int size) {
        return new UserFolio[size];
    }
}

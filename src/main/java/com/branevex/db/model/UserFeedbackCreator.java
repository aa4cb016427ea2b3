/*
 * Rebuilds UserFeedback objects from a Parcel through their package-private constructor and sizes
 * arrays of them for Android unparcelling.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFeedbackCreator implements Parcelable.Creator<UserFeedback> {
    @Override
    public UserFeedback createFromParcel(final Parcel in) {
        return new UserFeedback(in);
    }

    @Override
    public UserFeedback[] newArray(final int size) {
        return new UserFeedback[size];
    }
}

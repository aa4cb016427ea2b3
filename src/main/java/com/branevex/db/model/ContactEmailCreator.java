/*
 * Lets Android rebuild ContactEmail objects from a Parcel through ContactEmail's Parcel
 * constructor, and allocate arrays of them.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactEmailCreator implements Parcelable.Creator<ContactEmail> {

    @Override
    public ContactEmail createFromParcel(Parcel source) {
        return new ContactEmail(source);
    }

    @Override
    public ContactEmail[] newArray(int size) {
        return new ContactEmail[size];
    }
}

/*
 * Rebuilds BankSmsTemplate objects from a Parcel through its Parcel constructor and allocates
 * typed arrays for Android's Parcelable machinery.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BankSmsTemplateCreator implements Parcelable.Creator<BankSmsTemplate> {
    @Override
    public BankSmsTemplate createFromParcel(Parcel source) {
        return new BankSmsTemplate(source);
    }

    @Override
    public BankSmsTemplate[] newArray(int size) {
        return new BankSmsTemplate[size];
    }
}

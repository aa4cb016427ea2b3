/*
 * Rebuilds InvestorPaymentModeDebitCard objects when Android unparcels them: createFromParcel
 * passes the parcel to the package-private constructor, which reads fields in writeToParcel order,
 * and newArray allocates a typed array of the requested size.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InvestorPaymentModeDebitCardCreator implements Parcelable.Creator<InvestorPaymentModeDebitCard> {

	/** (non-Javadoc)
	 * @see	android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public InvestorPaymentModeDebitCard createFromParcel(final Parcel in) {
		return new InvestorPaymentModeDebitCard(in);
	}

	/** (non-Javadoc)
	 * @see	android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public InvestorPaymentModeDebitCard[] newArray(final int size) {
		return new InvestorPaymentModeDebitCard[size];
	}

}

/*
 * Builds InvestmentProductScheme objects for Android's Parcelable machinery: createFromParcel
 * hands the parcel to the package-private constructor, which reads fields in write order, and
 * newArray allocates typed arrays.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InvestmentProductSchemeCreator implements Parcelable.Creator<InvestmentProductScheme> {

	/** (non-Javadoc)
	 * @see	android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public InvestmentProductScheme createFromParcel(final Parcel in) {
		return new InvestmentProductScheme(in);
	}

	/** (non-Javadoc)
	 * @see	android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public InvestmentProductScheme[] newArray(final int size) {
		return new InvestmentProductScheme[size];
	}
}

/*
 * Stores the fragment's selectedCard with saveOrUpdate on a background thread, then logs "Bill Pay
 * Save Card" with a result of success or failed.
 */
package com.branevex.billpay;

import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.DaoFactory;

class SaveCardTask extends AsyncTask<Void, Void, Void> {
	final BillPaymentFormFragment fragment;

	SaveCardTask(BillPaymentFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Bundle form = new Bundle();
		try {
			DaoFactory.getUserCardDao(fragment.activity.getConnection()).saveOrUpdate(fragment.selectedCard);
			form.putString("result", "success");
		} catch (Exception e) {
			form.putString("result", "failed");
		}
		// Runs whether or not the save worked, so every attempt is logged; it reads selectedCard
		// and paymentMode from the fragment when the task runs.
		form.putString("Biller", fragment.billerName);
		form.putString("Card Type", fragment.selectedCard.getCardType());
		form.putString("Mode", fragment.paymentMode);
		fragment.activity.logEvent("Bill Pay Save Card", form);
		return null;
	}
}

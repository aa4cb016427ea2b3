/*
 * Loads stored cards on a background thread and keeps only those whose kind the fragment's hide
 * flags allow.
 */
package com.branevex.billpay;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.model.UserCard;
import com.branevex.tasks.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadSavedCardsTask extends BaseAsyncTask<Void, Void, Void> {
	final BillPaymentFormFragment fragment;

	LoadSavedCardsTask(BillPaymentFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Cleared first, so a failed query leaves savedCards null rather than holding stale cards.
		fragment.savedCards = null;
		try {
			List<UserCard> all = DaoFactory.getUserCardDao(fragment.activity.getConnection()).getAll();
			// Cards with a mode other than 0 or 1 match neither branch below and are dropped.
			fragment.savedCards = new ArrayList<>();
			for (UserCard userCard : all) {
				// card mode 0 is a credit card, 1 a debit card
				if (!fragment.hideCreditCards && userCard.getCardMode() == 0) {
					fragment.savedCards.add(userCard);
				} else if (!fragment.hideDebitCards && userCard.getCardMode() == 1) {
					fragment.savedCards.add(userCard);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
	}
}

/*
 * Imports InvestorPaymentModeDebitCard rows from the investor_payment_mode_debit_card.json asset
 * through EncryptedJsonLoader into the investor payment mode debit DAO, logging any exception
 * instead of throwing it.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.model.InvestorPaymentModeDebitCard;
import com.branevex.utils.EncryptedJsonLoader;

/**
 * Import the InvestorPaymentDebit assets
 * 
 */
public class PatcherV80 extends BasePatcher {
	
	public static final String TAG = "PatcherV80";
	
	@Override
	public void apply() {
		try {
			EncryptedJsonLoader.loadList(TAG, 
				DaoFactory.getInvestorPaymentModeDebitDao(connectionSource), context, 
				"investor_payment_mode_debit_card.json", 
				InvestorPaymentModeDebitCard.class);
		} catch (Exception ex) {
			Log.e(TAG, "error importing the investment assets JSON", ex);
		}
	}
}

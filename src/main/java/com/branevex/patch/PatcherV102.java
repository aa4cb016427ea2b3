/*
 * Imports referral campaigns from referral_campaign.json through EncryptedJsonLoader, then copies
 * each linked investment product's name onto investment accounts. The two parts sit in separate
 * try blocks, so a failed import still lets the name copy run.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV102 extends BasePatcher {
	
	public static final String TAG = "PatcherV102";
	
	@Override
	public void apply() {

		try {
			// Passes the patcher's context, so setContext must have been called before apply.
			EncryptedJsonLoader.loadList(TAG, DaoFactory.getReferralCampaignDao(getConnection()), context, "referral_campaign.json", ReferralCampaign.class);
		} catch ( Exception e ) {
			Log.e(TAG, "error importing referral campaigns Json", e);
		}
		
		try {
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(getConnection());
			InvestmentProductDao ipDao = DaoFactory.getInvestmentProductDao(getConnection());
			
			List<UserAccount> accounts = accountDao.getAllInvestmentAccounts();
			for (UserAccount account : accounts) {
				// Copies the product name onto investment accounts that have a product id. A
				// product id with no matching row is skipped.
				if ( StringUtils.isNotEmpty(account.getProductId()) ) {
					InvestmentProduct product = ipDao.queryForId(account.getProductId());
					if ( product != null ) {
						account.setProductName(product.getName());
						// Each account is saved on its own, not in a batch; an exception ends the
						// loop but keeps the accounts already saved.
						accountDao.update(account);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG , "error while ", e);
		}
		
	}
}

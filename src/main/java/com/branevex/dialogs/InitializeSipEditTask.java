/*
 * Loads the data an existing SIP needs before the edit dialog can show it. On a worker thread it
 * writes into fields of AddSipBillerDialogFragment: the biller type, the account's first
 * UserBiller, its InvestmentProduct and the product's group Biller. populateViews then runs on the
 * main thread. Any field that could not be found, or was skipped after an exception, keeps its old
 * value, and populateViews still runs whenever the task completes.
 */
package com.branevex.dialogs;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.model.Biller;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;

import java.util.List;

class InitializeSipEditTask extends AsyncTask<Void, Void, Void> {
    final AddSipBillerDialogFragment owner;

    InitializeSipEditTask(final AddSipBillerDialogFragment addSipBillerDialogFragment) {
        owner = addSipBillerDialogFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadSipData(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDataLoaded(result);
    }

    protected Void loadSipData(Void... voids) {
        BaseActivity baseActivity = owner.getBaseActivity();
        if(baseActivity != null) {
            ConnectionSource connectionSource = baseActivity.getConnection();
            if(connectionSource != null) {
                try {
                    DataCache dataCache = DataCache.getInstance(baseActivity);

                    // The biller type comes from the cache by a fixed id, before and independent
                    // of the account lookup.
                    owner.billerType = dataCache.getBillerType(String.valueOf(13));
                    UserAccount userAccount = DaoFactory.getUserAccountDao(connectionSource).queryForId(owner.accountId);
                    if(userAccount != null) {
                        // Several billers may link to one account; only the first one returned is
                        // kept.
                        List<UserBiller> userBillers = DaoFactory.getUserBillerDao(connectionSource).queryForEq("account_id", userAccount.getId());
                        if (userBillers.size() > 0) {
                            owner.userBiller = userBillers.get(0);
                        }
                        InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(connectionSource);
                        owner.investmentProduct = investmentProductDao.queryForId(userAccount.getProductId());
                        if(owner.investmentProduct != null) {
                            // The biller is looked up in the cache's id map by the product's group
                            // id. The lookup gives null when the map has no entry for that id.
                            owner.biller = dataCache.getBillersById().get(owner.investmentProduct.getGroupId());
                        }
                    }
                } catch (Exception e) {
                    Log.e("InitializeSIPEditTask", "error fetching the credit card accounts", e);
                }
            }
        }
        return null;
    }

    protected void onDataLoaded(Void result) {
        owner.populateViews();
    }
}

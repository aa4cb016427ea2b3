package com.branevex.activities;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.Bank;
import com.branevex.tasks.BaseAsyncTask;
import com.branevex.utils.StringUtils;

import java.util.List;

/**
 * Background task that looks up the banks affiliated with a bank name through the activity's
 * database connection, and gives the list as the task result.
 */
class AffiliateBankLoadTask extends BaseAsyncTask {

    final AddAccountActivity activity;


    AffiliateBankLoadTask(AddAccountActivity activity) {
        this.activity = activity;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The task arguments are cast to a String array, so callers must pass strings.
        return loadAffiliateBanks((String[]) params);
    }


    /**
     * Uses the first argument as the bank name. Returns null when the name is empty, when no
     * connection is available, or when the query throws; only the last case is logged.
     */
    protected List<Bank> loadAffiliateBanks(String... params) {
        String bankName = params[0];
        if (StringUtils.isNotEmpty(bankName)) {
            ConnectionSource cs = activity.getConnection();
            if (cs != null) {
                try {
                    return DaoFactory.getBankDao(cs).getAffiliateBanks(bankName);
                } catch (Exception ex) {
                    Log.e("WhizLib", "error in getting affiliated bank list", ex);
                }
            }
        }
        return null;
    }

}

/*
 * Runs two independent steps: fixUserTransactionsSyncIssue on the transaction DAO, then loading
 * "biller_type.json" through EncryptedJsonLoader into the biller type DAO. A failure in either
 * step is silently ignored.
 */
package com.branevex.patch;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.model.BillerType;
import com.branevex.utils.EncryptedJsonLoader;

public class PatcherV113 extends BasePatcher {

    public static final String TAG = "PatcherV113";

    @Override
    public void apply() {
        try {
            DaoFactory.getUserTransactionDao(connectionSource).fixUserTransactionsSyncIssue();
        } catch (Exception ex) {
            // skip
        }

        try {
            EncryptedJsonLoader.loadList(TAG, DaoFactory.getBillerTypeDao(connectionSource), context, "biller_type.json", BillerType.class);
        } catch (Exception ex) {
            // skip
        }
    }
}

/*
 * Loads wallet types from a stored file and writes each one through createOrUpdate, so entries
 * whose id already exists are overwritten rather than duplicated. A null load writes nothing.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.WalletTypeDao;
import com.branevex.db.model.WalletType;
import com.branevex.utils.SecureKeyStore;

public class PatcherV60 extends BasePatcher {

    public static final String TAG = "PatcherV60";


    @Override
    public void apply() {
        try {
            // A connection failure is logged by the outer catch. A load or write failure is logged
            // by the inner catch, and it also stops the loop partway.
            connectionSource = getConnection();
            try {
                WalletTypeDao wtDao = DaoFactory.getWalletTypeDao(connectionSource);
                WalletType[] walletTypes = SecureKeyStore.load(getStorage(), "wallet_type.json", WalletType[].class);
                if(walletTypes != null) {
                    for(WalletType wt : walletTypes) {
                        wtDao.createOrUpdate(wt);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "error loading the wallet type data", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV60", e);
        }
    }
}

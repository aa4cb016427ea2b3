/*
 * Saves merchant identifiers with their merchants, then copies merchant data onto transactions;
 * call() always returns null. The first pass fills the two maps, keyed by identifier string. The
 * second pass reads them using each transaction's vendor, so a vendor string links a transaction
 * to its merchant. The maps come from the caller and may already hold entries, which the second
 * pass also uses. Stage progress goes to the service after each pass, so "merchant-save" always
 * comes before "txn-save-again".
 */
package com.branevex.services;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.cache.DataCache;
import com.branevex.db.MerchantDao;
import com.branevex.db.MerchantIdentifierDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.Merchant;
import com.branevex.db.model.MerchantIdentifier;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class MerchantSaveTask implements Callable{

    /**
     * Maps identifier string to Merchant; it is the caller's map, so entries put here remain in it
     * after the call.
     */
    final HashMap merchantsByVendor;

    final HashMap identifierIdsByVendor;

    final StartupService service;

    final List identifiers;

    final UserTransactionDao transactionDao;

    final List transactions;

    MerchantSaveTask(StartupService service, List identifiers, UserTransactionDao transactionDao, HashMap merchantsByVendor, HashMap identifierIdsByVendor, List transactions) {
        this.service = service;
        this.identifiers = identifiers;
        this.transactionDao = transactionDao;
        this.merchantsByVendor = merchantsByVendor;
        this.identifierIdsByVendor = identifierIdsByVendor;
        this.transactions = transactions;
    }

    @Override public Object call() throws SQLException {
        return saveMerchantsAndTransactions();
    }

    public Void saveMerchantsAndTransactions() throws SQLException {
        // Save merchants and merchant identifiers and then update transactions
        if (identifiers !=null) {
            // Both DAOs use the transaction DAO's connection source, so merchants, identifiers and
            // transactions are written to the same database.
            MerchantDao merchantDao = DaoFactory.getMerchantDao(transactionDao.getConnectionSource());
            MerchantIdentifierDao merchantIdentifierDao = DaoFactory.getMerchantIdentifierDao(transactionDao.getConnectionSource());

            for (Object o : identifiers) {
                MerchantIdentifier tw = (MerchantIdentifier) o;

                if (tw.getMerchant() != null) {
                    // store new merchants
                    merchantDao.createOrUpdate(tw.getMerchant());
                    // The merchant row is written first, and its id is then copied onto the
                    // identifier before that row is saved.
                    tw.setMerchantId(tw.getMerchant().getMerchantId());
                    merchantIdentifierDao.createOrUpdate(tw);

                    merchantsByVendor.put(tw.getIdentifier(), tw.getMerchant());
                    identifierIdsByVendor.put(tw.getIdentifier(), tw.getId());
                } else {
                    // An identifier without a merchant is only logged and adds nothing to either
                    // map, so transactions with that vendor are left as they were.
                    Log.e("StartupService", "invalid merchant identifier: " + tw.getIdentifier());
                }
            }
        }

        service.sendStageProgress("merchant-save");

        for (Object o : transactions) {
            UserTransaction tw = (UserTransaction) o;

            String vendor = tw.getVendor();
            if (!StringUtils.isEmpty(vendor)) {
                // A vendor with no merchant in the map leaves the transaction unchanged and not
                // updated.
                Merchant m = (Merchant) merchantsByVendor.get(vendor);

                if (m != null) {
                    // The sub-type is set only when the category type and the message type agree:
                    // transfer-out with debit-transaction, or transfer-in with credit-transaction.
                    // For example, a transfer-out category on a credit-transaction keeps its
                    // sub-type, though the merchant fields below are still set.
                    Category mc = DataCache.getInstance(service).getCategoriesById().get(m.getCategoryId());
                    if (mc != null) {
                        if ("transfer-out".equals(mc.getType())) {
                            if ("debit-transaction".equals(tw.getMsgType())) {
                                tw.setMsgSubType("transfer-out");
                            }
                        } else if ("transfer-in".equals(mc.getType())) {
                            if ("credit-transaction".equals(tw.getMsgType())) {
                                tw.setMsgSubType("transfer-in");
                            }
                        }
                    }

                    tw.setCategoryId(m.getCategoryId());
                    tw.setSubCategoryId(m.getSubCategoryId());
                    tw.setMerchantName(m.getName());
                    tw.setMerchantId(m.getMerchantId());
                    // The identifier id comes from the second map, looked up by the same vendor
                    // key as the merchant.
                    tw.setMerchantIdentifierId((String) identifierIdsByVendor.get(vendor));
                    transactionDao.update(tw, false);
                }
            }
        }
        service.sendStageProgress("txn-save-again");

        return null;
    }
}

/*
 * Stores merchants that arrive attached to merchant identifiers, then revisits each given user
 * transaction to attach a merchant by its vendor string, and returns how many could not be
 * resolved. The first phase fills the caller-supplied merchantsByVendor and merchantIdentifierIds
 * maps, keyed by identifier string. The second phase reads those maps, so vendors the caller put
 * there earlier also resolve. Each transaction is reloaded from the DAO by id, changed and written
 * back. The category cache from DataCache decides transfer subtypes.
 */
package com.branevex.sync;

import android.content.Context;

import com.branevex.cache.DataCache;
import com.branevex.cache.DefaultValueMap;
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

/**
 * Used for saving merchants and updating user transactions with their merchant. Returns the number of transactions
 * whose merchant could not be resolved.
 */
final class MerchantSync implements Callable<Object> {

    final MerchantDao merchantDao;

    final MerchantIdentifierDao merchantIdentifierDao;

    final UserTransactionDao userTransactionDao;

    /**
     * Shared with the caller and filled here: maps an identifier string to its Merchant. The
     * second phase looks up entries using the transaction's vendor as the key.
     */
    final HashMap merchantsByVendor;

    /**
     * Shared with the caller and filled here: maps an identifier string to the MerchantIdentifier
     * id that is later copied onto matching transactions as a String.
     */
    final HashMap merchantIdentifierIds;

    final List identifiers;

    final List transactions;

    final Context context;

    final DefaultValueMap localDataCache;

    MerchantSync(List identifiers, MerchantDao merchantDao, MerchantIdentifierDao merchantIdentifierDao,
            HashMap merchantsByVendor, HashMap merchantIdentifierIds, List transactions,
            UserTransactionDao userTransactionDao, Context context, DefaultValueMap localDataCache) {
        this.identifiers = identifiers;
        this.merchantDao = merchantDao;
        this.merchantIdentifierDao = merchantIdentifierDao;
        this.merchantsByVendor = merchantsByVendor;
        this.merchantIdentifierIds = merchantIdentifierIds;
        this.transactions = transactions;
        this.userTransactionDao = userTransactionDao;
        this.context = context;
        this.localDataCache = localDataCache;
    }

    @Override
    public Object call() throws SQLException {
        return syncMerchants();
    }

    public Integer syncMerchants() throws SQLException {

        // A null identifier list skips the store phase; transactions are still matched against
        // whatever the maps already hold.
        if (identifiers != null) {
            for (MerchantIdentifier mi : (List<MerchantIdentifier>) identifiers) {
                // Identifiers without an attached merchant are neither stored nor added to the
                // maps.
                if (mi.getMerchant() != null) {
                    Merchant fetchedMerchant = mi.getMerchant();

                    //populate the id column for this new merchant from the existing merchant.
                    Merchant existingMerchant = merchantDao.getMerchantById(fetchedMerchant.getMerchantId());

                    if (existingMerchant != null) {
                        // Copying the stored row's id ties the fetched merchant to that existing
                        // row. The lookup itself uses getMerchantId, which is a different key from
                        // getId.
                        fetchedMerchant.setId(existingMerchant.getId());
                    }

                    merchantDao.createOrUpdate(fetchedMerchant);

                    // The identifier is saved after its merchant, carrying the merchant's
                    // merchantId. Its id is read after createOrUpdate, so the map receives the id
                    // as it stands after saving.
                    mi.setMerchantId(mi.getMerchant().getMerchantId());
                    merchantIdentifierDao.createOrUpdate(mi);
                    merchantsByVendor.put(mi.getIdentifier(), mi.getMerchant());
                    merchantIdentifierIds.put(mi.getIdentifier(), mi.getId());
                }
            }
        }

        int unresolvedMerchants = 0;
        /* set the txn as synced, or count it as unresolved */
        for (UserTransaction txn : (List<UserTransaction>) transactions) {
            // The stored copy is reloaded by id and is the one changed and written, so fields of
            // the passed-in object other than its id are not used.
            UserTransaction uat = userTransactionDao.queryForId(txn.getId());

            String vendor = uat.getVendor();
            // There are three outcomes. A vendor found in the map gets a full merchant update. An
            // unknown vendor with no merchantId is counted as unresolved. Anything else, including
            // an empty vendor, is marked synced as it is.
            if (!StringUtils.isEmpty(vendor)) {
                Merchant merchant = (Merchant) merchantsByVendor.get(vendor);
                if (merchant != null) {
                    Category cat = DataCache.getInstance(context).getCategoriesById().get(merchant.getCategoryId());

                    if (cat!=null) {
	                    // The subtype is set only when the category type and the message direction
	                    // agree. For example, a transfer-out category on a debit-transaction gets
	                    // subtype transfer-out, while on a credit-transaction the subtype is left
	                    // untouched.
	                    if ("transfer-out".equals(cat.getType())) {
	                    	if("debit-transaction".equals(uat.getMsgType())){
	                    		uat.setMsgSubType("transfer-out");
	                    	}
	                    } else if ("transfer-in".equals(cat.getType())) {
	                    	if("credit-transaction".equals(uat.getMsgType())){
	                    		uat.setMsgSubType("transfer-in");
	                    	}
	                    }
                    }

                    String existingCategoryId = uat.getCategoryId();
                    // The merchant's category and subcategory replace the transaction's only when
                    // it has none or holds one of three fixed category ids; any other category set
                    // earlier is kept.
                    if (StringUtils.isNullOrEmpty(existingCategoryId) ||
                            existingCategoryId.equals("2c9f8e9f475907a101475dfe183f0cb8") ||
                            existingCategoryId.equals("2c9f8ce5491ed27301491f9875040879") ||
                            existingCategoryId.equals("2c9f8ce5491ed27301491f9fe822087a")) {
                    	uat.setCategoryId(merchant.getCategoryId());
                        uat.setSubCategoryId(merchant.getSubCategoryId());
                    }

                    // The name is replaced only while it still equals the vendor string, ignoring
                    // case. For example, vendor "ABC" with name "abc" gets the merchant's name,
                    // but a name changed to anything else stays.
                    if (vendor.equalsIgnoreCase(uat.getMerchantName())) {
                        uat.setMerchantName(merchant.getName());
                    }

                    uat.setSynced(true);
                    uat.setMerchantId(merchant.getMerchantId());
                    uat.setMerchantIdentifierId((String) merchantIdentifierIds.get(vendor));

                } else if (StringUtils.isEmpty(uat.getMerchantId())) {
                    // Unresolved transactions are still written back below, but their synced flag
                    // is left as stored.
                    unresolvedMerchants++;
                } else {
                	uat.setSynced(true);
                }
            } else {
            	uat.setSynced(true);
            }

            // update runs for every transaction, resolved or not, with false as its second
            // argument.
            userTransactionDao.update(uat, false);
        }

        // Example: three transactions, one matched, one with an unknown vendor and no merchantId,
        // and one with an empty vendor, give a result of 1.
        return unresolvedMerchants;
    }

}

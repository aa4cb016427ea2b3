/*
 * Checks that an investment account, named by its unique id in the first argument, has verified
 * KYC and an activated folio. The lookups run in this order: the account, then any successful
 * mutual fund transaction for it, then the first stored investor details row, then the folio with
 * the transaction's folio number. The result is true only when every lookup succeeds, the verified
 * KYC address is non-empty, and the folio is activated. A missing argument gives false, and a
 * SQLException is logged and also gives false.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserFolioDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserFolio;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class InvestmentKycVerifiedCondition extends BaseCondition {
    private static String tag = InvestmentKycVerifiedCondition.class.getSimpleName();

    @Override
    public Object evaluate(Context context, ConnectionSource connection) {
        try {
            String accountUniqueId = getString(1);
            if(StringUtils.isNotEmpty(accountUniqueId)) {
                UserAccountDao accUao = (UserAccountDao) BaseDaoFactory.getInstance().getDao(connection, UserAccount.class);
                UserAccount ua = accUao.getInvestmentAccount(accountUniqueId);

                if(ua == null) return false;

                MutualFundSchemeTxnDao txDao = (MutualFundSchemeTxnDao) BaseDaoFactory.getInstance().getDao(connection, MutualFundSchemeTransaction.class);
                MutualFundSchemeTransaction tx = txDao.getAnySuccessfulTxnForProduct(ua.getId());

                if(tx != null ) {

                    InvestorDetailsDao invDao = (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(connection, InvestorDetails.class);
                    // Only the first investor details row is used. An empty table leaves
                    // invDetails null, so the result is false.
                    List<InvestorDetails> listInv = invDao.queryForAll();
                    InvestorDetails invDetails = null;

                    if(listInv != null && listInv.size() > 0){
                        invDetails = listInv.get(0);
                    }

                    if(invDetails != null && StringUtils.isNotEmpty(invDetails.getVerifiedKycAddress()) ) {

                        UserFolioDao fDO = (UserFolioDao) BaseDaoFactory.getInstance().getDao(connection, UserFolio.class);
                        // The folio is found by the transaction's folio number, so the outcome
                        // depends on which successful transaction the DAO returned.
                        UserFolio folio = fDO.getFolioForFolioNo(tx.getFolioNo());

                        if(folio != null && folio.isActivated())
                             return true;
                    }
                }

            }
        } catch (SQLException e) {
            Log.e(tag,"",e);
        }

        return false;
    }
}

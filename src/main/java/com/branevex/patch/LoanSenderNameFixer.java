/*
 * Strips loan wording from transaction sender names. call walks the list given at construction
 * once and removes a leading "loan from" or "loan to", or a trailing "settled". It then saves each
 * changed row through the DAO.
 */
package com.branevex.patch;

import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class LoanSenderNameFixer implements Callable<Object> {


    final UserTransactionDao utDao;

    /**
     * Raw list. call casts every element to UserTransaction, so an element of any other type
     * throws ClassCastException.
     */
    final List loanTxnList;
    final PatcherV52 patcher;

    LoanSenderNameFixer(PatcherV52 patcher, List list, UserTransactionDao dao) {
        super();
        this.patcher = patcher;
        loanTxnList = list;

        utDao = dao;
    }

    // strips the "loan from" / "loan to" prefixes and the "settled" suffix from sender names
    @Override
    public Object call()
            throws SQLException {
        Iterator iterator = loanTxnList.iterator();
        do {
            UserTransaction transaction;
            String s;
            // The inner loop skips transactions whose sender name is empty. Running out of
            // elements ends call with null.
            do {
                if (!iterator.hasNext())
                    return null;
                transaction = (UserTransaction) iterator.next();
            } while (!StringUtils.isNotEmpty(transaction.getSenderName()));
            // The lower-cased copy is used only for matching. Substrings are cut from the original
            // name, so its case is kept.
            s = transaction.getSenderName().toLowerCase();
            if (s.startsWith("loan from") || s.startsWith("loan to") || s.endsWith("settled")) {
                String senderName;
                // The prefix tests come first, so a name with both a prefix and the suffix loses
                // only the prefix. 9 and 7 are the prefix lengths: "Loan to ABC" becomes " ABC",
                // then "ABC" after trim.
                if (s.startsWith("loan from"))
                    transaction.setSenderName(transaction.getSenderName().substring(9).trim());
                else if (s.startsWith("loan to"))
                    transaction.setSenderName(transaction.getSenderName().substring(7).trim());
                else if (s.endsWith("settled")) {
                    senderName = transaction.getSenderName();
                    transaction.setSenderName(senderName.substring(0, s.length() - "settled".length()).trim());
                }
                transaction.setSynced(false);
                utDao.update(transaction);
            }
        } while (true);
    }
}

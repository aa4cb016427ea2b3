package com.branevex.patch;

import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batch task that gives "user"-type (split member) accounts without a bank name the split account
 * bank name, as SplitTransactionSaveTask sets it on new ones.
 */
class UserAccountBankNameTask implements Callable<Object> {

    final PatcherV48 patcher;

    final List<UserAccount> accountList;

    final UserAccountDao userAccountDao;

    UserAccountBankNameTask(PatcherV48 patcher, List<UserAccount> list, UserAccountDao dao) {
        this.patcher = patcher;
        accountList = list;
        userAccountDao = dao;
    }

    @Override
    public Object call() throws SQLException {
        for (UserAccount account : accountList) {
            if (StringUtils.isEmpty(account.getBankName())) {
                account.setBankName("MV-SPLIT-ACCOUNT");
                userAccountDao.update(account);
            }
        }
        return null;
    }
}

package com.branevex.services;

import com.branevex.db.UserBillDao;
import com.branevex.db.model.UserBill;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class UserBillSyncTask implements Callable<Object> {
    final MFSIPLinkageService service;
    final List bills;
    final UserBillDao dao;

    UserBillSyncTask(MFSIPLinkageService service, List bills, UserBillDao dao) {
        this.service = service;
        this.bills = bills;
        this.dao = dao;
    }

    @Override
    public Object call() throws SQLException {
        // Every bill in the batch gets the same modification time. An SQLException from update
        // stops the loop and is thrown from call().
        Date now = new Date();
        Iterator billIterator = bills.iterator();
        while (billIterator.hasNext()) {
            UserBill ub = (UserBill) billIterator.next();
            ub.setSynced(false);
            ub.setDateModified(now);
            dao.update(ub);
        }
        return null;
    }
}

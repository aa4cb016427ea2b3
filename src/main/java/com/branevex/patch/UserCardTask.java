package com.branevex.patch;

import com.branevex.AppUtils;
import com.branevex.db.UserCardDao;
import com.branevex.db.model.UserCard;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batch task for cards still stored with a plain card number as their key: the row is saved again
 * through UserCardDao.saveOrUpdate, which stores the number and the other fields encrypted, and
 * the plain row is removed.
 */
class UserCardTask implements Callable<Object> {

    final PatcherV55 patcher;

    final List<UserCard> userCardList;

    final UserCardDao ucDao;

    UserCardTask(PatcherV55 patcher, List<UserCard> list, UserCardDao dao) {
        this.patcher = patcher;
        userCardList = list;
        ucDao = dao;
    }

    @Override
    public Object call() throws SQLException {
        for (UserCard card : userCardList) {
            // decrypt returns its input unchanged when the value is not encrypted
            if (card.getId() != null && card.getId().equals(AppUtils.decrypt(card.getId()))) {
                ucDao.delete(card);
                ucDao.saveOrUpdate(card);
            }
        }
        return null;
    }
}

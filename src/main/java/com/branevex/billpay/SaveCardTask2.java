package com.branevex.billpay;

import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserCardDao;

/**
 * Reads owner.selectedCard when it runs, not when it is created. Save errors are ignored.
 */
class SaveCardTask2 extends AsyncTask<Void, Void, Void> {

    final SavedCardsFragment owner;

    SaveCardTask2(SavedCardsFragment savedCardsFragment) {
        owner = savedCardsFragment;
    }

    protected Void doInBackground(Void... unused) {
        try {
            UserCardDao cardDao = DaoFactory.getUserCardDao(owner.activity.getConnection());
            cardDao.saveOrUpdate(owner.selectedCard);
        } catch (Exception e) {

        }
        return null;
    }
}

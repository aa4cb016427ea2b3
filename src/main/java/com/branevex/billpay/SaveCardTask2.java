/*
 * Saves the card chosen in SavedCardsFragment through UserCardDao off the UI thread. submitPayment
 * starts it on the thread-pool executor only for a new card with its save box checked, after
 * nulling the CVV.
 */
package com.branevex.billpay;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserCardDao;

/**
 * Reads owner.selectedCard when it runs, not when it is created. Save errors are logged.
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
            Log.e("SaveCardTask2", "Could not save selected card", e);
        }
        return null;
    }
}

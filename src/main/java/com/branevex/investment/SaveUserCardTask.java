/*
 * Builds a UserCard from the Bundle passed to the task and saves or updates it in the local
 * database off the UI thread. The id is the card-number value, the mode is fixed at 1, and the
 * other fields come from their matching keys; any exception from the save is caught.
 */
package com.branevex.investment;

import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.model.UserCard;

class SaveUserCardTask extends AsyncTask<Bundle, Void, Void> {

    final InvestPayByDebitActivity activity;

    SaveUserCardTask(InvestPayByDebitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Bundle... params) {
        return saveCard(params);
    }

    protected Void saveCard(Bundle... params) {
        // Precondition: the task must be executed with at least one Bundle; any further bundles
        // are ignored.
        Bundle bundle = params[0];
        UserCard card = new UserCard();
        card.setId(bundle.getString("card-number"));
        card.setCardMode(1);
        card.setCardType(bundle.getString("card-type"));
        card.setOwnerName(bundle.getString("owner-name"));
        card.setExpiryMonth(bundle.getString("expiry-month"));
        card.setExpiryYear(bundle.getString("expiry-year"));
        try {
            DaoFactory.getUserCardDao(activity.getConnection()).saveOrUpdate(card);
        } catch (Exception e) {
        }
        return null;
    }

}

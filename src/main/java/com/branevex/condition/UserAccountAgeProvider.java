/*
 * Returns DateUtils2.daysBetween of now and the current user's creation date, looking the user up
 * by the id stored in the "user_id" preference.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.User;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.Date;

public class UserAccountAgeProvider extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {

            String user_id = AppUtils.getStringPrefWithDefault(context, "user_id", "");
            User user = DaoFactory.getUserDao(connectionSource).queryForId(user_id);
            if(user != null) {
                return DateUtils2.daysBetween(new Date(), user.getDateCreated());
            }
        }catch (SQLException ex) {

        }
        // A missing user or a SQLException yields Integer 0.
        return 0;
    }
}

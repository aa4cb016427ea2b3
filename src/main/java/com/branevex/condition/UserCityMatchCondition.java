/*
 * True when the current user's city occurs, case-insensitively, inside the text given as parameter
 * 1. A blank parameter, a missing user, a blank city or a SQLException gives false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class UserCityMatchCondition extends BaseCondition {

    @Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean val = false;
        String cities = getString(1);
        if (StringUtils.isNotBlank(cities)) {
            try {

                String user_id = AppUtils.getStringPrefWithDefault(context, "user_id", "");
                User user = DaoFactory.getUserDao(connectionSource).queryForId(user_id);
                if (user != null && StringUtils.isNotBlank(user.getCity())) {
                    // This is substring matching on the whole parameter, so with "pune, mumbai"
                    // the city "Mumbai" matches, and so does "Mum".
                    if(cities.toLowerCase().contains(user.getCity().toLowerCase())) {
                        val = true;
                    }
                }
            } catch (SQLException ex) {
            }
        }
        return val;
    }
}

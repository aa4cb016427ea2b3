/*
 * Returns the city of the user whose id is stored in the "user_id" preference. It returns an empty
 * string when that user is missing, has a blank city, or the query throws SQLException.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class UserCityProvider extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {

            String user_id = AppUtils.getStringPrefWithDefault(context, "user_id", "");
            User user = DaoFactory.getUserDao(connectionSource).queryForId(user_id);
            if(user != null && StringUtils.isNotBlank(user.getCity())) {
                return user.getCity();
            }
        }catch (SQLException ex) {

        }
        return "";
    }
}

/*
 * Reports whether the user account DAO holds a user account of mutual fund type.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class HasMutualFundAccount extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        // Defaults to false, which is also the result when the DAO throws SQLException, since the
        // catch leaves it unchanged.
        boolean isMFAccountPresent = false;
        try {
            isMFAccountPresent = DaoFactory.getUserAccountDao(connectionSource).hasTypeMutualFundUserAccount();
        } catch (SQLException e) {
        }

        return isMFAccountPresent;
    }
}

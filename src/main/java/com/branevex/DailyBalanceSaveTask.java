/*
 * Callable that saves one daily_bank_balance aggregate through the DAO for each map entry. It
 * returns null, and the first SQLException ends the loop and propagates.
 */
package com.branevex;

import com.branevex.db.UserAggregateDao;
import com.branevex.db.model.UserAggregate;

import java.sql.SQLException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

final class DailyBalanceSaveTask implements Callable<Object> {

    @Override
    public Object call()
            throws SQLException
    {
        UserAggregate useraggregate;
        // createOrUpdate sits in the loop's update clause, so it runs after each aggregate is
        // filled; keys must be Long epoch milliseconds and values Double, or the casts throw.
        for(
                java.util.Iterator iterator = amountsByDate.keySet().iterator();
                iterator.hasNext();
                dao.createOrUpdate(useraggregate))
        {
            Long long1 = (Long)iterator.next();
            useraggregate = new UserAggregate();
            useraggregate.setType("daily_bank_balance");
            useraggregate.setFrequency("daily");
            useraggregate.setDate(new Date(long1.longValue()));
            useraggregate.setValue((Double)amountsByDate.get(long1));
        }

        return null;
    }

    Map amountsByDate;
    UserAggregateDao dao;

    DailyBalanceSaveTask(Map map, UserAggregateDao useraggregatedao)
    {
        amountsByDate = map;
        dao = useraggregatedao;
    }
}

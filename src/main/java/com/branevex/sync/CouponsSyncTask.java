/*
 * Inserts or updates each Coupons entry from a list through CouponsDao.createOrUpdate, in list
 * order, as a Callable returning null.
 */
package com.branevex.sync;

import com.branevex.db.CouponsDao;
import com.branevex.db.model.Coupons;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class CouponsSyncTask
    implements Callable
{

    public Object call()
        throws SQLException
    {
        return saveAll();
    }

    public Void saveAll()
        throws SQLException
    {
        Coupons coupons;
        // The save is in the for update clause, so it runs after the body fetches the element and
        // before hasNext is checked again. Each entry, the last included, is saved once, and an
        // empty list saves nothing.
        for(Iterator iterator = this.coupons.iterator(); iterator.hasNext(); couponsDao.createOrUpdate(coupons))
            coupons = (Coupons)iterator.next();

        return null;
    }

    final List coupons;
    final CouponsDao couponsDao;

    CouponsSyncTask(List list, CouponsDao couponsdao)
    {
        coupons = list;
        couponsDao = couponsdao;
    }
}

/*
 * Saves the values of a TreeMap of MerchantCategory objects through
 * MerchantCategoryDao.createOrUpdate, as a Callable returning null.
 */
package com.branevex.sync;

import com.branevex.db.MerchantCategoryDao;
import com.branevex.db.model.MerchantCategory;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.Callable;

final class MerchantCategorySyncTask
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
        MerchantCategory merchantcategory;
        // values() of a TreeMap is visited in ascending key order, so the saves follow that order.
        // The keys themselves are never written, and the save in the update clause runs once per
        // value, after the body fetches it.
        for(Iterator iterator = categories.values().iterator(); iterator.hasNext(); merchantCategoryDao.createOrUpdate(merchantcategory))
            merchantcategory = (MerchantCategory)iterator.next();

        return null;
    }

    final TreeMap categories;
    final MerchantCategoryDao merchantCategoryDao;

    MerchantCategorySyncTask(TreeMap treemap, MerchantCategoryDao merchantcategorydao)
    {
        categories = treemap;
        merchantCategoryDao = merchantcategorydao;
    }
}

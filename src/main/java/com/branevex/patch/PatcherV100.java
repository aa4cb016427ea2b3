/*
 * Deletes duplicate merchant rows inside one batch call, keeping the first row per merchant id in
 * the order getAllMerchants returns them, then sets the force_sync preference.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.MerchantDao;
import com.branevex.db.model.Merchant;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class PatcherV100 extends BasePatcher {

	public static final String TAG = "PatcherV100";
	@Override
	public void apply() {
		try
		{
			final MerchantDao merchantDao = DaoFactory.getMerchantDao(getConnection());
			final List<Merchant> allMerchants = merchantDao.getAllMerchants();
			
			merchantDao.callBatchTasks(new Callable<Object>() {
				
				@Override
				public Object call() throws SQLException {
					// keep the first merchant per id, delete the rest
					Set<String> merchantIds = new HashSet();
					for(Merchant allMerchant : allMerchants)
					{
						// HashSet accepts null, so merchants with a null id are also grouped and
						// only the first is kept.
						if(!merchantIds.contains(allMerchant.getMerchantId()))
							merchantIds.add(allMerchant.getMerchantId());
						else
							merchantDao.delete(allMerchant);
						
					}
					return null;
				}
			});
		}
		catch(Exception e)
		{
			Log.e(TAG,"Error deleting duplicates from Merchant table",e);
		}

        // Outside the try, so the flag is set even when the cleanup failed.
        AppUtils.putBoolPref(context, "force_sync", true);
	}

}

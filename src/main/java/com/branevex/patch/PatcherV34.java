/*
 * Recomputes the biller type id of every stored user biller from the type ids its biller lists in
 * DataCache and saves each one. Exactly one known type is chosen, and otherwise type 0 is used. A
 * failure on any biller is logged and ends the loop, which leaves the later billers unchanged.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.cache.DataCache;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV34 extends BasePatcher {

	public static final String TAG = "PatcherV34";

	@Override
	public void apply() {
		try {
			connectionSource = getConnection();

			UserBillerDao billerDao = DaoFactory.getUserBillerDao(connectionSource);
			List<UserBiller> billers = billerDao.queryForAll();

			for (UserBiller biller : billers) {
				biller.setBillerTypeId(getBillerTypeId(biller));
				billerDao.update(biller);
			}

		} catch (Exception e) {
			Log.e(TAG, "error running the PatcherV34", e);
		}
	}

	/**
	 * billerType holds the lookup of the last non-empty entry, so "3,99" with 99 unknown ends null
	 * and falls back to type 0, while "99,3" gives 3; a missing biller or an empty list also falls
	 * back to 0.
	 */
	private int getBillerTypeId(UserBiller userBiller) {
		DataCache dataCache = DataCache.getInstance(context);
		BillerType billerType = null;
		Biller biller = dataCache.getBillersById().get(userBiller.getBillerId());
		if (biller != null) {
			String bTypeIds = biller.getBillTypeIds();
			if (StringUtils.isNotEmpty(bTypeIds)) {
				String[] billerTypeIds = bTypeIds.split(",");
				int count = 0;
				for (String billerTypeIdStr : billerTypeIds) {
					if (StringUtils.isNotEmpty(billerTypeIdStr)) {
						billerType = dataCache.getBillerType(String.valueOf(Integer.parseInt(billerTypeIdStr)));
						if (billerType != null) {
							count++;
							if (count > 1) {
								billerType = null;
								break;
							}
						}
					}
				}
			}
		}
		if (billerType == null) {
			billerType = dataCache.getBillerType(String.valueOf(0));
		}
		return billerType.getId();
	}
}

/*
 * Syncs merchant categories, passing the context and the current database connection to SyncUtils.
 */
package com.branevex.patch;

import com.branevex.sync.SyncUtils;

public class PatcherV15 extends BasePatcher {

	public static final String TAG = "PatcherV15";

	@Override
	public void apply(){
        SyncUtils.syncMerchantCategories(getContext(), getConnection());
	}
}

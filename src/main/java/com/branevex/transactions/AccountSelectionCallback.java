/*
 * Single-method callback for handing a chosen UserAccount back to whoever supplied it.
 */
package com.branevex.transactions;

import com.branevex.db.model.UserAccount;

public interface AccountSelectionCallback {
	public void onAccountSelected(UserAccount account);
}

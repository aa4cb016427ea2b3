/*
 * Callback through which the account picker dialog hands the chosen user account to its host.
 */
package com.branevex.lending.dialogs;

import com.branevex.db.model.UserAccount;

public interface AccountPickListener {
    void onAccountPicked(UserAccount userAccount);
}

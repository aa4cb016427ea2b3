/*
 * Orders user accounts by bank name and then by account type, for sorting lists of UserAccount.
 */
package com.branevex.activities;

import com.branevex.db.model.UserAccount;

import java.util.Comparator;

class AccountComparator implements Comparator<UserAccount> {
    final LinkAccountActivity activity;
    
    
    AccountComparator(LinkAccountActivity activity) {
        this.activity = activity;
    }


	@Override
	public int compare(UserAccount first, UserAccount second) {
		return compareAccounts(first, second);
	}
	
	/**
	 * Accounts at different banks are ordered by bank name alone; only when the names compare
	 * equal does the sign come from comparing getType() values.
	 */
	public int compareAccounts(UserAccount obj1, UserAccount obj2) {
		int compat = obj1.getBankName().compareTo(obj2.getBankName());
		if (compat == 0) {
			compat = obj1.getType().compareTo(obj2.getType());
		}
		return compat;
	}
}

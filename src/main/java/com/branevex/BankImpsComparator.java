package com.branevex;

import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;

import java.util.Comparator;

/**
 * A comparator to sort the banks based on the ImpsReady.
 * 
 */
final class BankImpsComparator implements Comparator {
	/**
	 * Raw Comparator, so both elements must be UserAccount or the cast throws.
	 */
	public int compare(Object obj1, Object obj2) {
		return compareAccounts((UserAccount)obj1, (UserAccount)obj2);
	}
	
	/**
	 * Compares two accounts for sort; accounts whose bank is IMPS ready come first.
	 * @param bill1
	 * @param bill2
	 * @return value of compareTo operation
	 */
	public int compareAccounts(UserAccount bill1, UserAccount bill2) {
		Bank bank1 = bill1 == null ? null : bill1.getBank();
		Bank bank2 = bill2 == null ? null : bill2.getBank();

		// A null account counts as a null bank. A null bank sorts first. Arguments are swapped so
		// IMPS-ready banks come before the rest.
		if (bank1 == bank2)
			return 0;
		else if (bank1 == null)
			return -1;
		else if (bank2 == null)
			return 1;
		else
			return ((Boolean) bank2.isImpsReady()).compareTo(bank1.isImpsReady());
	};
}

/*
 * Callback the bank picker calls with the bank a user taps.
 */
package com.branevex.investment;

import com.branevex.db.model.Bank;

public interface BankPickListener {

    void onBankSelected(Bank bank);

}

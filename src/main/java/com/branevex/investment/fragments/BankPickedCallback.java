/*
 * Receives a bank picked in the owner's bank picker and stores it as the selected bank. It then
 * clears the account number, confirm and IFSC fields and resets the amount to its prefix with the
 * cursor at the end. Finally it refreshes the payment mode, shows the bank name with a zero
 * balance and closes the picker.
 */
package com.branevex.investment.fragments;

import com.branevex.AppUtils;
import com.branevex.db.model.Bank;
import com.branevex.investment.BankPickListener;

class BankPickedCallback implements BankPickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    BankPickedCallback(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onBankSelected(Bank bank)
    {
        owner.selectedBank = bank;
        owner.accountNumberInput.setText("");
        owner.confirmAccountNumberInput.setText("");
        owner.ifscInput.setText("");
        owner.amountInput.setText("\u20B9 ");
        owner.amountInput.setSelection(owner.amountInput.getText().length());
        owner.updatePaymentModeSelection();
        owner.bankNameText.setText(owner.selectedBank.getName());
        owner.bankAmountText.setText(AppUtils.getSecondaryNumberFormat().format(0L));
        owner.bankPickerDialog.dismiss();
    }
}

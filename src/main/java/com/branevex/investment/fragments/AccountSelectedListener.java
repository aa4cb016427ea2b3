/*
 * Handles a pick from the account chooser dialog. It fills the owning fragment's bank, balance,
 * amount, account number, confirm and IFSC fields from the chosen UserAccount, then sets up the
 * form by purchase mode. In any mode other than PURCHASE_NEW the bank details are locked and the
 * entry fields are hidden. For PURCHASE_NEW the fields stay editable, and stored investor details
 * may overwrite them. The terms text and payment mode selection are rebuilt last, because both
 * read values set earlier here.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.Locale;

class AccountSelectedListener implements DialogInterface.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    AccountSelectedListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        
        // which is the adapter position, so the dialog must list the same adapter's items in the
        // same order.
        final UserAccount account = owner.accountAdapter.getItem(which);
        final double balance = account.getBankBalanceAsOfNow();
        String accDetails;
        owner.bankAmountText.setText(AppUtils.getSecondaryNumberFormat().format(balance));
        // A nickname, when present, is used instead of the bank name, and the masked display id is
        // added in brackets.
        if (StringUtils.isNotEmpty(account.getNickname()))
        {
            accDetails = account.getNickname();
        }
        else
        {
            accDetails = account.getBankName();
        }
        String desc = accDetails + " (" + account.getDisplayAccountId() + ")";
        owner.bankNameText.setText(desc);
        // defaultAmount itself is lowered to the balance, so the prefilled amount never exceeds it.
        // E.g. defaultAmount 5000 and balance 3200.75 give an amount of 3200 after the int cast.
        if (balance < owner.defaultAmount)
        {
            owner.defaultAmount = balance;
        }
        owner.amountInput.setText(String.valueOf((int) owner.defaultAmount));
        String fullAccountId = account.getFullAccountId();
        // An id that StringUtils counts as empty is replaced by an empty string before it fills
        // both account fields.
        if (StringUtils.isEmpty(fullAccountId))
        {
            fullAccountId = "";
        }
        owner.accountNumberInput.setText(fullAccountId);
        owner.confirmAccountNumberInput.setText(fullAccountId);
        owner.ifscInput.setText(account.getBankIfscCode());
        
        if (!"PURCHASE_NEW".equalsIgnoreCase(owner.investmentActivity.dumpSmsAndEmail()))
        {
            // Existing purchases reuse the linked account. The picker and fields are disabled or
            // hidden, and only the confirm field stays visible, now with the account number hint.
            owner.bankChooserLayout.setEnabled(false);
            owner.accountNumberLayout.setVisibility(View.GONE);
            owner.accountNumberInput.setVisibility(View.GONE);
            owner.accountInfoIcon.setVisibility(View.GONE);
            owner.withdrawalInfoText.setVisibility(View.GONE);
            owner.confirmAccountNumberInput.setEnabled(false);
            owner.confirmAccountNumberLayout
                .setHint(owner.getString(AppResources.StringIds.hint_account_number));
            owner.confirmAccountNumberLayout.setErrorEnabled(false);
            owner.ifscInput.setEnabled(false);
            owner.ifscChooserLayout.setVisibility(View.GONE);
            owner.tncMessage = owner.getString(AppResources.StringIds.msg_tnc_invest);
        }
        else
        {
            // New purchases use the terms text that contains the FATCA link, which AccountLinkSpan
            // recognises by its last 10 characters.
            owner.tncMessage = owner.getString(AppResources.StringIds.msg_invest_tnc_fatca);
            String bankAccNo = owner.investmentActivity.getInvestorDetails().getBankAccNo();
            if (StringUtils.isNotEmpty(bankAccNo))
            {
                // Any exception here simply skips the prefill.
                try
                {
                    // Prefill only when the stored number ends with the masked account's visible digits
                    String displayAccountId = account.getDisplayAccountId();
                    // E.g. the display id xxxxxx1234 leaves 1234 after the last lowercase x, so a
                    // stored number 9876001234 is prefilled. An id with no lowercase x is compared
                    // as a whole.
                    if (bankAccNo.endsWith(displayAccountId.substring(displayAccountId.lastIndexOf("x") + 1)))
                    {
                        owner.accountNumberInput.setText(bankAccNo);
                        owner.confirmAccountNumberInput.setText(bankAccNo);
                    }
                }
                catch (Exception e)
                {
                
                }
            }
            
            String bankIfsc = owner.investmentActivity.getInvestorDetails().getBankIfsc();
            if (StringUtils.isNotEmpty(bankIfsc))
            {
                // The stored IFSC is upper-cased with the default locale and then replaces the
                // account's own code.
                owner.ifscInput.setText(bankIfsc.toUpperCase(Locale.getDefault()));
            }
        }
        // This runs after tncMessage is set in either branch, so the link spans match the message
        // now shown.
        owner.tncText.setText(owner.buildLinkedText(owner.tncMessage), TextView.BufferType.SPANNABLE);
        
        
        owner.selectedAccountIndex = which;
        owner.updatePaymentModeSelection();
        owner.selectedAccountIndex = which;
    }
}

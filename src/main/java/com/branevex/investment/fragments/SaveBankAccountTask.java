/*
 * Saves the bank account chosen or typed on LinkAccountFragment and hands it to the activity so
 * that the investment flow can continue. onPreExecute shows a progress dialog and reads the inputs
 * on the UI thread; saveAccount runs in the background and either updates the selected adapter
 * account or creates a new one, depending on isVerificationPending. The result step dismisses the
 * dialog, finishes the activity on a null account, and otherwise logs analytics and calls
 * resumeFlow.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.BankDao;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.AppUtils;

import java.sql.SQLException;

class SaveBankAccountTask extends AsyncTask<Void, Void, UserAccount> {
    final LinkAccountFragment owner;
    private String ifscCode;
    private String accountNumber;

    SaveBankAccountTask(LinkAccountFragment owner) {
        this.owner = owner;
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the fragment so that onCancelled and handleSaveResult can
        // dismiss it.
        owner.progressDialog = ProgressDialog.show(owner.investmentActivity, "",
                "Saving account details.");
        owner.progressDialog.setCancelable(false);
        // Read here because doInBackground must not touch views. Example: " abcd0123456 " becomes
        // "ABCD0123456"; the account number is used exactly as typed, without trimming.
        ifscCode = owner.ifscInput.getText().toString().trim().toUpperCase();
        accountNumber = owner.accountNumberInput.getText().toString();
    }


    protected UserAccount saveAccount(Void... voids) {
        UserAccount account;
        // Not pending: the account at owner.selectedIndex is updated in place with type SAVINGS,
        // the IFSC and the full ID, and is set as the selected account.
        if (!owner.investmentActivity.isVerificationPending()) {
            account = owner.accountAdapter.getItem(owner.selectedIndex);
            account.setBankAccountType("SAVINGS");
            account.setBankIfscCode(ifscCode);
            account.setFullAccountId(accountNumber);
            owner.investmentActivity.setSelectedAccount(account);

            try {
                BankDao bankDao = DaoFactory.getBankDao(owner.getConnection());
                // The bank is looked up by the account's bank id; if the query throws SQLException
                // the selected bank stays as it was and the account is still returned.
                owner.investmentActivity.setSelectedBank(bankDao.queryForId(account.getBankId()));
            } catch (SQLException e) {
            }
        } else  {
            // Pending: createAccount builds the account from the two inputs, and the fragment's
            // selectedBank becomes the activity's bank.
            account = owner.createAccount(accountNumber, ifscCode);
            owner.investmentActivity.setSelectedBank(owner.selectedBank);
        }

        return account;
    }

    @Override protected UserAccount doInBackground(Void... voids) {
        return saveAccount(voids);
    }

    /**
     * onPostExecute does not run after a cancel, so the dialog is dismissed here instead.
     */
    @Override protected void onCancelled() {
        super.onCancelled();
        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();
    }

    protected void handleSaveResult(UserAccount account) {
        super.onPostExecute(account);
        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();

        // With no account, the user gets a toast and the activity closes; resumeFlow is never
        // reached.
        if (account == null) {
            AppUtils.showToast(owner.getContext(),
                    "Something went wrong, please try " + "again later.");
            owner.investmentActivity.finish();
            return;
        }

        // Any exception while building or logging the events is swallowed, so analytics cannot
        // stop the account from being applied.
        try {
            Bundle params = new Bundle();
            params.putString("Investment Product Code", owner.investmentActivity.getProduct().getCode());
            params.putString("Investment Product",
                    owner.investmentActivity.getProduct().getEnglishName(owner.getActivity()));
            params.putString("Investment Product AB Variant", owner.investmentActivity.getProduct().getAbTestVariantEventName());
            params.putString("Investment Payment Page Mode", "TWO_PAGE");
            com.branevex.AppUtils.logBundleEvent(owner.investmentActivity, "Green Account Payment Linked Bank Account Done", params);
            // The second logger gets its own copy of the bundle rather than the same object.
            com.branevex.AppUtils.logContextEvent(owner.investmentActivity, "GA Payment Linked Bank Account Done", new Bundle(params));
        } catch (Exception e) {}
        // Set again so that the pending path, which did not set it in saveAccount, also records
        // the account before resumeFlow.
        owner.investmentActivity.setSelectedAccount(account);
        owner.investmentActivity.resumeFlow();
    }

    @Override protected void onPostExecute(UserAccount account) {
        handleSaveResult(account);
    }
}

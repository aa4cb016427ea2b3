/*
 * Submits a mutual fund purchase in the background and reports the outcome on the main thread.
 * onPreExecute puts a non-cancelable progress dialog on the chooser. submitPurchase links a bank
 * account, picks the payment details, then saves and submits the transaction. onSubmitResult
 * closes the dialog and routes the user by the returned status. onPreExecute, onCancelled and
 * onSubmitResult all use the chooser's progressDialog field.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;

class PurchaseTask extends AsyncTask<Boolean, Void, MutualFundSchemeTransaction> {
    final FragmentInvestmentAccountChooser chooser;

    PurchaseTask(FragmentInvestmentAccountChooser chooser) {
        super();
        this.chooser = chooser;
    }

    @Override
    protected MutualFundSchemeTransaction doInBackground(Boolean... useDebitCard) {
        return submitPurchase(useDebitCard);
    }

    @Override
    protected void onPostExecute(MutualFundSchemeTransaction transaction) {
        onSubmitResult(transaction);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        chooser.progressDialog = ProgressDialog.show(chooser.investmentActivity, "", chooser.investmentActivity.getString(R.string.load_msg_payment));
        chooser.progressDialog.setCancelable(false);
    }

    protected MutualFundSchemeTransaction submitPurchase(Boolean... useDebitCard) {
        UserAccount account;

        MutualFundSchemeTransaction txn = chooser.buildTransaction();
        boolean debitCard = useDebitCard[0];

        // With verification done, the account selected in the adapter is updated from the
        // transaction and persisted; an account type other than SAVINGS or CURRENT leaves the old
        // type. While verification is pending, a new account is created instead.
        if (!chooser.investmentActivity.isVerificationPending()) {
            account = chooser.accountAdapter.getItem(chooser.selectedAccountIndex);
            account.setBankIfscCode(txn.getIfscCode());
            if ("SAVINGS".equalsIgnoreCase(txn.getBankAccType())) account.setBankAccountType("SAVINGS");
            else if ("CURRENT".equalsIgnoreCase(txn.getBankAccType())) account.setBankAccountType("CURRENT");
            account.setFullAccountId(txn.getLinkedAccountNo());
            chooser.investmentActivity.updateAccount(account);
        } else {
            account = chooser.createUserAccount(txn.getLinkedAccountNo(), txn.getIfscCode());
        }

        // Both branches end with an account whose id links the transaction.
        txn.setLinkedAccountId(account.getId());

        // Debit card uses fixed bank code and payment account values; net banking pays from the
        // linked account.
        if (debitCard) {
            txn.setPaymentMode("DEBIT_CARD");
            txn.setBankCode("1");
            txn.setPaymentAccountNo("4111111111111111");
        }
        else {
            txn.setPaymentMode("NET_BANKING");
            txn.setPaymentAccountNo(txn.getLinkedAccountNo());

            // The bank code comes from the net-banking mode of the account's bank; if there is
            // none, a second lookup maps the IFSC through getSbigBankId. If either lookup fails,
            // it returns null before the transaction is saved, and onSubmitResult shows that as an
            // unsupported bank.
            if (chooser.investmentActivity.getNetBankingMode(account.getBankId()) != null) {
                txn.setBankCode(chooser.investmentActivity.getNetBankingMode(account.getBankId()).getBankCode());
            }
            else {
                String sbigBankId = InvestmentUtils.getSbigBankId(chooser.investmentActivity.getConnection(), chooser.investmentActivity.getSelectedBank(), txn.getIfscCode());
                if (StringUtils.isEmpty(sbigBankId)) return null;
                InvestorPaymentModeNetBanking paymentMode = chooser.investmentActivity.getNetBankingMode(sbigBankId);
                if (paymentMode == null) return null;
                txn.setBankCode(paymentMode.getBankCode());
            }
        }

        // Saved and set before submission, so if submitTransaction returns null the fallback below
        // reads this same transaction back from the activity and marks it failed.
        chooser.investmentActivity.saveTransaction(txn);
        chooser.investmentActivity.setTransaction(txn);

        MutualFundSchemeTransaction resultTxn = chooser.investmentActivity.submitTransaction(txn);

        if (resultTxn == null) {
            resultTxn = chooser.investmentActivity.getTransaction();
            resultTxn.setTxnStatus("SUBMIT_FAILED_CLIENT_EXCEPTION");
        }

        // The final result, success or failure, is stored again so the saved record carries the
        // returned status.
        chooser.investmentActivity.setTransaction(resultTxn);
        chooser.investmentActivity.saveTransaction(resultTxn);

        // Only a successful submit marks the investor active, hides the investment banner and
        // refreshes investor and folio data.
        if ("SUBMIT_SUCCESS".equalsIgnoreCase(resultTxn.getTxnStatus())) {
            AppUtils.putStringPref(chooser.investmentActivity, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_ACTIVE");
            AppUtils.putBoolPref(chooser.investmentActivity, "PROPERTY_SHOW_INVESTMENT_BANNER", false);
            chooser.investmentActivity.loadInvestorDetails();
            chooser.investmentActivity.saveFolioData(resultTxn);
            chooser.investmentActivity.unverifyUser();
        }

        return resultTxn;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (chooser.progressDialog != null) chooser.progressDialog.dismiss();
    }

    protected void onSubmitResult(MutualFundSchemeTransaction resultTxn) {
        super.onPostExecute(resultTxn);

        if (chooser.progressDialog != null) chooser.progressDialog.dismiss();

        // submitPurchase returns null only when no bank code was found, since every other path
        // yields a transaction.
        if (resultTxn == null) {
            chooser.showBankNotSupportedDialog();
            return;
        }

        if ("SUBMIT_SUCCESS".equalsIgnoreCase(resultTxn.getTxnStatus())) {
            chooser.investmentActivity.resumeFlow();
        } else {
            chooser.investmentActivity.updateFilterText();
        }
    }
}

/*
 * Submits a mutual fund transaction in the background from the payment mode screen. Before the
 * work starts, a non-cancellable progress dialog opens on the UI thread. The worker then resolves
 * the bank code, saves and submits the transaction through the investment activity, and marks the
 * investor active on success. Back on the UI thread, the dialog closes and the result picks the
 * next step: a bank-not-supported message, resuming the flow, or updating the filter text.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.resources.StringIds;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;

class PaymentSubmitTask extends AsyncTask<MutualFundSchemeTransaction, Integer, MutualFundSchemeTransaction> {
    final PaymentModeFragment fragment;

    PaymentSubmitTask(final PaymentModeFragment paymentModeFragment) {
        fragment = paymentModeFragment;
    }

    @Override
    protected MutualFundSchemeTransaction doInBackground(final MutualFundSchemeTransaction[] params) {
        return submitTransaction(params);
    }

    @Override
    protected void onPostExecute(final MutualFundSchemeTransaction transaction) {
        handleResult(transaction);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog = ProgressDialog.show(fragment.investmentActivity, "", fragment.investmentActivity
            .getString(StringIds.load_msg_payment));
        fragment.progressDialog.setCancelable(false);
    }

    /**
     * Only params[0] is read, so the caller must pass at least one transaction.
     */
    protected MutualFundSchemeTransaction submitTransaction(final MutualFundSchemeTransaction[] params) {
        MutualFundSchemeTransaction transaction = null;
        final MutualFundSchemeTransaction submitTx = params[0];
        // The bank code comes from the net banking mode of the selected account's bank. When there
        // is none, a bank id is looked up from the selected bank and the IFSC code instead.
        if(fragment.investmentActivity.getNetBankingMode(fragment.investmentActivity.getSelectedAccount().getBankId()) != null) {
            submitTx.setBankCode(fragment.investmentActivity.getNetBankingMode(fragment.investmentActivity.getSelectedAccount().getBankId())
                .getBankCode());
        } else { // look the bank up from the IFSC code
            String _sbigBankId = InvestmentUtils.getSbigBankId(fragment.investmentActivity.getConnection(),
                fragment.investmentActivity.getSelectedBank(), submitTx.getIfscCode());
            if(StringUtils.isEmpty(_sbigBankId)) {
                // A null return, here or just below, means the bank cannot be resolved. Nothing is
                // saved or submitted, and handleResult shows the bank-not-supported message.
                return null;
            }
            InvestorPaymentModeNetBanking _sbiPayMode = fragment.investmentActivity.getNetBankingMode(_sbigBankId);
            if(_sbiPayMode == null) {
                return null;
            }
            submitTx.setBankCode(_sbiPayMode.getBankCode());
        }

        // The transaction is saved and set on the activity before submitting, so the activity
        // already holds it as the fallback if the submit returns null.
        fragment.investmentActivity.saveTransaction(submitTx);
        fragment.investmentActivity.setTransaction(submitTx);

        transaction = fragment.investmentActivity.submitTransaction(submitTx);
        // A null from the submit becomes the activity's transaction with status
        // SUBMIT_FAILED_CLIENT_EXCEPTION. The result is then non-null and goes to the
        // updateFilterText branch of handleResult.
        if(transaction == null) {
            // fall back to the activity's transaction
            transaction = fragment.investmentActivity.getTransaction();
            transaction.setTxnStatus("SUBMIT_FAILED_CLIENT_EXCEPTION");
        }

        fragment.investmentActivity.setTransaction(transaction);
        fragment.investmentActivity.saveTransaction(transaction);

        // The match ignores case. Only SUBMIT_SUCCESS stores the active investor status, hides the
        // investment banner, reloads investor details, saves folio data and calls unverifyUser.
        if("SUBMIT_SUCCESS".equalsIgnoreCase(transaction.getTxnStatus())) {
            AppUtils.putStringPref(fragment.investmentActivity, "PROPERTY_INVESTOR_STATUS",
                "APP_STATUS_ACTIVE");
            AppUtils.putBoolPref(fragment.investmentActivity, "PROPERTY_SHOW_INVESTMENT_BANNER", false);
            fragment.investmentActivity.loadInvestorDetails();
            fragment.investmentActivity.saveFolioData(transaction);
            fragment.investmentActivity.unverifyUser();
        }

        return transaction;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog must
        // be dismissed here too.
        super.onCancelled();
        if(fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }

    protected void handleResult(final MutualFundSchemeTransaction transaction) {
        super.onPostExecute(transaction);

        if(fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }

        // A null result comes only from the bank lookup failing in submitTransaction.
        if(transaction == null) {
            fragment.showBankNotSupported();
        } else {
            if("SUBMIT_SUCCESS".equalsIgnoreCase(transaction.getTxnStatus())) {
                fragment.investmentActivity.resumeFlow();
            } else {
                fragment.investmentActivity.updateFilterText();
            }
        }
    }
}

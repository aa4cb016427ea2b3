package com.branevex.passcodelock;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.resources.StringIds;

import com.branevex.utils.StringUtils;

/**
 * Resends or verifies a transaction OTP, chosen by the Boolean argument: true resends for
 * secondTransaction, false verifies transaction.
 */
class TxnOtpTask extends AsyncTask<Boolean, Void, MutualFundSchemeTransaction> {

    final PasscodeKeyboardInvestActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Overwritten from the execute argument before use; onTransactionLoaded reads it to pick the
     * message.
     */
    private boolean isResend = true;


    TxnOtpTask(PasscodeKeyboardInvestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected MutualFundSchemeTransaction doInBackground(Boolean... params) {
        return loadTransaction(params);
    }

    @Override
    protected void onPostExecute(MutualFundSchemeTransaction result) {
        onTransactionLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity.context, "", activity.getString(StringIds.text_loading));
    }

    protected MutualFundSchemeTransaction loadTransaction(Boolean... args) {

        MutualFundSchemeTransaction ret = null;
        // Exactly one argument is required; calling execute with none throws
        // ArrayIndexOutOfBoundsException.
        this.isResend = args[0];
        if (isResend){
            try {
                // A failure leaves ret null, which shows the service-unavailable message.
                ret = activity.tokenRequester.requestOtp(activity.secondTransaction);
            } catch (Exception e) {
                //Do nothing
            }
        }else{
            try {
                // Without a transaction type there is nothing to verify, so it counts as a failed
                // verification.
                if (StringUtils.isEmpty(activity.transaction.getTxnType())) {
                    ret = null;
                }else{
                    ret = activity.tokenRequester.verifyOtp(activity.transaction);
                    if(!"TRANSIENT".equalsIgnoreCase(ret.getTxnType()) && StringUtils.isNotEmpty(activity.transaction.getAmcTransactionId())){
                        // Reuse the id of an existing transaction with the same AMC txn id

                        MutualFundSchemeTxnDao txnDao = (MutualFundSchemeTxnDao) BaseDaoFactory.getInstance().getDao(activity.getConnection(), MutualFundSchemeTransaction.class);
                        // The AMC id and AMC transaction id together identify a stored row;
                        // copying its id gives the result the stored row's identity.
                        MutualFundSchemeTransaction existingTxn = txnDao.getTxnForAmcTxnId(ret.getAmcId(), activity.transaction.getAmcTransactionId());
                        if(existingTxn != null){
                            ret.setId(existingTxn.getId());
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a null reply that makes getTxnType throw, ends as "unable
                // to verify".
                ret = null;
            }
        }
        return ret;
    }

    protected void onTransactionLoaded(MutualFundSchemeTransaction result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (result != null) {
            if (isResend) {
                com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.otp_resent_successfully));
                // The resent OTP id is kept on transaction, the object a later verify sends.
                activity.transaction.setTxnOtpId(result.getTxnOtpId());
            } else {

                activity.handleTransactionResult(result);
            }
        } else {
            if (!isResend) {
                com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.unable_to_verify));
            } else {
                com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.otp_service_unavailable));
            }
        }
        // Runs after every outcome, success included.
        activity.onLoadFailed();
    }


}

/*
 * Writes one payment-flow log row per recorded page form. For each sequence number in the owner's
 * pageFormData it takes a URL and keyboard flag from that form's map, stamps the row with the
 * current transaction's AMC id, first PAN and AMC transaction id, and saves it through the DAO.
 * Any exception ends the whole run silently, so forms after the failing one are not logged.
 */
package com.branevex.investment.fragments;

import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.ClientPaymentFlowLogDao;
import com.branevex.db.model.ClientPaymentFlowLog;
import com.branevex.db.model.MutualFundSchemeTransaction;

import java.util.Map;

class PaymentLogTask extends AsyncTask<Void, Void, Void> {

  private final InvestmentPaymentFragment owner;

  PaymentLogTask(InvestmentPaymentFragment owner) {
    this.owner = owner;
  }

  @Override
  protected Void doInBackground(Void... params) {
    try {
      MutualFundSchemeTransaction transaction = this.owner.investmentActivity.getTransaction();
      ClientPaymentFlowLogDao logDao = DaoFactory.getClientPaymentFlowLogDao(this.owner.investmentActivity.getConnection());

      for (int formSeq : this.owner.pageFormData.keySet()) {
        Map<String, Boolean> pageFormItem = this.owner.pageFormData.get(formSeq);
        String url="";
        boolean keyboardUsed=false;

        // the last entry of the form wins
        for (String urlKey : pageFormItem.keySet()) {
          // An empty form map leaves url empty and keyboardUsed false, and a row is still written
          // for that sequence number.
          url = urlKey;
          keyboardUsed = pageFormItem.get(urlKey);
        }

        ClientPaymentFlowLog logItem = new ClientPaymentFlowLog();
        logItem.setAmcId(transaction.getAmcId());
        logItem.setModule(ClientPaymentFlowLog.MODULE_GREEN_ACCOUNT);
        logItem.setPanNo(transaction.getFirstPan());
        logItem.setTranId(transaction.getAmcTransactionId());

        logItem.setSequenceNo(formSeq);
        logItem.setUrl(url);
        logItem.setKeyboardUsed(keyboardUsed);

        logDao.create(logItem);
      }
    } catch (Exception e) {
      //dont do anything, this is just a log task
    }

    return null;
  }
}

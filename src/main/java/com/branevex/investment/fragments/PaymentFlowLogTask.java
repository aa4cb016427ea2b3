/*
 * Writes the fragment's page-flow log to the database on a background thread, as one
 * ClientPaymentFlowLog row per page index. Each row carries the transaction's AMC id, first PAN
 * and AMC transaction id, along with the page URL and whether the keyboard was used there. The
 * fragment's web view client and keyboard listener fill pageLogs, and the fragment starts this
 * task on abort and before a status check.
 */
package com.branevex.investment.fragments;

import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.ClientPaymentFlowLogDao;
import com.branevex.db.model.ClientPaymentFlowLog;
import com.branevex.db.model.MutualFundSchemeTransaction;

import java.util.Iterator;
import java.util.Map;

class PaymentFlowLogTask extends AsyncTask<Void, Integer, Void> {
    final RazorpayPaymentFragment fragment;

    PaymentFlowLogTask(final RazorpayPaymentFragment razorpayPaymentFragment) {
        fragment = razorpayPaymentFragment;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        return saveFlowLogs(params);
    }

    protected Void saveFlowLogs(final Void[] params) {
        // Any exception, such as a null transaction or null pageLogs, stops the loop at that
        // point.
        try {
            final MutualFundSchemeTransaction transData = fragment.investmentActivity.getTransaction();
            ClientPaymentFlowLogDao flowLogDao = DaoFactory.getClientPaymentFlowLogDao(
                fragment.investmentActivity.getConnection());
            // Rows follow the key order of pageLogs, which is load order because the web view
            // client creates it as a LinkedHashMap.
            for(Iterator<Integer> it = fragment.pageLogs.keySet().iterator(); it.hasNext(); ) {
                int sequenceNumber = it.next();
                Map<String, Boolean> urlData = fragment.pageLogs.get(sequenceNumber);
                String url = "";
                Iterator<String> urlIt = urlData.keySet().iterator();
                boolean keyboardOpened = false;
                // The web view client puts one URL in each inner map, and the loop keeps the last
                // entry seen. An empty map leaves url empty and keyboardOpened false.
                while(urlIt.hasNext()) {
                    url = urlIt.next();
                    keyboardOpened = urlData.get(url);
                }
                ClientPaymentFlowLog log = new ClientPaymentFlowLog();
                log.setAmcId(transData.getAmcId());
                log.setModule(ClientPaymentFlowLog.MODULE_GREEN_ACCOUNT);
                log.setPanNo(transData.getFirstPan());
                log.setTranId(transData.getAmcTransactionId());
                log.setSequenceNo(sequenceNumber);
                log.setUrl(url);
                log.setKeyboardUsed(keyboardOpened);
                flowLogDao.create(log);
            }
        } catch(Exception e) {
            // failures are ignored
        }
        return null;
    }
}

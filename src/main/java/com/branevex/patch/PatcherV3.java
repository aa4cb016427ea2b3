/*
 * Replaces truncated stored SMS messages with the full text read again from the device. For each
 * SMS transaction it looks up stored rows with the same address and date and takes the first whose
 * message is a strict prefix of the new one and has no template id or message type. Matches are
 * collected and written in one batch.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.SmsUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PatcherV3 extends BasePatcher {

	public static final String TAG = "PatcherV3";

	@Override
	public void apply(){
		// The SMS read happens before the connection check, so it runs even when there is no
		// database.
		ArrayList<UserTransaction> transactions = SmsUtils.getSmsTransactions(getContext(), getUser(), false, true);
        ConnectionSource connectionSource = getConnection();
        if(connectionSource != null){
    		try {
    		    final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
    		    final List<UserTransaction> updates = new ArrayList<UserTransaction>();
    		    for(UserTransaction tx1 : transactions){
    		        List<UserTransaction> existingTxns = userTransactionDao.getByAddressDate(tx1.getAddress(), tx1.getDate());
    		        UserTransaction tx2 = null;
    		        for(UserTransaction tx : existingTxns){
    		            String tx2msg = tx.getMsg();
    		            String tx2msgtid = tx.getMsgTemplateId();
    		            String tx2msgtype = tx.getMsgType();
    		            // Example: stored "Rs 500 debited" matches new "Rs 500 debited from a/c";
    		            // an identical message, or a row already typed or templated, does not.
    		            if(tx1.getMsg().startsWith(tx2msg) && !tx1.getMsg().equals(tx2msg) &&
    		                    (tx2msgtid == null || tx2msgtid.length() == 0) && (tx2msgtype == null || tx2msgtype.length() == 0)){
    		                tx2 = tx;
    		                // Only the first match per SMS is updated.
    		                break;
    		            }
    		        }
    		        if(tx2 != null){
    		            // update
                        String tx2msg = tx2.getMsg();
                        if(!tx1.getMsg().equals(tx2msg)){
                            tx2.setMsg(tx1.getMsg());
                            updates.add(tx2);
                        }
    		        }
    		    }
    		    // No batch is opened when nothing changed.
    		    if (updates.size() > 0) {
                    userTransactionDao.callBatchTasks(new Callable<Object>() {
                        @Override
                        public Object call() throws SQLException {
                            for(UserTransaction tx : updates){
                                userTransactionDao.update(tx);
                            }
                            return null;
                        }
                    });
    		    }
            } catch (Exception e) {
                Log.e(PatcherV3.TAG, "error applying patch - mercury", e);
            }
        }
	}
}

/*
 * Pushes split transactions to "splittransaction" and pulls the ones changed after a timestamp
 * from "splittransaction/modified". Both use the inherited post and get. The upload returns the
 * server's Integer or -1; the fetch returns a list, or null after an exception.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitTransactionClient extends BaseClient {

    public SplitTransactionClient(Context context, User user){
        super(context, user);
    }

    /**
     * The list goes out as an Object array. A null Integer reply or any exception, including a
     * null splitTxns failing at toArray, leaves -1.
     */
    public int addSplitTransactions(List<SplitTransaction> splitTxns) {
        Log.i("SplitGroupClient", "adding user splitTransactions for user (userKey = " + user.getId() + ")");
        int result = -1;
        try {
            Integer inserted = post("splittransaction", splitTxns.toArray(), Integer.class);
            result = inserted != null ? inserted : -1;
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }

    /**
     * "date" carries the boxed long as it is. A null array becomes an immutable empty list. A
     * thrown exception is only logged and the method returns null, so callers need to check for
     * null as well as for empty.
     */
    public List<SplitTransaction> getSplitTransactionsModifiedAfter(long datetime) {
        Log.i("SplitGroupClient", "getting user splittransactions for user (userKey = " + user.getId() + ") after datetime:" + datetime);
        List<SplitTransaction> result = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date", datetime);
            SplitTransaction[] splitTxns = get("splittransaction/modified", params, SplitTransaction[].class);
            result = splitTxns != null ? Arrays.asList(splitTxns) : Collections.<SplitTransaction>emptyList();
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }

}

/*
 * Moves split transaction data records between app and server, using "splittransactiondata" for
 * uploads and "splittransactiondata/modified" for changes after a timestamp. The upload returns
 * the server's Integer or -1. The fetch returns a fixed-size list, an immutable empty list when
 * the reply is null, or null when the call throws.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitTransactionDataClient extends BaseClient {

    public SplitTransactionDataClient(Context context, User user){
        super(context, user);
    }

    /**
     * Serializes the list as an Object array. A missing Integer reply or any exception yields -1,
     * and a null input list throws at toArray inside the try, giving the same -1.
     */
    public int addSplitTransactionDatas(List<SplitTransactionData> splitTxnDatas) {
        Log.i("SplitGroupClient", "adding user splitTransactions for user (userKey = " + user.getId() + ")");
        int result = -1;
        try {
            Integer inserted = post("splittransactiondata", splitTxnDatas.toArray(), Integer.class);
            result = inserted != null ? inserted : -1;
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }

    /**
     * The long timestamp is boxed into the map as a Long. Only a null response is mapped to an
     * empty list. When get throws, the catch just logs and the initial null is returned.
     */
    public List<SplitTransactionData> getSplitTransactionDatasModifiedAfter(long datetime) {
        Log.i("SplitGroupClient", "getting user splittransactionsdata for user (userKey = " + user.getId() + "), date:" + datetime);
        List<SplitTransactionData> result = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date", datetime);
            SplitTransactionData[] splitTxnDatas = get("splittransactiondata/modified", params, SplitTransactionData[].class);
            result = splitTxnDatas != null ? Arrays.asList(splitTxnDatas) : Collections.<SplitTransactionData>emptyList();
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }

}

/*
 * Uploads a user's bills with the inherited post to "userbill" and returns the bills the server
 * sends back, never null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.db.model.UserBill;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserBillClient extends BaseClient {

    public UserBillClient(Context context, User user){
        super(context, user);
    }

    /**
     * The full bill list is printed in the first log line. A null server array or any exception,
     * including a null billList failing at toArray, gives the immutable empty list, so the count
     * log stays safe.
     */
    public List<UserBill> addUserBills(List<UserBill> billList) {
        Log.i("UserBillClient", "adding user bills for user (userKey = " + user.getId() + ") - " + billList);
        List<UserBill> result;
        try {
            UserBill[] userBills = post("userbill", billList.toArray(), UserBill[].class);
            result = userBills != null ? Arrays.asList(userBills) : Collections.<UserBill> emptyList();
        } catch (Exception e) {
            Log.e("UserBillClient", "error adding user bills", e);
            result = Collections.<UserBill> emptyList();
        }
        Log.i("UserBillClient", "added user bills, count: " + result.size());
        return result;
    }
}

/*
 * Uploads a user's billers with the inherited post to "userbiller" and returns the billers in the
 * server's reply, or an empty list.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.db.model.UserBiller;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserBillerClient extends BaseClient {

    public UserBillerClient(Context context, User user){
        super(context, user);
    }

    /**
     * The whole biller list appears in the first log line through toString. A null reply array or
     * any thrown exception, including a null billerList at toArray, maps to the immutable empty
     * list, so the final size() log cannot fail.
     */
    public List<UserBiller> addUserBillers(List<UserBiller> billerList) {
        Log.i("UserBillerClient", "adding user billers for user (userKey = " + user.getId() + ") - " + billerList);
        List<UserBiller> result;
        try {
            UserBiller[] userBillers = post("userbiller", billerList.toArray(), UserBiller[].class);
            result = userBillers != null ? Arrays.asList(userBillers) : Collections.<UserBiller> emptyList();
        } catch (Exception e) {
            Log.e("UserBillerClient", "error adding user billers", e);
            result = Collections.<UserBiller> emptyList();
        }
        Log.i("UserBillerClient", "added user billers, count: " + result.size());
        return result;
    }
}

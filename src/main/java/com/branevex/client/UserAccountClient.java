/*
 * Uploads a user's accounts with the inherited post to "useraccounts" and returns the account
 * records the server replies with, or an empty list.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserAccountClient extends BaseClient {

    public UserAccountClient(Context context, User user){
        super(context, user);
    }

    /**
     * The first log line concatenates the whole list through its toString. A null reply or any
     * exception becomes the immutable empty list, so result.size() in the final log cannot fail. A
     * null accountList is logged as null, then fails at toArray and is caught.
     */
    public List<UserAccount> addUserAccounts(List<UserAccount> accountList) {
        Log.i("UserAccountClient", "adding user accounts for user (userKey = " + user.getId() + ") - " + accountList);
        List<UserAccount> result;
        try {
            UserAccount[] userAccounts = post("useraccounts", accountList.toArray(), UserAccount[].class);
            result = userAccounts != null ? Arrays.asList(userAccounts) : Collections.<UserAccount> emptyList();
        } catch (Exception e) {
            Log.e("UserAccountClient", "error adding user accounts", e);
            result = Collections.<UserAccount> emptyList();
        }
        Log.i("UserAccountClient", "added user accounts, count: " + result.size());
        return result;
    }
}

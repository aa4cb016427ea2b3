/*
 * Uploads split group members and pulls those changed after a timestamp, with the inherited post
 * and get. Uploads report the server's Integer or -1. Fetches return a list on success, but can
 * return null when the call throws.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitGroupMemberClient extends BaseClient {

    public SplitGroupMemberClient(Context context, User user){
        super(context, user);
    }

    /**
     * The reply Integer is unboxed only after the null check. A null reply, a thrown exception or
     * a null input list, which fails at toArray, all leave the result at -1.
     */
    public int addSplitGroupMembers(List<SplitGroupMember> splitGroupMember) {
        Log.i("SplitGroupClient", "adding user splitGroupMembers for user (userKey = " + user.getId() + ")");
        int result = -1;
        try {
            Integer inserted = post("splitgroupmember", splitGroupMember.toArray(), Integer.class);
            result = inserted != null ? inserted : -1;
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }

    /**
     * Puts the timestamp under "date" boxed as a Long. A null response maps to an empty list, but
     * an exception skips the assignment and leaves result at its initial null. Callers must
     * therefore handle both null and an empty list.
     */
    public List<SplitGroupMember> getSplitGroupMembersModifiedAfter(long datetime) {
        Log.i("SplitGroupClient", "adding user splitGroupMembers for user (userKey = " + user.getId() + ") after:" + datetime);
        List<SplitGroupMember> result = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date", datetime);
            SplitGroupMember[] splitGroupMembers = get("splitgroupmember/modified", params, SplitGroupMember[].class);
            result = splitGroupMembers != null ? Arrays.asList(splitGroupMembers) : Collections.<SplitGroupMember>emptyList();
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }

}

/*
 * Syncs split groups with the server using the inherited get and post. One method pulls the groups
 * changed after a long timestamp and always returns a list. The other uploads a list of groups and
 * returns the Integer the server replies with, or -1 when there is no usable reply.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitGroupClient extends BaseClient {

    public SplitGroupClient(Context context, User user){
        super(context, user);
    }

    /**
     * The timestamp is put into the map boxed as a Long, not turned into a string as the
     * Date-based clients do, so BaseClient.get decides how it is encoded. A null response or any
     * failure gives an empty list, never null.
     */
    public List<SplitGroup> getSplitGroupsModifiedAfter(long datetime){
        Log.i("SplitGroupClient", "getting SplitGroups for user (userKey = " + user.getId() + ")");
        List<SplitGroup> result = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date", datetime);
            SplitGroup[] splitGroups = get("splitgroup/modified", params, SplitGroup[].class);
            result = splitGroups != null ? Arrays.asList(splitGroups) : Collections.<SplitGroup>emptyList();
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error getting all user transactions", e);
            result = Collections.<SplitGroup>emptyList();
        }
        Log.i("SplitGroupClient", "fetched user transactions, count: " + result.size());
        return result;
    }

    /**
     * Sends the list as an Object array and expects an Integer back. -1 is kept when the server
     * answers null or the call throws. That includes a null list, which fails at toArray inside
     * the try.
     */
    public int addSplitGroups(List<SplitGroup> splitGroup) {
        Log.i("SplitGroupClient", "adding user splitGroups for user (userKey = " + user.getId() + ")");
        int result = -1;
        try {
            Integer inserted = post("splitgroup", splitGroup.toArray(), Integer.class);
            result = inserted != null ? inserted : -1;
        } catch (Exception e) {
            Log.e("SplitGroupClient", "error posting", e);
        }
        return result;
    }


}

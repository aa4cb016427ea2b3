/*
 * Returns the counter preference stored under "count." plus the name given as parameter 1, as a
 * boxed long.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

public class PropertyCount extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        long count = 0;
        try{
            String name = getString(1);
            // An empty name or any exception gives 0, which is also the default passed to
            // getLongPref.
            if(StringUtils.isNotEmpty(name)){
                count = AppUtils.getLongPref(context, "count."+name, 0L);
            }
        }
        catch(Exception ex){
            //IGNORE
        }
        return count;
    }
}

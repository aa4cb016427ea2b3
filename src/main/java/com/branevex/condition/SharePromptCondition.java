/*
 * Decides whether to show a share prompt from two preferences: a usage counter stored under
 * "count." plus parameter 1, and a saved response value. Debug mode or a blank name always gives
 * false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.config.AppConfig;
import com.branevex.utils.StringUtils;

public class SharePromptCondition extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        Boolean show = false;
        String prefName = getString(1);
        if(!AppConfig.debugMode && StringUtils.isBlank(prefName) == false) {
            long currentCounter = AppUtils.getLongPref(context, "count."+prefName, 0); // by default dont show
            // The counter must exceed 5 before the response value is even consulted.
            if(currentCounter > 5) {
                int showAgainCounter = AppUtils.getIntPref(context, "share_prompt_response", 0);
                switch(showAgainCounter) {
                    case -1: //dont show
                        show = false;
                        break;
                    case 0: //show NOW!
                        show = true;
                        break;
                    default:
                        // Any other response n waits until the counter passes n + 5. For example,
                        // n = 10 shows once the counter reaches 16.
                        showAgainCounter +=5;
                        if(currentCounter > showAgainCounter) { //show after show again counter
                            show = true;
                        }
                        break;
                }
            }

        }
        return show;
    }
}

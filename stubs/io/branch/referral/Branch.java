// Stands in for the Branch deep-link SDK (not served by the registry). There is no link server here:
// every session answers, on the main thread, with a BranchError, so the caller's routing goes on.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {
    public static final int ERR_BRANCH_NO_CONNECTIVITY = -113;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static Branch getInstance(Context context) {
        return getAutoInstance(context);
    }

    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.onInitFinished(new JSONObject(), new BranchError("Branch is not available in this build", ERR_BRANCH_NO_CONNECTIVITY));
                }
            });
        }
        return false;
    }
}

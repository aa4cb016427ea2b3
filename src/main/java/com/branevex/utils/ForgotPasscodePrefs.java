package com.branevex.utils;

import android.content.Context;

import com.branevex.AppUtils;

/**
 * Keeps the forgot-PIN flow across restarts: whether it is in progress and for which e-mail. The
 * keys are the ones PatcherV40 clears.
 */
public class ForgotPasscodePrefs {

    public static boolean isForgotPasscodeInProgress(Context context) {
        return AppUtils.getBoolPref(context, "forgot_passcode_in_progress", false);
    }

    public static String getForgotPasscodeEmail(Context context) {
        return AppUtils.getStringPrefWithDefault(context, "forgot_passcode_email", null);
    }

    public static void saveForgotPasscodeState(Context context, boolean inProgress, String email) {
        AppUtils.putBoolPref(context, "forgot_passcode_in_progress", inProgress);
        AppUtils.putStringPref(context, "forgot_passcode_email", email);
    }
}

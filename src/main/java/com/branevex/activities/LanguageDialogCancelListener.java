/*
 * Handles the language dialog's cancel button. It logs an analytics event holding the system
 * language, the deep-link language and the active app language, and changes no setting.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

import java.util.Locale;

class LanguageDialogCancelListener implements DialogInterface.OnClickListener {
    final LanguagePickerClickListener parent;

    LanguageDialogCancelListener(LanguagePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // getDisplayLanguage names each language in the device's default locale, so all three
        // values are logged in that language.
        bundle.putString("System Language", Locale.getDefault().getDisplayLanguage());
        bundle.putString("Deeplink Language", this.parent.activity.deepLinkLanguage);
        bundle.putString("Current Language", AppUtils.getActiveLocaleStrings().getLocale().getDisplayLanguage());
        this.parent.activity.logEvent("Language Dialog Closed", bundle);
    }
}

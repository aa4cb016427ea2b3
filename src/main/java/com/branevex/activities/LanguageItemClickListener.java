/*
 * Applies the language the user picks in the picker dialog. It logs the old and new choice, saves
 * the chosen name as a preference and closes the dialog. It then switches the app locale and
 * restarts the launcher activity. The clicked position indexes both the activity's languageNames
 * and languageCodes, so the two arrays must line up entry for entry.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.AppUtils;

import java.util.Locale;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final LanguagePickerClickListener parent;
    final AlertDialog dialog;

    LanguageItemClickListener(LanguagePickerClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("System Language", Locale.getDefault().getDisplayLanguage());
        bundle.putString("Deeplink Language", this.parent.activity.deepLinkLanguage);
        bundle.putString("Old Chosen Language", AppUtils.getActiveLocaleStrings().getLocale().getDisplayLanguage());
        bundle.putString("New Chosen Language", this.parent.activity.languageNames[position]);
        this.parent.activity.logEvent("Language Dialog Language Chosen", bundle);
        AppUtils.putStringPref(this.parent.activity, "newUserChosenLanguage", this.parent.activity.languageNames[position]);
        this.dialog.dismiss();
        AppUtils.applyLocale((Context) this.parent.activity, this.parent.activity.languageCodes[position]);
        // The current intent is read before finish so that the same intent object starts the
        // activity again under the new locale.
        Intent intent = this.parent.activity.getIntent();
        this.parent.activity.finish();
        this.parent.activity.startActivity(intent);
    }
}

/*
 * Opens the launcher's language picker. It logs the opening, builds a single-choice list from the
 * activity's languageNames with the active language checked, and shows it in a cancelable dialog.
 * A cancel tap goes to LanguageDialogCancelListener. An item tap goes to
 * LanguageItemClickListener, which receives the created dialog so it can dismiss it.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;

import java.util.Locale;

class LanguagePickerClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    LanguagePickerClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("System Language", Locale.getDefault().getDisplayLanguage());
        bundle.putString("Deeplink Language", this.activity.deepLinkLanguage);
        bundle.putString("Current Language", AppUtils.getActiveLocaleStrings().getLocale().getDisplayLanguage());
        this.activity.logEvent("Language Dialog Opened", bundle);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(StringIds.language);
        ListView lv = new ListView(this.activity);
        lv.setPadding(25, 10, 20, 10);
        // Only the language part of the active locale is compared against the codes, and the
        // comparison ignores case.
        String language = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();
        String[] languageCodes = this.activity.languageCodes;
        int length = languageCodes.length;
        int lDefaultPosition = 0;
        int count = 0;
        // This is a linear search. When nothing matches, the loop ends with the position equal to
        // the array length.
        while (count < length) {
            if (languageCodes[count].equalsIgnoreCase(language)) {
                break;
            }
            lDefaultPosition++;
            count++;
        }
        // falls back to the first entry when the current language is not listed
        int defaultPosition = lDefaultPosition % this.activity.languageCodes.length;
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, android.R.layout.select_dialog_singlechoice, this.activity.languageNames);
        lv.setAdapter(arrayAdapter);
        // Mode 1 is ListView.CHOICE_MODE_SINGLE, so exactly one row shows as checked.
        lv.setChoiceMode(1);
        int selectedItemPosition = defaultPosition;
        lv.setItemChecked(selectedItemPosition, true);
        builder.setView(lv);
        builder.setCancelable(true);
        builder.setNegativeButton(StringIds.cancel, new LanguageDialogCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The item listener is attached only after the dialog is created, because it needs that
        // dialog to dismiss it.
        lv.setOnItemClickListener(new LanguageItemClickListener(this, alertDialog));
    }
}

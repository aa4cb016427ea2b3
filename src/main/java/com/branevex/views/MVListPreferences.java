package com.branevex.views;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose choice dialog can also be opened from code, e.g. to ask for the
 * language straight away.
 */
public class MVListPreferences extends ListPreference {

    public MVListPreferences(Context context) {
        super(context);
    }

    public MVListPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openDialog() {
        showDialog(null);
    }
}

package com.branevex.views;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * The settings screen's on/off preference.
 */
public class CustomSwitchPreference extends SwitchPreference {

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Frameless dialog that shows the init layout and cannot be cancelled, so it stays on screen until
 * code dismisses it.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.shared.DialogLayouts;
import com.branevex.shared.Styles;

public class InitDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, Styles.Theme_Simple);
        // Neither the back button nor a touch outside the dialog closes it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(DialogLayouts.dialog_init, container);
    }
}

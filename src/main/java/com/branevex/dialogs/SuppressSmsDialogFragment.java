/*
 * Shows a non-cancellable dialog about SMS notification suppression, with cancel and continue
 * buttons handled by separate listener classes that read the package-private source and
 * dismissCallback fields. Building the view logs a shown event and sets the
 * suppress_sms_notification_acted preference to true. getFragmentTag returns a fixed tag string
 * for this fragment.
 */
package com.branevex.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.activities.CancelCallback;

public class SuppressSmsDialogFragment extends BaseHelperDialogFragment {

    /**
     * Taken from the source argument, or N/A when it is absent; it is sent with the shown event
     * and with the cancel button's event.
     */
    String source;

    /**
     * The cancel listener calls this when it is set; it may stay null.
     */
    CancelCallback dismissCallback;

    public void setDismissCallback(CancelCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        Bundle args = getArguments();
        source = (args != null && args.containsKey("source")) ? args.getString("source") : "N/A";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, once the dialog window exists, to remove the default background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the dialog fragment makes it the dialog's content.
        View view = View.inflate(getActivity(), LayoutRes.dialog_nl_access, null);
        Button cancelButton = (Button) view.findViewById(ViewIds.btn_cancel);
        Button continueButton = (Button) view.findViewById(ViewIds.btn_continue);

        cancelButton.setOnClickListener(new SuppressSmsCancelListener(this));
        continueButton.setOnClickListener(new SuppressSmsClickListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("Type", "dialog");
        bundle.putString("source", source);
        AppUtils.logBundleEvent(getActivity(), "Suppress SMS Shown", bundle);
        // The preference is set as soon as the view is built, before either button is pressed.
        AppUtils.putBoolPref(getActivity(), "suppress_sms_notification_acted", true);
        // requestFeature must come before the window gets its content; the dialog fragment sets
        // the content view only after onCreateView returns, so this call is still in time.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    public static String getFragmentTag() {
        return "SuppressSMSNotificationDialogFragment";
    }
}

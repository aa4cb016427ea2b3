/*
 * Dialog shown after a successful submission, hosted by LendingApplicationActivity, which onAttach
 * casts to. The close icon, the done button and the back key each get a listener built with this
 * dialog. Those listeners decide what happens next.
 */
package com.branevex.lending.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branevex.dialogs.BaseHelperDialogFragment;
import com.branevex.lending.LendingApplicationActivity;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ResourceIds;
import com.branevex.resources.ViewIds;

public class SubmissionSuccessDialog extends BaseHelperDialogFragment {

    private Button doneButton;
    LendingApplicationActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (LendingApplicationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normal dialog style with the app's simple theme.
        setStyle(STYLE_NORMAL, ResourceIds.Theme_Simple);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), LayoutRes.lend_dialog_frag_submission_successful, null);
        doneButton = view.findViewById(ViewIds.btn_done);

        View closeButton = view.findViewById(ViewIds.imv_cancel);
        closeButton.setOnClickListener(new SummaryNavClickListener(this));
        doneButton.setOnClickListener(new SummaryNavClickListenerAlt(this));

        return view;
    }

    @Override
    public void dismiss() {
        // Only delegates to the base dismissal.
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, when getDialog() is available. It replaces any key listener set on the
        // dialog earlier.
        getDialog().setOnKeyListener(new BackKeySummaryListener(this));
    }
}

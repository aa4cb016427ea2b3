/*
 * Bottom sheet that collects why the user turned down the loan plan and passes it to the host
 * activity. onCreateView wires the checkboxes, the tenure spinner and the buttons to listeners
 * built with this fragment. submitFeedback gathers the amount, tenure and comment text, and
 * forwards them only if at least one is filled. Otherwise it shows a toast. The host activity must
 * implement LoanDetailsCallback, since onAttach casts it.
 */
package com.branevex.lending.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.branevex.resources.ArrayResources;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.AppUtils;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A screen {@link android.support.design.widget.BottomSheetDialogFragment} to capture the user feedback incase user not like
 * the loan option. Captures following details.
 * Loan Amount
 * Preferable Tenure (in months).
 * Loan Required Categories (predefined list).
 * Extra comments.
 */
public class FeedbackBottomSheet extends BottomSheetDialogFragment {
    private CheckBox dislikeCheckBox;
    private Spinner tenureSpinner;
    private EditText loanAmountEdit;
    private CheckBox notInListCheckBox;
    private CheckBox lowerRateCheckBox;
    private CheckBox loanNotRequiredCheckBox;

    ViewGroup dislikeReasonLayout;
    EditText extraCommentsEdit;
    private Button submitButton;
    private Button cancelButton;
    /**
     * Read from the IS_BACKPRESS argument in onCreate and passed on unchanged with the submitted
     * details.
     */
    boolean backPressed;
    FrameLayout container;
    /**
     * The host activity, set in onAttach and cleared in onDetach. submitFeedback uses it without a
     * null check, so it only works while attached.
     */
    LoanDetailsCallback listener;

    /**
     * Returns a new instance of {@see com.branevex.lending.dialogs.FeedbackBottomSheet}.
     *
     * @param fromBackPress whether initiated due to back press or disliked options.
     * @return instance of {@see com.branevex.lending.dialogs.FeedbackBottomSheet}
     */
    public static FeedbackBottomSheet newInstance(boolean fromBackPress) {
        FeedbackBottomSheet fragment = new FeedbackBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean("IS_BACKPRESS", fromBackPress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the sheet is built through newInstance; creating it
        // directly would fail here.
        backPressed = getArguments().getBoolean("IS_BACKPRESS");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new BottomSheetShowListener(this));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.lend_feedback_bottom_sheet, container, false);

        dislikeCheckBox = view.findViewById(ViewIds.cb_dislike_reason);
        tenureSpinner = view.findViewById(ViewIds.spinner_tenure);
        notInListCheckBox = view.findViewById(ViewIds.cb_not_in_list);
        lowerRateCheckBox = view.findViewById(ViewIds.cb_lower_interest_rate);
        loanNotRequiredCheckBox = view.findViewById(ViewIds.cb_loan_not_required);
        loanAmountEdit = view.findViewById(ViewIds.et_loan_amount);
        dislikeReasonLayout = view.findViewById(ViewIds.dislike_reason_ll);
        extraCommentsEdit = view.findViewById(ViewIds.et_extra_comments);
        submitButton = view.findViewById(ViewIds.btn_submit);
        cancelButton = view.findViewById(ViewIds.btn_cancel);

        // Html.fromHtml lets the string resource carry markup in the checkbox label.
        dislikeCheckBox.setText(Html.fromHtml(getString(StringIds.lend_plan_dislike_reason_one)));

        dislikeCheckBox.setOnCheckedChangeListener(new BottomSheetToggleListener(this));
        notInListCheckBox.setOnCheckedChangeListener(new VisibilityToggleListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        String[] tenureArr = getResources().getStringArray(ArrayResources.lend_tenure_fb_array);
        ArrayList<String> tenure = new ArrayList<>(Arrays.asList(tenureArr));
        // The select-months prompt is appended after all real tenure values.
        tenure.add(getString(StringIds.select_months));

        TenureSpinnerAdapter tenureSpinnerAdapter = new TenureSpinnerAdapter(this, getActivity(),
                tenure, android.R.layout.simple_spinner_item);
        tenureSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        tenureSpinner.setAdapter(tenureSpinnerAdapter);
        tenureSpinner.setSelection(tenureSpinnerAdapter.getCount());

        return view;
    }

    final void submitFeedback() {
        // -1 means no amount; the check below counts an amount as filled only when it is above
        // zero.
        Double loanAmount = -1d;
        String tenure = "";
        // Amount and tenure are read only when the dislike box is ticked; otherwise they stay at
        // -1 and an empty string.
        if (dislikeCheckBox.isChecked()) {
            //get all the options opted by user.
            if (!TextUtils.isEmpty(loanAmountEdit.getText().toString())) {
                try {
                    // Example: "12.5" gives 12.5, while "abc" throws and falls back to -1.
                    loanAmount = Double.parseDouble(loanAmountEdit.getText().toString());
                } catch (NumberFormatException e) {
                    // Not a complete number; treated as no amount given.
                    loanAmount = -1d;
                }
            }
            // The selected item's text is taken as it is and may be the select-months prompt,
            // which the check below rejects.
            tenure = tenureSpinner.getSelectedItem().toString();
        }
        String extraComments = "";

        if (lowerRateCheckBox.isChecked()) {
            extraComments += lowerRateCheckBox.getText().toString();
        }
        // Later parts are prefixed with ", " even when nothing came before. For example, ticking
        // only the not-required box gives ", " followed by its label.
        if (loanNotRequiredCheckBox.isChecked()) {
            extraComments += ", " + loanNotRequiredCheckBox.getText().toString();
        }
        if (!TextUtils.isEmpty(extraCommentsEdit.getText().toString())) {
            extraComments += ", " + extraCommentsEdit.getText().toString();
        }

        // Any one of a positive amount, a real tenure other than the prompt, or non-empty comments
        // is enough. For example, an amount of 0 with the prompt selected and nothing ticked or
        // typed is rejected.
        if (loanAmount > 0 || (StringUtils.isNotEmpty(tenure) && !tenure.equals(getString(StringIds.select_months)))
                || StringUtils.isNotEmpty(extraComments)) {
            listener.onDetailsSubmitted(loanAmount, tenure, extraComments, backPressed);
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
            // the host has saved its state.
            dismissAllowingStateLoss();
        } else {
            AppUtils.showToast(getActivity(), getString(StringIds.enter_valid_details));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host activity does not implement LoanDetailsCallback.
        listener = (LoanDetailsCallback) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Cleared so the sheet keeps no reference to a detached activity.
        listener = null;
        super.onDetach();
    }
}

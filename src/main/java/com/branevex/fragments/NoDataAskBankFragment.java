/*
 * Screen with three questions: bank account present, phone linked, and SMS banking enabled. Each
 * answer is saved to shared preferences and either reveals the next question or shows the proceed
 * button. onCheckedChanged sets one of four flow flags on each No answer and on either SMS answer.
 * proceed reads those flags and either opens SummaryActivity or asks the hosting
 * NoDataFlowActivity for a bank selection list. On a fresh entry the saved answers are replayed,
 * and if proceed had been clicked earlier it fires again at once. The "onBack" argument suppresses
 * analytics until three check changes have passed.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branevex.AppUtils;
import com.branevex.activities.NoDataFlowActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

public class NoDataAskBankFragment extends PeriodFragment implements CompoundButton.OnCheckedChangeListener{
	
	private NoDataFlowActivity activity;
	static String TAG = "NoDataFragmentIsBankPresent";
	/**
	 * Taken from the "onBack" argument. While true, answer changes skip analytics logging and
	 * count toward backCounter until it reaches 3.
	 */
	boolean cameBack = false;
	/**
	 * Counts check changes, checked or unchecked, since coming back; it resets to 0 when it
	 * reaches 3.
	 */
	int backCounter = 0;
	
	/**
	 * Containers for questions two and three, shown or hidden as earlier answers change.
	 */
	LinearLayout phoneLinkedLayout;
	LinearLayout smsBankingLayout;
	
	RadioGroup bankRadioGroup;
	RadioButton bankPresentYes;
	RadioButton bankPresentNo;
	
	RadioGroup phoneRadioGroup;
	RadioButton phoneLinkedYes;
	RadioButton phoneLinkedNo;
	
	RadioGroup smsRadioGroup;
	RadioButton smsEnabledYes;
	RadioButton smsEnabledNo;
	
	Button proceedButton;
	
	/**
	 * Flow flags. Each answer handler that sets one to true sets the others to false, and proceed
	 * tests them in this order.
	 */
	boolean noBankFlow = false;
	boolean notPhoneLinkedFlow = false;
	boolean noSmsFlow = false;
	boolean smsEnabledFlow = false;
	
	@Override
	protected void loadDataInBackground() {
		
	}

	@Override
	public void onDataLoaded() {

		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_no_data_ask_bank_phone_sms, container, false);
		Bundle args = this.getArguments();
		try
		{
		// getArguments returns null when no arguments were set; the empty catch then leaves
		// cameBack false.
		cameBack = args.getBoolean("onBack");
		}
		catch(Exception ex){}
		
		bankPresentYes = (RadioButton) v.findViewById(ViewIds.radio_is_bank_account_present_yes);
		bankPresentNo = (RadioButton) v.findViewById(ViewIds.radio_is_bank_account_present_no);
		
		phoneLinkedYes = (RadioButton) v.findViewById(ViewIds.radio_is_phone_linked_yes);
		phoneLinkedNo = (RadioButton) v.findViewById(ViewIds.radio_is_phone_linked_no);
		
		smsEnabledYes = (RadioButton) v.findViewById(ViewIds.radio_sms_banking_enabled_yes);
		smsEnabledNo = (RadioButton) v.findViewById(ViewIds.radio_sms_banking_enabled_no);
		
		phoneLinkedLayout = (LinearLayout) v.findViewById(ViewIds.ll_is_phone_linked);
		smsBankingLayout = (LinearLayout) v.findViewById(ViewIds.ll_sms_banking_enabled);
		
		bankRadioGroup = (RadioGroup) v.findViewById(ViewIds.bankRadioGroup);
		phoneRadioGroup = (RadioGroup) v.findViewById(ViewIds.phoneRadioGroup);
		smsRadioGroup = (RadioGroup) v.findViewById(ViewIds.smsRadioGroup);
		
		proceedButton = (Button) v.findViewById(ViewIds.proceedBtn);
		proceedButton.setOnClickListener(new AskBankClickListener(this));
		
		try
		{
			// If the cast or lookup throws, the exception is only logged and activity keeps its
			// previous value.
			activity = (NoDataFlowActivity)getBaseActivity();
		}
		catch(Exception ex)
		{
			Log.e(TAG, "", ex);
		}
		
		// Records in preferences that this screen has been shown.
		AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_LETS_GO_FRGT_COMPLETED", true);
		
		// Listeners are attached before the saved answers are restored. Each setChecked below
		// therefore runs onCheckedChanged, which re-saves the answer and sets the flags.
		bankPresentYes.setOnCheckedChangeListener(this);
		bankPresentNo.setOnCheckedChangeListener(this);
		phoneLinkedYes.setOnCheckedChangeListener(this);
		phoneLinkedNo.setOnCheckedChangeListener(this);
		smsEnabledNo.setOnCheckedChangeListener(this);
		smsEnabledYes.setOnCheckedChangeListener(this);
		
		// Restore the previous answers unless the user came back to this screen
		if(cameBack == false)
		{
			// Each question's completed flag and selection text are read separately. A selection
			// other than "yes" or "no" (case ignored) restores nothing for that question.
			boolean q1Completed = AppUtils.getBoolPref(activity, "PROPERTY_NODATA_FLOW_Q1_COMPLETED", false);
			boolean q2Completed = AppUtils.getBoolPref(activity, "PROPERTY_NODATA_FLOW_Q2_COMPLETED", false);
			boolean q3Completed = AppUtils.getBoolPref(activity, "PROPERTY_NODATA_FLOW_Q3_COMPLETED", false);
			boolean proceedClicked = AppUtils.getBoolPref(activity, "PROPERTY_NODATA_PROCEED_CLICKED", false);
			if(q1Completed == true)
			{
				String q1Selection = AppUtils.getStringPrefWithDefault(activity, "PROPERTY_NODATA_FLOW_Q1_SELECTION", null);
				if(StringUtils.isNotEmpty(q1Selection))
				{
					if(q1Selection.equalsIgnoreCase("yes"))
					{
						bankPresentYes.setChecked(true);
					}
					else if(q1Selection.equalsIgnoreCase("no"))
					{
						bankPresentNo.setChecked(true);
						if(proceedClicked == true)
						{
							noBankFlow = true;
							notPhoneLinkedFlow = false;
							noSmsFlow = false;
							smsEnabledFlow = false;
							
							// proceed opens SummaryActivity and finishes the host. Afterwards the
							// Q2 and Q3 restores are skipped because bankPresentNo is checked.
							proceed();
						}
					}
				}	
			}
			// A later question is restored only while the earlier answers keep it reachable: Q2
			// needs Q1 not to be No, and Q3 needs neither Q1 nor Q2 to be No.
			if(q2Completed == true && !bankPresentNo.isChecked())
			{
				String q2Selection = AppUtils.getStringPrefWithDefault(activity, "PROPERTY_NODATA_FLOW_Q2_SELECTION", null);
				if(StringUtils.isNotEmpty(q2Selection))
				{
					if(q2Selection.equalsIgnoreCase("yes"))
					{
						phoneLinkedYes.setChecked(true);
					}
					else if(q2Selection.equalsIgnoreCase("no"))
					{
						phoneLinkedNo.setChecked(true);
						if(proceedClicked == true)
						{
							noBankFlow = false;
							notPhoneLinkedFlow = true;
							noSmsFlow = false;
							smsEnabledFlow = false;
							
							proceed();
						}
					}
				}
			}
			// Either SMS answer can replay proceed, which goes to bank selection with type 0 for
			// Yes or 1 for No.
			if(q3Completed == true && !bankPresentNo.isChecked() && !phoneLinkedNo.isChecked())
			{
				String q3Selection = AppUtils.getStringPrefWithDefault(activity, "PROPERTY_NODATA_FLOW_Q3_SELECTION", null);
				if(StringUtils.isNotEmpty(q3Selection))
				{
					if(q3Selection.equalsIgnoreCase("yes"))
					{
						smsEnabledYes.setChecked(true);
						if(proceedClicked == true)
						{
							noBankFlow = false;
							notPhoneLinkedFlow = false;
							noSmsFlow = false;
							smsEnabledFlow = true;
							
							proceed();
						}
					}
					else if(q3Selection.equalsIgnoreCase("no"))
					{
						smsEnabledNo.setChecked(true);
						if(proceedClicked == true)
						{
							noBankFlow = false;
							notPhoneLinkedFlow = false;
							noSmsFlow = true;
							smsEnabledFlow = false;
							
							proceed();
						}
					}
				}
			}
		}

		return v;
	}
	
	/**
	 * Routes on the first true flow flag. No bank or an unlinked phone opens SummaryActivity with
	 * a matching boolean extra and finishes the host. No SMS asks the host for bank selection 1,
	 * and SMS enabled asks for 0. Every route stores PROCEED_CLICKED, so a later fresh visit
	 * replays it from onCreateView.
	 */
	final void proceed()
	{
		Bundle bundle = new Bundle();
		if(noBankFlow == true)
		{
			bundle.putString("source", "No Bank Present");
			Intent intent = new Intent(activity, SummaryActivity.class);
        	intent.putExtra("PROPERTY_NODATA_AFTER_FLOW", true);
        	// NEW_TASK plus CLEAR_TOP brings SummaryActivity forward and closes activities stacked
        	// above an existing instance.
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
        	activity.finish();
        	AppUtils.putBoolPref(activity, "PROPERTY_NODATA_PROCEED_CLICKED", true);
		}
		else if(notPhoneLinkedFlow == true)
		{
			bundle.putString("source", "Not Phone Linked");
			Intent intent = new Intent(activity, SummaryActivity.class);
        	intent.putExtra("PROPERTY_NODATA_FLOW_PHONE_NOT_LINKED", true);
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
        	activity.finish();
        	AppUtils.putBoolPref(activity, "PROPERTY_NODATA_PROCEED_CLICKED", true);
		}
		else if(noSmsFlow == true)
		{
			bundle.putString("source", "No Sms Link Present");
			Log.d(TAG, "Showing the fragment NoDataFragmentNoSmsLinkPresent");
			activity.showBankSelection(1);
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_PROCEED_CLICKED", true);
		}
		else if(smsEnabledFlow == true)
		{
			bundle.putString("source", "Yes Sms Link Present");
			Log.d(TAG, "Showing the fragment NoDataFragmentNoSmsLinkPresent");
			activity.showBankSelection(0);
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_PROCEED_CLICKED", true);
		}
		// Logged on every call; when no flag is set, the bundle stays empty.
		activity.logEvent("No Data - Proceed Button", bundle);
	}

	/**
	 * Runs for both the newly checked button and the one being unchecked, and each branch requires
	 * isChecked so only the selection acts. A Yes to either of the first two questions reveals the
	 * next question and hides proceed. A No hides the later questions, clears their groups and
	 * shows proceed. Every selection saves its completed flag and its "Yes" or "No" text.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		Log.d(TAG, "buttonView:"+buttonView+", isChecked:"+isChecked);
		// A single call has one buttonView, so at most one branch fills this bundle.
		Bundle bundle = new Bundle();
		if(buttonView.equals(bankPresentYes) && bankPresentYes.isChecked())
		{
			phoneLinkedLayout.setVisibility(View.VISIBLE);
			proceedButton.setVisibility(View.GONE);
			
			bundle.putString("Action", "Yes");
			if(cameBack == false)
				activity.logEvent("No Data - Bank Present?", bundle);
			
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_Q1_COMPLETED", true);
			AppUtils.putStringPref(activity, "PROPERTY_NODATA_FLOW_Q1_SELECTION", "Yes");
		}
		else if(buttonView.equals(bankPresentNo) && bankPresentNo.isChecked())
		{
			proceedButton.setVisibility(View.VISIBLE);
			noBankFlow = true;
			notPhoneLinkedFlow = false;
			noSmsFlow = false;
			smsEnabledFlow = false;
			
			phoneLinkedLayout.setVisibility(View.GONE);
			smsBankingLayout.setVisibility(View.GONE);
			// clearCheck makes the unchecked buttons call this method with isChecked false. No
			// branch acts on that, but while cameBack is true those calls still count toward
			// backCounter.
			phoneRadioGroup.clearCheck();
			smsRadioGroup.clearCheck();
			
			bundle.putString("Action", "No");
			if(cameBack == false)
				activity.logEvent("No Data - Bank Present?", bundle);
			
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_Q1_COMPLETED", true);
			AppUtils.putStringPref(activity, "PROPERTY_NODATA_FLOW_Q1_SELECTION", "No");
		}
		
		if(buttonView.equals(phoneLinkedYes) && phoneLinkedYes.isChecked())
		{
			smsBankingLayout.setVisibility(View.VISIBLE);
			// Clearing the SMS group forces a fresh SMS answer, so proceed stays hidden until one
			// is picked.
			smsRadioGroup.clearCheck();
			proceedButton.setVisibility(View.GONE);
			
			bundle.putString("Action", "Yes");
			if(cameBack == false)
				activity.logEvent("No Data - Phone Linked?", bundle);
			
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_Q2_COMPLETED", true);
			AppUtils.putStringPref(activity, "PROPERTY_NODATA_FLOW_Q2_SELECTION", "Yes");
		}
		else if(buttonView.equals(phoneLinkedNo) && phoneLinkedNo.isChecked())
		{
			noBankFlow = false;
			notPhoneLinkedFlow = true;
			noSmsFlow = false;
			smsEnabledFlow = false;
			
			proceedButton.setVisibility(View.VISIBLE);
			smsBankingLayout.setVisibility(View.GONE);
			smsRadioGroup.clearCheck();
			
			bundle.putString("Action", "No");
			if(cameBack == false)
				activity.logEvent("No Data - Phone Linked?", bundle);
			
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_Q2_COMPLETED", true);
			AppUtils.putStringPref(activity, "PROPERTY_NODATA_FLOW_Q2_SELECTION", "No");
		}
		
		if(buttonView.equals(smsEnabledYes) && smsEnabledYes.isChecked())
		{
			noBankFlow = false;
			notPhoneLinkedFlow = false;
			noSmsFlow = false;
			smsEnabledFlow = true;
			proceedButton.setVisibility(View.VISIBLE);
			
			bundle.putString("Action", "Yes");
			if(cameBack == false)
				activity.logEvent("No Data - Sms Enabled?", bundle);
			
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_Q3_COMPLETED", true);
			AppUtils.putStringPref(activity, "PROPERTY_NODATA_FLOW_Q3_SELECTION", "Yes");
		}
		else if(buttonView.equals(smsEnabledNo) && smsEnabledNo.isChecked())
		{
			noBankFlow = false;
			notPhoneLinkedFlow = false;
			noSmsFlow = true;
			smsEnabledFlow = false;
			proceedButton.setVisibility(View.VISIBLE);
			
			bundle.putString("Action", "No");
			if(cameBack == false)
				activity.logEvent("No Data - Sms Enabled?", bundle);
			
			AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_Q3_COMPLETED", true);
			AppUtils.putStringPref(activity, "PROPERTY_NODATA_FLOW_Q3_SELECTION", "No");
		}
		// After coming back, the restored answers fire three changes before normal handling resumes
		if(cameBack == true)
		{
			// Example: after coming back, the third change sets cameBack to false and resets the
			// counter. It then clears the SMS group, whose resulting calls are handled normally,
			// and resets PROCEED_CLICKED so a later fresh visit won't auto-proceed.
			backCounter++;
			if(backCounter == 3)
			{
				cameBack = false;
				backCounter = 0;
				smsRadioGroup.clearCheck();
				AppUtils.putBoolPref(activity, "PROPERTY_NODATA_PROCEED_CLICKED", false);
			}
		}
	}
}

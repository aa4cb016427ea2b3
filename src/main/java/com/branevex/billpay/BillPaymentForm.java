/*
 * Builds and validates a bill payment form whose visible fields are chosen by a JSON description
 * of script variables. The constructor hides every field group, then shows and prefills only the
 * ones named in the description, using saved per-biller preferences, the biller account id or the
 * current user's email. buildPaymentBundle later reads the visible fields and validates them in a
 * fixed order. It either returns a Bundle of values keyed by script variable or shows a toast and
 * returns null. A successful build saves those values back to preferences, so the next form for
 * the same user biller is prefilled, and markChanged records whether the user altered the fields
 * that make up the account id.
 */
package com.branevex.billpay;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserCard;
import com.branevex.utils.StringUtils;
import com.branevex.views.KeyboardFocusListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BillPaymentForm implements PaymentStep
{	
	private String amountValue;
    private String billerAccountId;
    private String userBillerId;
    /**
     * Template of script variables that make up the biller account id, e.g. "#mobile_number#". It
     * decides which fields get prefilled from billerAccountId and which keys markChanged counts,
     * and card validation may rewrite it.
     */
    private String accountIdExpr;
    private EditText ccNumberInput;
    private EditText mobileInput;
    private EditText emailInput;
    private EditText stdCodeInput;
    private EditText accountIdInput;
    private EditText landlineInput;
    private EditText amountInput;
    private View  ccHolder;
    private View  accountIdHolder;
    private View mobileHolder;
    private View amountHolder;
    private View emailHolder;
    private View proceedContainer;
    private View proceedButton;
    private String value;
    private View landlineHolder;
    private TextInputLayout mobileInputLayout;
    private String billerId;
    /**
     * Becomes true once a field named in accountIdExpr is submitted with a value other than
     * billerAccountId; no shown code sets it back to false.
     */
    private boolean changed = false;
    
    View rootView;
    BaseActivity activity;

	/**
	 * jsonarray is read as an object whose entries are keyed "0", "1", ... up to length()-1, each
	 * holding a scriptVar and an optional extraHint. ime handles keyboard actions on every field
	 * and also clicks on the proceed button.
	 */
	public BillPaymentForm(BaseActivity activity, View rootView, JSONObject jsonarray, Bundle extras, TextView.OnEditorActionListener ime) {
		
		this.rootView = rootView;
		this.activity = activity;
		
		ccHolder = this.rootView.findViewById(AppResources.ViewIds.pay_details_cc_holder);
		ccNumberInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_cc_number);
		ccNumberInput.setOnEditorActionListener(ime);
		ccNumberInput.setOnFocusChangeListener(new KeyboardFocusListener(ccNumberInput, null, this.activity));
        // Every group starts hidden so that only groups named in jsonarray become visible, and
        // buildPaymentBundle validates only visible groups.
        ccHolder.setVisibility(View.GONE);
        
        accountIdHolder = this.rootView.findViewById(AppResources.ViewIds.pay_details_account_id_holder);
		accountIdInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_account_id);
		accountIdInput.setOnEditorActionListener(ime);
		accountIdInput.setOnFocusChangeListener(new KeyboardFocusListener(accountIdInput, null, this.activity));
        accountIdHolder.setVisibility(View.GONE);
        
        mobileHolder = this.rootView.findViewById(AppResources.ViewIds.pay_details_mobile_holder);
		mobileInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_mobile_number);
		mobileInput.setOnFocusChangeListener(new KeyboardFocusListener(mobileInput, null, this.activity));
		mobileInputLayout = (TextInputLayout) this.rootView.findViewById(AppResources.ViewIds.til_pay_details_mobile_number);
		mobileInput.setOnEditorActionListener(ime);
        mobileHolder.setVisibility(View.GONE);
        
        amountHolder = this.rootView.findViewById(AppResources.ViewIds.pay_details_amount_holder);
		amountInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_amount);
		amountInput.setOnEditorActionListener(ime);
		amountInput.setOnFocusChangeListener(new KeyboardFocusListener(amountInput, null, this.activity));
        amountHolder.setVisibility(View.GONE);
        
        emailHolder = this.rootView.findViewById(AppResources.ViewIds.pay_details_email_holder);
		emailInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_email_id);
		emailInput.setOnFocusChangeListener(new KeyboardFocusListener(emailInput, null, this.activity));
		emailInput.setOnEditorActionListener(ime);
        emailHolder.setVisibility(View.GONE);
        
        landlineHolder = this.rootView.findViewById(AppResources.ViewIds.pay_details_landline_holder);
        stdCodeInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_landline_std);
        stdCodeInput.setOnFocusChangeListener(new KeyboardFocusListener(stdCodeInput, null, this.activity));
        stdCodeInput.setOnEditorActionListener(ime);
		
		landlineInput = (EditText) this.rootView.findViewById(AppResources.ViewIds.pay_details_landline_phone);
		landlineInput.setOnFocusChangeListener(new KeyboardFocusListener(landlineInput, null, this.activity));
		landlineInput.setOnEditorActionListener(ime);
		landlineHolder.setVisibility(View.GONE);
        
        proceedContainer = this.rootView.findViewById(AppResources.ViewIds.proceedContainer);
        proceedContainer.setVisibility(View.GONE);
        proceedButton = this.rootView.findViewById(AppResources.ViewIds.proceedBtn);
        
        // Extras supply the prefill values. userBillerId also namespaces saved preferences, and
        // billerId selects the std code rule in buildPaymentBundle.
        amountValue = extras.getString("amount");
        billerAccountId = extras.getString("biller_account_id");
        userBillerId = extras.getString("user_biller_id");
        accountIdExpr = extras.getString("account_id_expr");
        this.billerId = extras.getString("biller_id");
        // Ends up as the last field matched in jsonarray order; only that field gets the GO
        // keyboard action.
        EditText canFocus = null;
        
        try{	
        	
	        for(int i=0;i<jsonarray.length();i++){
	        	String extraHint = "";
	        	JSONObject jsonObject = jsonarray.getJSONObject(String.valueOf(i));
	        	if(jsonObject.has("extraHint")){
	        		extraHint = jsonObject.getString("extraHint").trim();
	        	}	        	
	            // This branch does not show landlineHolder itself, so the std code field appears
	            // only if a #landline_number# entry is also present.
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#std_code#")){
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    stdCodeInput.setHint(extraHint);
	            	restoreInput(stdCodeInput, "#std_code#");
	            	canFocus = stdCodeInput;
	            }
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#landline_number#")){
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    landlineInput.setHint(extraHint);
	            	restoreInput(landlineInput, "#landline_number#");
	            	// A saved value takes priority. billerAccountId is used only if nothing was
	            	// restored and accountIdExpr names this field.
	            	if (StringUtils.isEmpty(landlineInput.getText().toString()) && StringUtils.isNotEmpty(billerAccountId) && accountIdExpr.contains("#landline_number#")) {
	                    landlineInput.setText(billerAccountId);
	                }
	            	landlineHolder.setVisibility(View.VISIBLE);
	            	canFocus = landlineInput;
	            }
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#cc_number#")){
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    ccNumberInput.setHint(extraHint);
	            	restoreInput(ccNumberInput, "#cc_number#");
	            	// Card prefill also needs billerAccountId to be longer than 11 characters, so
	            	// a 12-character id qualifies but an 11-character one does not.
	            	if (StringUtils.isEmpty(ccNumberInput.getText().toString()) && StringUtils.isNotEmpty(billerAccountId) && accountIdExpr.contains("#cc_number#") && billerAccountId.length() > 11) {
	                    ccNumberInput.setText(billerAccountId);
	                }
	            	ccHolder.setVisibility(View.VISIBLE);
	            	canFocus = ccNumberInput;
	            }
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#account_id#")){
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    accountIdInput.setHint(extraHint);
	            	restoreInput(accountIdInput, "#account_id#");
	            	if (StringUtils.isEmpty(accountIdInput.getText().toString()) && StringUtils.isNotEmpty(billerAccountId) && accountIdExpr.contains("#account_id#")) {
	                    accountIdInput.setText(billerAccountId);
	                }
	            	accountIdHolder.setVisibility(View.VISIBLE);
	            	canFocus = accountIdInput;
	            }
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#mobile_number#")){
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    mobileInputLayout.setHint(extraHint);
	            	restoreInput(mobileInput, "#mobile_number#");
	            	if (StringUtils.isEmpty(mobileInput.getText().toString()) && StringUtils.isNotEmpty(billerAccountId) && accountIdExpr.contains("#mobile_number#")) {
	                    mobileInput.setText(billerAccountId);
	                }
	            	mobileHolder.setVisibility(View.VISIBLE);
	            	canFocus = mobileInput;
	            }
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#payable_amount#")) {
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    amountInput.setHint(extraHint);
	            	// The amount is not restored from preferences; it comes only from the amount
	            	// extra.
	            	if(StringUtils.isNotEmpty(amountValue))
	            	    amountInput.setText(amountValue);
	            	amountHolder.setVisibility(View.VISIBLE);
	            	canFocus = amountInput;
	            }
	            if(jsonObject.getString("scriptVar").equalsIgnoreCase("#email#")){
	            	if(StringUtils.isNotEmpty(extraHint))
	            	    emailInput.setHint(extraHint);
	            	restoreInput(emailInput, "#email#");
	            	// Falls back to the signed-in user's email when no saved value exists.
	            	if(StringUtils.isEmpty(emailInput.getText().toString()))
	            	    emailInput.setText(activity.getCurrentUser().getEmail());
	            	emailHolder.setVisibility(View.VISIBLE);
	            	canFocus = emailInput;
	            }
	        }
	        if(canFocus != null){
	        	canFocus.setImeOptions(EditorInfo.IME_ACTION_GO);
	        }
	        // Reached only if every entry was processed without an exception; otherwise the
	        // proceed container stays hidden.
	        proceedButton.setOnClickListener(new EditorActionClickListener(this, ime));
	        proceedContainer.setVisibility(View.VISIBLE);
        }catch(Exception e){}
	}
	
	@Override
	public boolean isFinished() {
		// Always false, so this step never reports itself finished.
		return false;
	}
	
	public void setValue(String value) {
		this.value = value;		
	}
	
	/**
	 * Checks each visible group in the order landline, card, account id, mobile, amount, email.
	 * Every failing field gets an error icon, but the toast shows only the first failure's
	 * message. For example, an empty landline plus a 9-digit mobile marks both fields and toasts
	 * the phone message. Returns null on any failure; otherwise it returns the values keyed by
	 * script variable plus final_amount and final_account_id_expr.
	 */
	public Bundle buildPaymentBundle(){
		int error = 0;
        String msg = "";
		Bundle paymentParams = new Bundle();
		if (landlineHolder.getVisibility() == View.VISIBLE) {
        	String stdCode = stdCodeInput.getText().toString().trim();
        	// The std code must be non-empty and start with 0. The landline number is checked only
        	// after that passes, so a bad std code hides any landline error.
        	if (StringUtils.isNotEmpty(stdCode) && stdCode.startsWith("0")) {
        		stdCodeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        		// this biller expects the STD code without its leading zero
        		if(this.billerId.equals("2c9f8f2c4858fbf001486dfd59bb3496") && stdCode.startsWith("0"))
        			stdCode = stdCode.substring(1);
        		paymentParams.putString("#std_code#", stdCode);
        		String landLineNo = landlineInput.getText().toString().trim();
                if (StringUtils.isNotEmpty(landLineNo) ) {
                    paymentParams.putString("#landline_number#", landLineNo);
                    landlineInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    markChanged("#landline_number#", landLineNo);
                } else {
                    error = 1;
                    msg = activity.getString(AppResources.StringIds.enter_valid_phone);
                    landlineInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
                }
            } else {
                error = 1;
                msg = activity.getString(AppResources.StringIds.enter_valid_stdcode);
                stdCodeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
            }
        }
        if (ccHolder.getVisibility() == View.VISIBLE) {
            String ccNumber = ccNumberInput.getText().toString().trim();
            String error_msg = null;
            // Card checks run as a chain: completeness, then a recognised type, then validity for
            // that type. The first step that fails sets error_msg.
            if (StringUtils.isNotEmpty(ccNumber)) {
                if(UserCard.isCardNumberComplete(ccNumber)){
                	String cardType = UserCard.getCardType(ccNumber);
                    if(StringUtils.isNotEmpty(cardType)){
                        if(UserCard.isValidCardNumber(ccNumber, cardType)){
                            paymentParams.putString("#cc_number#", ccNumber);
                            paymentParams.putString("#card_type#", cardType);
                            markChanged("#cc_number#", ccNumber);
                            // An AMEX number is split two ways, 4-6-5 under the _3_ keys and
                            // 4-4-4-3. The 4-4-4-4 split below reads the first 16 characters, e.g.
                            // "1234567812345678" gives 1234, 5678, 1234, 5678.
                            if ("AMEX".equalsIgnoreCase(cardType)) {
                                paymentParams.putString("#cc_number_3_1#", ccNumber.substring(0, 4));
                                paymentParams.putString("#cc_number_3_2#", ccNumber.substring(4, 10));
                                paymentParams.putString("#cc_number_3_3#", ccNumber.substring(10, 15));
                                paymentParams.putString("#cc_number_1#", ccNumber.substring(0, 4));
                                paymentParams.putString("#cc_number_2#", ccNumber.substring(4, 8));
                                paymentParams.putString("#cc_number_3#", ccNumber.substring(8, 12));
                                paymentParams.putString("#cc_number_4#", ccNumber.substring(12, 15));
                                // When the account id template is exactly the card variable, it is
                                // replaced by a dashed template of the split parts. The field
                                // keeps the new template, so later calls no longer match and leave
                                // it as it is.
                                if(StringUtils.isNotEmpty(accountIdExpr) && accountIdExpr.equalsIgnoreCase("#cc_number#"))
                                	accountIdExpr = "#cc_number_3_1#-#cc_number_3_2#-#cc_number_3_3#";
                            } else {
                                paymentParams.putString("#cc_number_1#", ccNumber.substring(0, 4));
                                paymentParams.putString("#cc_number_2#", ccNumber.substring(4, 8));
                                paymentParams.putString("#cc_number_3#", ccNumber.substring(8, 12));
                                paymentParams.putString("#cc_number_4#", ccNumber.substring(12, 16));
                                if(StringUtils.isNotEmpty(accountIdExpr) && accountIdExpr.equalsIgnoreCase("#cc_number#"))
                                	accountIdExpr = "#cc_number_1#-#cc_number_2#-#cc_number_3#-#cc_number_4#";
                            }
                            ccNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            error_msg = activity.getString(AppResources.StringIds.enter_valid_cc);
                        }
                    } else {
                        error_msg = activity.getString(AppResources.StringIds.supported_cards_msg);
                    }
                } else {
                    error_msg = activity.getString(AppResources.StringIds.enter_full_cardno);
                }
            } else {
                error_msg = activity.getString(AppResources.StringIds.card_no_empty);
            }
            if (StringUtils.isNotEmpty(error_msg)) {
                // Keeps an earlier section's message, so the toast always reports the first
                // failure.
                msg = (error == 1) ? msg : error_msg;
                error = 1;
                ccNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
            }
        }
        if (accountIdHolder.getVisibility() == View.VISIBLE) {
            String accountId = accountIdInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(accountId)) {
                paymentParams.putString("#account_id#", accountId);
                accountIdInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                markChanged("#account_id#", accountId);
            } else {
                msg = (error == 1) ? msg : activity.getString(AppResources.StringIds.enter_valid_acno);
                error = 1;
                accountIdInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
            }
        }
        if (mobileHolder.getVisibility() == View.VISIBLE) {
        	String mob = mobileInput.getText().toString().trim();
            // Only the trimmed length is checked: exactly 10 characters pass, while 9 or 11 fail.
            if (StringUtils.isNotEmpty(mob) && mob.length() == 10) {
                paymentParams.putString("#mobile_number#", mob);
                mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                markChanged("#mobile_number#", mob);
            } else {
                msg = (error == 1) ? msg : activity.getString(AppResources.StringIds.enter_valid_mobile);
                error = 1;
                mobileInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
            }
        }
        if (amountHolder.getVisibility() == View.VISIBLE) {
        	String value = amountInput.getText().toString().trim();
        	// isParsableAmount guards parseDouble, so text like "12a" gets the invalid-amount
        	// message instead of throwing.
        	if(StringUtils.isNotEmpty(value) && isParsableAmount(value)){
	        	double amt = Double.parseDouble(value);
	        	// The accepted range is above 0 and at most 1000000: 0 gets the zero-amount
	        	// message and 1000000.01 gets the limit message.
	        	if(amt > 0){
		        	if(amt > 1000000){
		        		amountInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
		                msg = (error == 1) ? msg : activity.getString(AppResources.StringIds.enter_amount_ltonemil);
		        		error = 1;
		        	}else{
		        		// Two fixed decimals, no grouping: 1234.5 becomes "1234.50" and 1000000
		        		// becomes "1000000.00". Separators are always the US ones.
		        		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		        		df.setMinimumFractionDigits(2);
		            	df.setMaximumFractionDigits(2);
		            	df.setGroupingUsed(false);
		            	String str = df.format(amt);
				    	paymentParams.putString("#payable_amount#", str);
				    	// The same formatted string is stored under both keys.
				    	paymentParams.putString("final_amount", str);
				    	amountInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		        	}
	        	}else{
	        		amountInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
	                msg = (error == 1) ? msg : activity.getString(AppResources.StringIds.amount_is_zero);
	        		error = 1;
	        	}
        	}else{
        		amountInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
                msg = (error == 1) ? msg : activity.getString(AppResources.StringIds.enter_valid_amount);
        		error = 1;
        	}
        }
        if (emailHolder.getVisibility() == View.VISIBLE) {
        	String emailStr = emailInput.getText().toString().trim();
        	Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"+"(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        	Matcher emailMatcher = emailPattern.matcher(emailStr);
            if (StringUtils.isNotEmpty(emailStr) && emailMatcher.matches()) {
            	paymentParams.putString("#email#", emailStr);
            	emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
            	emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes.ic_info_error, 0);
                msg = (error == 1) ? msg : activity.getString(AppResources.StringIds.enter_valid_email);
            	error = 1;
            }
        }
        if (error == 1) {
        	AppUtils.showRedToast(activity, msg, Toast.LENGTH_LONG);
        	refreshOnUiThread();
        	return null;
        }
        
        // Saving happens before final_account_id_expr is added, so that key is not stored in
        // preferences, while every other returned key is.
        saveInputs(paymentParams);
        paymentParams.putString("final_account_id_expr", accountIdExpr);
        return paymentParams;
	}
	
	/**
	 * Stores each bundle entry as a string preference named userBillerId + "_" + key, e.g. user
	 * biller 42 and #email# give "42_#email#". With an empty userBillerId nothing is saved.
	 */
	public void saveInputs(Bundle bundle) {
        if(!StringUtils.isEmpty(userBillerId)) {
            for(String key : bundle.keySet()) {
            	String value = bundle.getString(key);
                AppUtils.putStringPref(rootView.getContext(), userBillerId+"_"+key, value);
            }
        }
    }
	
	/**
	 * Reads the preference that saveInputs wrote under the same name and applies it only when it
	 * is non-empty, so the field keeps its current text when nothing was saved.
	 */
	public void restoreInput(EditText field, String key) {
        if(!StringUtils.isEmpty(userBillerId)) {
            String value = AppUtils.getStringPrefWithDefault(rootView.getContext(), userBillerId+"_"+key, "");
            if(StringUtils.isNotEmpty(value)){
                field.setText(value);
            }
        }
    }
	
	/**
	 * Runs a CaptchaShakeThread for this form through runOnUiThread, which executes it on the UI
	 * thread.
	 */
	protected void refreshOnUiThread() {
		CaptchaShakeThread captchaShakeThread = new CaptchaShakeThread(this);
        activity.runOnUiThread(captchaShakeThread);
    }
	
	public boolean isChanged(){
		return changed ;
	}
	
	private void markChanged(String key, String value) {
		// With accountIdExpr "#mobile_number#" and billerAccountId "9876543210", submitting
		// 9876543211 sets changed, while submitting 9876543210 again does not. Keys outside the
		// template never set it, and the comparison ignores case.
		if(StringUtils.isNotEmpty(accountIdExpr) && accountIdExpr.contains(key) && !value.equalsIgnoreCase(billerAccountId)){
			changed  = true;
		}
	}

	/**
	 * Returns false only on NumberFormatException. parseDouble also accepts exponent forms, so
	 * "1e3" passes and is later formatted as "1000.00".
	 */
	private static boolean isParsableAmount(String value) {
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

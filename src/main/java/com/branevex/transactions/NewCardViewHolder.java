/*
 * Row holder for the new-card entry form in the card list. The constructor binds the form's views
 * and attaches helpers: CardNumberWatcher for digit grouping and the type icon, one shared
 * DisplayCountBatchTask on the name and CVV fields, and an ExpiryClickListener whose picker calls
 * back onDatePicked. buildCard later checks the fields against adapter.tags and returns a UserCard
 * or null. resetSelection lets the form take over from a focused saved card, and refreshCardTypes
 * limits the credit/debit choice to the types listed in adapter.tags.
 */
package com.branevex.transactions;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserCard;
import com.branevex.utils.BitmapUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.KeyboardFocusListener;
import com.branevex.views.datepicker.DatePicker;
import com.branevex.views.datepicker.OnDatePickedListener;

public class NewCardViewHolder extends CardViewHolder implements OnDatePickedListener {

    TextView headerText;
    private RadioGroup cardTypeGroup;

    EditText cardNumberField;
    private EditText cardNameField;
    private EditText expiryField;
    private EditText cvvField;
    private CheckBox saveCardCheckBox;
    ImageView cardTypeIcon;
    private ImageView bankIcon;

    /**
     * Expiry month (1-12) and year as picked. buildCard reads these rather than the expiry text,
     * and they stay 0 until a date is picked.
     */
    private int expiryMonth;
    private int expiryYear;
    private CardView cardView;
    final CardListAdapter adapter;

    public NewCardViewHolder(CardListAdapter adapter, View v) {
        super(adapter, v);
        this.adapter = adapter;
        this.headerText = (TextView) v.findViewById(R.id.header_text);
        this.cardTypeGroup = (RadioGroup) v.findViewById(R.id.pay_details_new_card_type);
        this.cardNumberField = (EditText) v.findViewById(R.id.pay_details_card_number);
        this.cardNumberField.setOnFocusChangeListener(new KeyboardFocusListener(cardNumberField, null, adapter.activity));
        this.cardNameField = (EditText) v.findViewById(R.id.pay_details_card_name);
        this.cardNameField.setOnFocusChangeListener(new KeyboardFocusListener(cardNameField, null, adapter.activity));
        this.expiryField = (EditText) v.findViewById(R.id.pay_details_card_expiry);
        this.expiryField.setOnFocusChangeListener(null);
        this.cvvField = (EditText) v.findViewById(R.id.pay_details_cvv);
        this.cvvField.setOnFocusChangeListener(new KeyboardFocusListener(cvvField, null, adapter.activity));
        this.saveCardCheckBox = (CheckBox) v.findViewById(R.id.pay_details_save_new_card_checkbox);
        this.cardTypeIcon = (ImageView) v.findViewById(R.id.card_type);
        this.bankIcon = (ImageView) v.findViewById(R.id.bank_account);
        this.cardView = (CardView) v.findViewById(R.id.new_card_card_view);
        // A single watcher instance is shared by the name and CVV fields.
        DisplayCountBatchTask countTask = new DisplayCountBatchTask(this, adapter);
        cardNameField.addTextChangedListener(countTask);
        cvvField.addTextChangedListener(countTask);
        refreshCardTypes();
        cardNumberField.addTextChangedListener(new CardNumberWatcher(this, adapter));
        // The expiry field's focus listener carries an ExpiryClickListener, replacing the null
        // listener set above.
        this.expiryField.setOnFocusChangeListener(new KeyboardFocusListener(expiryField, new ExpiryClickListener(this,adapter), adapter.activity));
        // The bank logo shows only when the adapter asks for it and an account is selected. The
        // bank is looked up in the cached id map by the account's bank id.
        if(adapter.showBankLogo && adapter.selectedAccount != null) {
            bankIcon.setVisibility(View.VISIBLE);
            Bank bank = DataCache.getInstance(adapter.activity).getBanksById().get(adapter.selectedAccount.getBankId());
            AppUtils.loadBankLogo(adapter.activity,bankIcon, bank);
        } else {
            bankIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the credit/debit choice only when tags contain both "CC" and "DC"; otherwise it checks
     * the one allowed type and hides the group. With neither tag, both branches run and credit
     * ends up checked.
     */
    public void refreshCardTypes() {
        if(adapter.tags.contains("CC") && adapter.tags.contains("DC")) {
            this.cardTypeGroup.setVisibility(View.VISIBLE);
        } else {
            if(!adapter.tags.contains("CC")) {
                cardTypeGroup.check(R.id.pay_details_new_card_debit);
                cardTypeGroup.setVisibility(View.GONE);
            }
            if(!adapter.tags.contains("DC")) {
                cardTypeGroup.check(R.id.pay_details_new_card_credit);
                cardTypeGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs whenever the form is used. It reports this row to selectionListener with a null card
     * and CVV field and raises the form to 4dp elevation. If a saved card was focused, it sets
     * focusedPosition to -1 before refreshing that row, so the row rebinds as unfocused.
     */
    public void resetSelection() {
        if(adapter.selectionListener != null) {
            adapter.selectionListener.onCardEditRequested(getLayoutPosition(), null, null);
        }
        this.cardView.setCardElevation(BitmapUtils2.dpToPx(adapter.activity, 4));
        if(adapter.focusedPosition >= 0) {
            int lastPosition = adapter.focusedPosition;
            adapter.focusedPosition = -1;
            adapter.notifyItemChanged(lastPosition,true);
        }
    }
    public CheckBox getSaveCheckBox() {
        return this.saveCardCheckBox;
    }

    @Override
    public void onDatePicked(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so index 2 gives expiryMonth 3 and the text "03/"
        // followed by the year; focus then moves to the CVV field with the keyboard shown.
        this.expiryMonth = monthOfYear + 1;
        this.expiryYear = year;
        String str = String.valueOf(expiryMonth);
        if(str.length() == 1) {
            str = "0" + str;
        }
        this.expiryField.setText(str +"/" + String.valueOf(expiryYear));
        this.cvvField.requestFocus();
        AppUtils.showKeyboard(adapter.activity);
    }

    /**
     * Checks the form and returns a new UserCard, or null after showing an error. Number, name,
     * CVV and expiry are checked in that order. Each field gets the error icon or has it cleared,
     * and only the first failing field's message is kept.
     */
    public UserCard buildCard() {
        UserCard card = null;
        // Separators added by CardNumberWatcher are stripped, so "4111 - 2222" becomes "41112222".
        String cardNumber = this.cardNumberField.getText().toString().replaceAll("[^0-9]","").trim();
        String cardName = this.cardNameField.getText().toString().trim();
        String expiry  = this.expiryField.getText().toString().trim();
        String cvv = this.cvvField.getText().toString().trim();
        String error = null;
        String type = null;
        boolean hasError = false;
        if(cardNumber.isEmpty()) {
            hasError = true;
            error = adapter.activity.getString(R.string.enter_valid_cc);
            this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_info_error,0);
        } else {
            this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        if(cardName.isEmpty()) {
            if(!hasError)
                error = adapter.activity.getString(R.string.enter_cardholder_name);
            hasError = true;
            this.cardNameField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_info_error,0);
        } else {
            this.cardNameField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        if(cvv.isEmpty()) {
            if(!hasError)
                error = adapter.activity.getString(R.string.enter_cvv);
            hasError = true;
            this.cvvField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_info_error,0);
        } else {
            this.cvvField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        // The expiry text only has to split into two parts around "/". The values stored on the
        // card come from the expiryMonth and expiryYear fields.
        if(expiry.isEmpty() || expiry.split("/").length != 2) {
            if(!hasError)
                error = adapter.activity.getString(R.string.enter_expiry_card);
            hasError = true;
            this.expiryField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_info_error,0);

        } else {
            this.expiryField.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        // Type and number checks run only when all four fields are filled: the detected type must
        // appear in adapter.tags, and the number must then pass UserCard.isValidCardNumber for
        // that type.
        if(!hasError) {
            type = UserCard.getCardType(cardNumber);
            if(StringUtils.isBlank(type) || !adapter.tags.contains(type)) {
                hasError = true;
                error = adapter.activity.getString(R.string.supported_cards_msg);
                this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_info_error,0);
            } else {
                this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
            if(!hasError) {
                if(UserCard.isValidCardNumber(cardNumber, type)) {
                    this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    error = adapter.activity.getString(R.string.enter_valid_cc);
                    this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_info_error, 0);
                }
            }
        }

        // Any message means failure: a red toast appears, a shake animation is posted to the UI
        // thread, and null is returned.
        if(StringUtils.isNotBlank(error)) {
            AppUtils.showRedToast(adapter.activity, error, Toast.LENGTH_LONG);
            ShakeThread thread = new ShakeThread(this);
            adapter.activity.runOnUiThread(thread);
        } else {

            card = new UserCard();
            // The digits-only number doubles as the card id.
            card.setId(cardNumber);
            card.setOwnerName(cardName);
            card.setExpiryMonth(String.valueOf(expiryMonth));
            card.setExpiryYear(String.valueOf(expiryYear));
            card.setCvv(cvv);
            card.setCardType(type);

            card.setUserId(adapter.activity.getCurrentUser().getId());
            if(adapter.selectedAccount != null) {
                card.setBankName(adapter.selectedAccount.getName());
                card.setAccountId(adapter.selectedAccount.getId());
            }
            // Card mode is 0 for credit and 1 otherwise.
            if(this.cardTypeGroup.getCheckedRadioButtonId() == R.id.pay_details_new_card_credit) {
                card.setCardMode(0);
            } else {
                card.setCardMode(1);
            }
            // The keyboard is hidden only if the focused view is an EditText.
            View currentFocus = adapter.activity.getCurrentFocus();
            if(currentFocus != null && currentFocus instanceof EditText) {
                AppUtils.hideKeyboardFor((EditText)currentFocus, adapter.activity);
            }
        }
        return card;
    }

}

/*
 * Lets the user choose the other party of a loan and decide whether that contact is notified.
 * onCreateView reads the loan type, transaction id, edit lock and pre-filled account ids from the
 * arguments, and it wires up the search box, the refresh icon and the notification checkbox.
 * loadDataInBackground then works out which contact to preselect, and onDataLoaded shows that
 * contact. Choosing a contact calls onContactTypeSelected, which checks the contact against the
 * current user's phone number and applies the stored notification preference. The listener classes
 * in this package share package-private fields with this fragment, such as selectedContact,
 * notifyContact, suppressCheckEvent and notificationCheckBox.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.db.ContactDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
import com.branevex.error.RemoteServiceException;
import com.branevex.transactions.SplitContactAdapter;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

public class LoanContactFragment extends TransactionDetailFragment {

    /**
     * onCreateView overwrites this with the argument, which is 0 when the key is absent. Only a
     * value above zero makes loadDataInBackground read a stored transaction.
     */
    int loanTxnId = -1;
    String loanType;
    /**
     * Whether the chosen contact should be told about the loan. It is set here and by the notify
     * dialog's two button listeners.
     */
    public boolean notifyContact;
    LinearLayout selectedContactContainer;
    View searchContainer;
    AppCompatAutoCompleteTextView searchBox;
    Contact selectedContact;
    ImageView profilePic;
    TextView contactNameView;
    ImageView removeContactButton;
    CheckBox notificationCheckBox;
    Contact meContact;
    private boolean disableEdit = false;
    /**
     * When false, NotifyToggleListener treats the next checkbox change as one made in code. It
     * skips its handling once and sets this flag back to true.
     */
    boolean suppressCheckEvent = true;
    UserTransaction userTransaction;
    private String senderAccountId;
    private String receiverAccountId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.loan_details_fragment, container, false);
        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments bundle.
        loanType = getArguments().getString("PROPERTY_LOAN_TYPE");
        loanTxnId = getArguments().getInt("PROPERTY_LOAN_TXN_ID");
        disableEdit = getArguments().getBoolean("DISABLE_EDIT");
        senderAccountId = getArguments().getString("PROPERTY_SENDER_ACCOUNT_ID");
        receiverAccountId = getArguments().getString("PROPERTY_RECEIVER_ACCOUNT_ID");

        searchContainer = view.findViewById(ViewIds.searchBxContainer);
        searchBox = (AppCompatAutoCompleteTextView) view.findViewById(ViewIds.searchBx);
        selectedContactContainer = (LinearLayout) view.findViewById(ViewIds.selectedContactContainer);
        profilePic = (ImageView) view.findViewById(ViewIds.profilePic);
        contactNameView = (TextView) view.findViewById(ViewIds.contactName);
        removeContactButton = (ImageView) view.findViewById(ViewIds.removeContact);
        ImageView refreshIcon = (ImageView) view.findViewById(ViewIds.refreshIcon);
        notificationCheckBox = (CheckBox) view.findViewById(ViewIds.notificationCbx);
        SplitContactAdapter adapter = new SplitContactAdapter(getActivity(), this, false);

        searchBox.setAdapter(adapter);
        refreshIcon.setOnClickListener(new RefreshContactListener(this));

        // The checkbox starts ticked only when the stored preference is 2. It is ticked before the
        // listener is attached, so this initial tick does not reach NotifyToggleListener.
        if (2 == AppUtils.getIntPref(getActivity(), "PROPERTY_KEEP_ISSUING_LOAN_NTF", 1)) {
            notificationCheckBox.setChecked(true);
        }
        notificationCheckBox.setOnCheckedChangeListener(new NotifyToggleListener(this));
        return view;
    }

    @Override
    protected void loadDataInBackground() {
        try {
            ContactDao contactDao = DaoFactory.getContactDao(getConnection());
            meContact = contactDao.getFirstMeContact();
            String preSelectedContactId = null;
            // A positive transaction id takes priority over the pre-filled account ids.
            if (loanTxnId > 0) {
                boolean lenderContactFirst = false;
                boolean receiverContactFirst = false;
                userTransaction = DaoFactory.getUserTransactionDao(getConnection()).queryForId(loanTxnId);
                if (userTransaction != null) {
                    // Sub-types are matched ignoring case. "loan-taken" and "loan-given-returned"
                    // preselect the sender account, "loan-given" and "loan-taken-returned"
                    // preselect the receiver account, and any other sub-type or a missing
                    // transaction preselects no one.
                    if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given-returned") || userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken")) {
                    	lenderContactFirst = true;
                    } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned") || userTransaction.getMsgSubType().equalsIgnoreCase("loan-given")) {
                    	receiverContactFirst = true;
                    }
                }
                if (lenderContactFirst)
                    preSelectedContactId = userTransaction.getSenderAccountId();
                else if (receiverContactFirst)
                    preSelectedContactId = userTransaction.getReceiverAccountId();
            } else if (StringUtils.isNotEmpty(senderAccountId))
                preSelectedContactId = senderAccountId;
            else if (StringUtils.isNotEmpty(receiverAccountId))
                preSelectedContactId = receiverAccountId;

            if (StringUtils.isNotEmpty(preSelectedContactId))
                selectedContact = contactDao.queryForId(preSelectedContactId);
        } catch (SQLException se) {
            // A database error is only logged. Fields assigned before the failure, such as
            // meContact, keep their new values.
            Log.e("BaseFragment", "", se);
        }
    }

    @Override
    public void onDataLoaded() {
        // The literal is on the left of equals, so a null loanType gets the "received from" hint,
        // the same as any type other than these two.
        if ("Loan given".equals(loanType) || "Loan/Dues paid".equals(loanType)) {
            searchBox.setHint(getString(StringIds.paid_to));
        } else {
            searchBox.setHint(getString(StringIds.received_from));
        }
        if (selectedContact != null) {
            selectedContactContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            ContactUtils.setContactImage(getActivity(), profilePic, selectedContact.getProfilePicture(), DrawableRes.ic_split_profile_pic_generic, 32);
            contactNameView.setText(selectedContact.getName());
        }
        // With the edit lock on, the search box is hidden even when no contact was preselected.
        // The remove button is hidden too, so the choice cannot be cleared.
        if (disableEdit) {
            searchContainer.setVisibility(View.GONE);
            removeContactButton.setVisibility(View.GONE);
        } else {
            removeContactButton.setVisibility(View.VISIBLE);
            removeContactButton.setOnClickListener(new ClearContactListener(this));
        }
    }

    @Override
    public boolean isSplitTransaction() {
        return false;
    }

    @Override
    public void onContactTypeSelected(final ContactType contactType) {

        // If looking up the current user throws, user stays null, the keyboard is not hidden and
        // the selection is ignored.
        User user = null;
        try {
            user = getBaseActivity().getCurrentUser();
            AppUtils.hideSoftKeyboard(getBaseActivity(), searchBox.getWindowToken());
        } catch (RemoteServiceException re) {
            Log.e("BaseFragment", "", re);
        }

        if (null != user) {
            // A user with no phone number is first sent to verify one, because the next check
            // compares phone numbers.
            if (StringUtils.isEmpty(user.getPhoneNumber())) {
                new AlertDialog.Builder(getActivity()).setTitle(StringIds.alert).setMessage(StringIds.text_verify_contact_details).setPositiveButton(StringIds.ok, new VerifyPhoneDialogListener(this)).show();
            } else {
                // Every ContactType that reaches this point is cast to Contact. A contact with the
                // user's own number is refused with an alert.
                if (user.getPhoneNumber().equals(((Contact) contactType).getPhoneNumber())) {
                    new AlertDialog.Builder(getActivity()).setTitle(StringIds.alert).setMessage(StringIds.contact_other_thn_u).setNeutralButton(StringIds.ok, new DismissDialogListener(this)).show();
                } else {
                    searchContainer.setVisibility(View.GONE);
                    selectedContactContainer.setVisibility(View.VISIBLE);
                    ContactUtils.setContactImage(getActivity(), profilePic, ((Contact) contactType).getProfilePicture(), DrawableRes.ic_split_profile_pic_generic, 32);
                    contactNameView.setText(contactType.getName());
                    selectedContact = (Contact) contactType;
                    //reload the stored contact record by its phone number
                    try {
                        // The contact is read again from the database with its phone number as the
                        // id, so stored fields such as sendLoanNotification are used below. If the
                        // query throws, the chosen object is kept.
                        selectedContact = DaoFactory.getContactDao(getConnection()).queryForId(selectedContact.getPhoneNumber());
                    } catch (SQLException se) {
                        Log.e("BaseFragment", "", se);
                    }

                    // Preference 2 sets notifyContact to false and 3 sets it to true.
                    // NotifyOptionListener stores 2 and SkipNotifyOptionListener stores 3 when the
                    // dialog's own checkbox is ticked. The default 1 asks each time.
                    int loanNtfSettings = AppUtils.getIntPref(getActivity(), "PROPERTY_KEEP_ISSUING_LOAN_NTF", 1);
                    if (2 == loanNtfSettings) {
                        notifyContact = false;
                    } else if (3 == loanNtfSettings) {
                        this.notifyContact = true;
                    } else if (1 == loanNtfSettings && !selectedContact.isSendLoanNotification()) {
                        showNotificationDialog();
                    }
                }
            }
        }
    }

    /**
     * Builds the notify dialog from a custom layout and makes it non-cancelable, so it closes only
     * through its two buttons. Their listeners set notifyContact, may store the remembered choice,
     * and flip the fragment's checkbox to match with the toggle handling suppressed.
     */
    final void showNotificationDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(LayoutRes.loan_notification_view, null);
        TextView loanNtfMsgView = (TextView) view.findViewById(ViewIds.loanNtfMsg);
        TextView doNotNotifyBtnView = (TextView) view.findViewById(ViewIds.doNotNotifyBtn);
        TextView notifyBtnView = (TextView) view.findViewById(ViewIds.notifyBtn);

        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        // NotifyToggleListener also calls this method, possibly before any contact is chosen. In
        // that case only a toast is shown.
        if (selectedContact == null) {
            Toast.makeText(activity, StringIds.select_a_contact_first, Toast.LENGTH_LONG).show();
        } else {
            String msg = activity.getString(StringIds.want_to_notify) + selectedContact.getFirstName() + activity.getString(StringIds.msg_about_loan);
            loanNtfMsgView.setText(msg);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(false).create();
            notifyBtnView.setOnClickListener(new NotifyOptionListener(this, dialog, checkBox));
            doNotNotifyBtnView.setOnClickListener(new SkipNotifyOptionListener(this, dialog, checkBox));
            dialog.show();
        }
    }

    /**
     * Left empty, so amount changes have no effect on this fragment.
     */
    @Override
    public void updateAmounts(double originalAmount, double splitAmount) {

    }

    public Contact getSelectedContact() {
        return selectedContact;
    }
}

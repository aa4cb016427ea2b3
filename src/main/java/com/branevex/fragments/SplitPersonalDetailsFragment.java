/*
 * Collects the user's name and mobile number before splitting. onCreateView builds the form, both
 * DAOs and the prompt dialog; isSplitTransaction later validates the fields and writes them
 * through those DAOs before setting a preference flag. The loading, contact-type and amount hooks
 * are empty.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.User;
import com.branevex.utils.ContactUtils;

import java.sql.SQLException;

/**
 * Form fragment for name and phone number. Each time its view is created it shows a prompt dialog.
 * Saving stores them as the user's own contact, after which splitting can go on.
 */
public class SplitPersonalDetailsFragment extends TransactionDetailFragment {

	    /**
	     * All four fields are assigned only in onCreateView, so isSplitTransaction depends on the
	     * view having been created first.
	     */
	    ContactDao contactDao = null;
	    UserDao userDao = null;
	    EditText nameEdit = null;
	    EditText phoneEdit = null;

	    @Override
	    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
	        final LinearLayout fragmentView = (LinearLayout) inflater.inflate(R.layout.split_personal_details, container, false);
	        try {
	            contactDao = DaoFactory.getContactDao(getConnection());
	            userDao = DaoFactory.getUserDao(getConnection());
	            nameEdit = (EditText) fragmentView.findViewById(R.id.name);
	            phoneEdit = (EditText) fragmentView.findViewById(R.id.phone_number);
	            Button okBtn = (Button) fragmentView.findViewById(R.id.okBtn);
	        	 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        	 builder.setMessage(Html.fromHtml("Please tell us your name and mobile number as a one time activity."))
	            		.setNeutralButton("OK", new DialogDismissListener(SplitPersonalDetailsFragment.this)).show();
	        } catch (SQLException e) {
	        }
			return fragmentView;
	    }

	    @Override
	    protected void loadDataInBackground() {

	    }

	    @Override
	    public void onDataLoaded() {
	    }

	    @Override
	    public void onContactTypeSelected(ContactType contactType) {
	    }

	    /**
	     * Saves the name and number on the user and as the "me" contact, and records that the
	     * details were taken. Returns false, after a toast, when either field is unusable.
	     */
	    @Override
	    public boolean isSplitTransaction() {
	        String name = nameEdit.getText().toString().trim();
	        // A null from normalizePhoneNumber is treated as an invalid number; the name is
	        // checked first, so a form with both fields bad shows only the name toast.
	        String phoneNumber = ContactUtils.normalizePhoneNumber(phoneEdit.getText().toString().trim());
	        if (name.length() == 0) {
	            Toast.makeText(getActivity(), R.string.enter_valid_name, Toast.LENGTH_LONG).show();
	            return false;
	        }
	        if (phoneNumber == null) {
	            Toast.makeText(getActivity(), R.string.enter_valid_mobile, Toast.LENGTH_LONG).show();
	            return false;
	        }
	        try {
	            // The user row is written before the contact; an SQLException at any step is
	            // logged and returns false without setting the preference flag below.
	            User user = ((BaseActivity) getActivity()).getCurrentUser();
	            user.setFirstName(name);
	            user.setPhoneNumber(phoneNumber);
	            userDao.update(user);
	            // Contacts are looked up by the normalised phone number as id: an existing row
	            // only gets the new name, otherwise a row is created, so saving the same number
	            // twice adds no second contact.
	            Contact contact = contactDao.queryForId(phoneNumber);
	            if (contact == null) {
	                contact = new Contact();
	                contact.setPhoneNumber(phoneNumber);
	                contact.setName(name);
	                contactDao.create(contact);
	            } else {
	                contact.setName(name);
	                contactDao.update(contact);
	            }
	            // Runs after the create or update, so a row for this number exists when it is
	            // marked as the user's own.
	            contactDao.updateMe(phoneNumber);
	        } catch (SQLException e) {
	            Log.e("SplitPersonalDetails", "", e);
	            return false;
	        }
	        // Reached only when every database step above succeeded.
	        AppUtils.putBoolPref(getActivity(), "SPLIT_PERSONAL_DETAILS_TAKEN", true);
	        return true;
	    }

	    @Override
	    public void updateAmounts(double currentSplitAmount, double owedAmount) {
	    }

}

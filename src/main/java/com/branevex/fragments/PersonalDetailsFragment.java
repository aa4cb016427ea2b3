package com.branevex.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.R;
import com.branevex.db.ContactDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.ContactType;

import java.sql.SQLException;

/**
 * Form fragment for name and phone number. Each time its view is created it shows a prompt dialog.
 * Split is always reported as disabled here.
 */
public class PersonalDetailsFragment extends TransactionDetailFragment {

	    ContactDao contactDao = null;
	    UserDao userDao = null;
	    EditText nameEdit = null;
	    EditText phoneEdit = null;

	    @Override
	    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
	        final LinearLayout fragmentView = (LinearLayout) inflater.inflate(R.layout.split_personal_details, container, false);
	        // The DAOs, views and dialog are all set up inside this try. If getting a DAO throws
	        // SQLException, the later fields stay null and no dialog appears, but the view is
	        // still returned.
	        try {
	            contactDao = DaoFactory.getContactDao(getConnection());
	            userDao = DaoFactory.getUserDao(getConnection());
	            nameEdit = (EditText) fragmentView.findViewById(R.id.name);
	            phoneEdit = (EditText) fragmentView.findViewById(R.id.phone_number);
	            Button okBtn = (Button) fragmentView.findViewById(R.id.okBtn);
	        	 // This runs on every onCreateView, so the prompt is shown again whenever the view
	        	 // is recreated.
	        	 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        	 builder.setMessage(Html.fromHtml("Please tell us your name and mobile number as a one time activity."))
	            		.setNeutralButton("OK", new DialogDismissListener(PersonalDetailsFragment.this)).show();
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

	    @Override
	    public boolean isSplitEnabled() {
	        return false;
	    }

	    @Override
	    public void updateAmounts(double currentSplitAmount, double owedAmount) {
	    }

}

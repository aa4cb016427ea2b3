/*
 * Sends an address-change request in the background and shows the outcome. onPreExecute puts up a
 * progress dialog; doInBackground submits the request through MutualFundClient and saves the
 * returned request with ORMLite. onPostExecute then dismisses the dialog and shows either a
 * failure toast or a success dialog whose OK button hands off to AddressChangeDoneListener.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.R;
import com.branevex.client.MutualFundClient;
import com.branevex.db.RmfDebitCardAddressChangeRequestDao;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;


class SubmitAddressChangeTask extends AsyncTask<Void, Void, RmfDebitCardAddressChangeRequest> 
{
	/**
	 * Created in onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog progressDialog;
	final InvestmentDebitCardAddressChangeActivity activity;
	/**
	 * The outgoing request; the local of the same name in doInBackground holds the server's reply.
	 */
	RmfDebitCardAddressChangeRequest request;

	SubmitAddressChangeTask(
			InvestmentDebitCardAddressChangeActivity activity,
			RmfDebitCardAddressChangeRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.text_loading));

		super.onPreExecute();
	}

	@Override
	protected RmfDebitCardAddressChangeRequest doInBackground(Void... params)
	{
		RmfDebitCardAddressChangeRequest request = null;
		
		try {
			// Any exception, including one from the database save after the server returned a
			// reply, makes the result null, which onPostExecute shows as a failure.
			MutualFundClient client = new MutualFundClient(activity, activity.getCurrentUser());
			request = client.requestAddressChange(this.request);
			
			if (request != null) {
				RmfDebitCardAddressChangeRequestDao debitCardRequestDao = (RmfDebitCardAddressChangeRequestDao) BaseDaoFactory.getInstance().getDao(
						activity.getConnection(), 
						RmfDebitCardAddressChangeRequest.class);
				
				// createOrUpdate inserts the row, or updates the row with the same id.
				debitCardRequestDao.createOrUpdate(request);
			}
		} catch(Exception e) {
			request = null;
		}
		
		return request;
	}

	@Override
	protected void onPostExecute(RmfDebitCardAddressChangeRequest result)
	{
		super.onPostExecute(result);
		
		// The null and isShowing checks keep dismiss from running on a missing or already closed
		// dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (result == null) {
			com.branevex.utils.AppUtils.showToast(activity, activity.getString(R.string.request_failed));
		}
		else {

			// setCancelable(false) blocks back-button and outside-touch dismissal, so the user
			// closes it through the OK button and AddressChangeDoneListener.
			new AlertDialog.Builder(activity)
					.setTitle(R.string.request_submitted)
					.setMessage(R.string.address_change_success_dialog)
					.setPositiveButton(R.string.okay, new AddressChangeDoneListener(SubmitAddressChangeTask.this))
					.setCancelable(false)
					.show();
		}
	}
}

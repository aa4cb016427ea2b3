/*
 * Submits a debit-card request in the background and reports the outcome. onPreExecute shows a
 * progress dialog, and doInBackground sends the request through MutualFundClient and stores the
 * reply with ORMLite. onPostExecute closes the progress dialog and shows either a failure toast or
 * a success dialog handled by DebitCardDoneListener.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.R;
import com.branevex.client.MutualFundClient;
import com.branevex.db.RmfDebitCardRequestDao;
import com.branevex.db.model.RmfDebitCardRequest;


class SubmitDebitCardTask extends AsyncTask<Void, Void, RmfDebitCardRequest> 
{
	/**
	 * Lives from onPreExecute until onPostExecute dismisses it.
	 */
	private ProgressDialog progressDialog;
	final InvestmentDebitCardFillUpFormActivity activity;
	/**
	 * The filled-in form request; doInBackground's local of the same name holds the server's
	 * reply.
	 */
	RmfDebitCardRequest debitCardRequest;

	SubmitDebitCardTask(
			InvestmentDebitCardFillUpFormActivity activity,
			RmfDebitCardRequest debitCardRequest) {
		this.activity = activity;
		this.debitCardRequest = debitCardRequest;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.text_loading));

		super.onPreExecute();
	}

	@Override
	protected RmfDebitCardRequest doInBackground(Void... params)
	{
		RmfDebitCardRequest debitCardRequest = null;
		
		try {
			// A failure at any step, including the local save after a successful server call, ends
			// with a null result and the failure toast.
			MutualFundClient client = new MutualFundClient(activity, activity.getCurrentUser());
			debitCardRequest = client.requestRmfDebitCard(this.debitCardRequest);
			
			if (debitCardRequest != null) {
				RmfDebitCardRequestDao debitCardRequestDao = (RmfDebitCardRequestDao) BaseDaoFactory.getInstance().getDao(
						activity.getConnection(), 
						RmfDebitCardRequest.class);
				
				// Inserts the reply, or updates the stored row that has the same id.
				debitCardRequestDao.createOrUpdate(debitCardRequest);
			}
		} catch(Exception e) {
			debitCardRequest = null;
		}
		
		return debitCardRequest;
	}

	@Override
	protected void onPostExecute(RmfDebitCardRequest result)
	{
		super.onPostExecute(result);
		
		// Dismiss only runs on a dialog that exists and is still showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (result == null) {
			com.branevex.utils.AppUtils.showToast(activity, activity.getString(R.string.request_failed));
		}
		else {

			// Unlike the address-change dialog this one has no title; setCancelable(false) blocks
			// back-button and outside-touch dismissal, so it closes through the OK button's
			// listener.
			new AlertDialog.Builder(activity)
					.setMessage(R.string.debit_card_request_success_dialog)
					.setPositiveButton(R.string.okay, new DebitCardDoneListener(SubmitDebitCardTask.this))
					.setCancelable(false)
					.show();
		}
	}
}

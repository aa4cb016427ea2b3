/*
 * Runs one bank lookup off the main thread. The constructor fixes the query kind, listener and
 * client. doInBackground passes the string arguments to query, which picks the client call by
 * kind. onPostExecute then hands the list to deliverResult, which reports it, or a failure, to the
 * listener.
 */
package com.branevex.investment.netio;

import android.os.AsyncTask;

import com.branevex.client.BankIfscClient;

import java.util.List;

public class BankDataLoader extends AsyncTask {

	private DataLoadListener listener;

	private QueryType queryType;
	private BankIfscClient client;

	@Override
	protected Object doInBackground(Object[] params) {
		return query((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List) result);
	}

	public BankDataLoader(QueryType queryType, DataLoadListener listener, BankIfscClient client) {

		this.queryType = queryType;
		this.listener = listener;
		this.client = client;
	}

	/**
	 * Arguments are positional: states read one, cities two and the IFSC lookup three; passing
	 * fewer throws an index error in the background task.
	 */
	protected List query(String... params) {
		List result = null;
		switch (queryType) {

			case GET_STATES :
				result = client.getStates(params[0]);
				break;
			case GET_CITIES :
				result = client.getCities(params[0], params[1]);
				break;
			case GET_BANK_IN_CITY :
				result = client.getIfscs(params[0], params[1], params[2]);
				break;
		}
		return result;
	}

	protected void deliverResult(List result) {
		super.onPostExecute(result);
		// A null list, from the client or from an unmatched kind, counts as a failure.
		if (result != null) {
			listener.onDataLoaded(result, queryType);
		}
		else {
			listener.onLoadFailed();
		}
	}

}

/*
 * Uploads a batch of ClientPaymentFlowLog records and returns the records the server sends back.
 * Both directions pass through SecureKeyStore. The outgoing list is serialized with this client's
 * Gson and encrypted into a form field, and the reply string is decrypted and parsed back into an
 * array.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.ClientPaymentFlowLog;
import com.branevex.db.model.User;
import com.branevex.utils.SecureKeyStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClientPaymentFlowLogClient extends BaseClient {

	public ClientPaymentFlowLogClient(Context context, User user) {
		super(context, user);
	}
	
	public List<ClientPaymentFlowLog> saveClientPaymentFlowLogs(List<ClientPaymentFlowLog> clientLogs) {
		List<ClientPaymentFlowLog> responseLogs = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both form fields are built before the try, so a failure while encrypting reaches the
        // caller instead of yielding an empty list.
        params.add(new BasicNameValuePair("key", SecureKeyStore.getInstance().encryptKeyForServer()));
        params.add(new BasicNameValuePair("data", SecureKeyStore.getInstance().encryptObject(createGson(), clientLogs)));
		try {
			String data = postForm("cpfl/put", params, String.class);
			// Any exception from the post, the decryption or the parsing ends in the catch. The
			// catch substitutes an empty list, so the count log and the return never see null.
			responseLogs = Arrays.asList(SecureKeyStore.getInstance().decryptAndParse(data, createGson(), ClientPaymentFlowLog[].class));
		} catch (Exception ex) {
			Log.e("ClientPaymentFlowLogClient", "error posting", ex);
			responseLogs = Collections.emptyList();
		}
		Log.i("ClientPaymentFlowLogClient", "saved user clientPaymentFlowLogs, count: " + responseLogs.size());
		return responseLogs;
	}

}

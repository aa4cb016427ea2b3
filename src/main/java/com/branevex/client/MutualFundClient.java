/*
 * Wraps the server's mutual fund, KYC and debit card calls. Most requests carry a "key" from
 * SecureKeyStore.encryptKeyForServer, and where an object is sent, a "data" field holding that
 * object encrypted with a Gson from createGson. The String reply is then decrypted and parsed back
 * into the expected type by the same store. The mfexchange methods let exceptions reach the
 * caller, while the rmfdc card methods catch them and return null. The link-change and KYC-toggle
 * calls send plain form fields and read a boolean back.
 */
package com.branevex.client;

import android.content.Context;

import com.branevex.AppUtils;
import com.branevex.db.model.FolioInvestorDetails;
import com.branevex.db.model.FolioNomineeDetails;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccountFolio;
import com.branevex.db.model.UserFolio;
import com.branevex.utils.SecureKeyStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MutualFundClient extends BaseClient {

	/**
	 * Passes the context and user to BaseClient; confirmLinkChange later reads the context for its
	 * network check.
	 */
	public MutualFundClient(Context context, User user) {
		super(context, user);
	}

	/**
	 * Sends the investor details, encrypted under "data" together with the encrypted key, to the
	 * v2 KYC path and returns the decrypted InvestorDetails reply. No id is copied back here,
	 * unlike in the transaction calls.
	 */
	public InvestorDetails checkKyc(InvestorDetails it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		// The reply is requested as a String because it must be decrypted before it can be parsed
		// into InvestorDetails.
		String response = postForm("mfexchange/v2/checkKyc", nameValuePairs,
				String.class);
		return SecureKeyStore.getInstance().decryptAndParse(response,
				createGson(), InvestorDetails.class);
	}

	/**
	 * Starts a new purchase for the given transaction and returns the server's version of it,
	 * rebuilt from the decrypted reply.
	 */
	public MutualFundSchemeTransaction newPurchase(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/newPurchase", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		// The parsed reply replaces the argument, so a positive id on the argument, e.g. 42, is
		// copied onto it to keep the caller's id on the result. An id of 0 or less leaves whatever
		// id the reply carried.
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}
	
	/**
	 * Performs the same encrypted exchange as newPurchase but against the purchase path.
	 * Exceptions from encryption, the post or decryption propagate to the caller.
	 */
	public MutualFundSchemeTransaction purchase(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/purchase", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}

	/**
	 * Submits a redemption for the transaction and returns the decrypted reply, with the caller's
	 * id restored when it is positive.
	 */
	public MutualFundSchemeTransaction redeem(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/redeem", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}

	/**
	 * Requests an OTP for the transaction. The reply is parsed as a full transaction rather than a
	 * code or flag, so the caller reads the outcome from the fields of the returned object.
	 */
	public MutualFundSchemeTransaction requestOtp(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/gotp", nameValuePairs,
				String.class);		
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}
	
	/**
	 * Mirrors requestOtp on the verify path. The returned transaction replaces the argument,
	 * keeping the argument's id when that id is positive.
	 */
	public MutualFundSchemeTransaction verifyOtp(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/votp", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}
	
	/**
	 * Places a debit card request. Any exception, whether from encryption, the post or parsing, is
	 * swallowed and null is returned, so callers must treat null as failure and cannot tell which
	 * step failed.
	 */
	public RmfDebitCardRequest requestRmfDebitCard(RmfDebitCardRequest it) {
		RmfDebitCardRequest rmfDebitCardRequest = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
					.getInstance().encryptKeyForServer()));
			nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
					.getInstance().encryptObject(createGson(), it)));
			String response = postForm("rmfdc/request", nameValuePairs,
					String.class);
			rmfDebitCardRequest = SecureKeyStore.getInstance().decryptAndParse(
					response, createGson(), RmfDebitCardRequest.class);
		} catch (Exception e) {
			// failures are reported as null
		}
		return rmfDebitCardRequest;
	}
	
	/**
	 * Lists the debit card requests for the given last four card digits, which are encrypted on
	 * their own as the data object. It returns null when anything throws but an empty list when
	 * the reply decrypts to null, so null and empty mean different things.
	 */
	public List<RmfDebitCardRequest> getRmfDebitCardRequests(String cardLastFour) {
		List<RmfDebitCardRequest> rmfDebitCardRequests = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
					.getInstance().encryptKeyForServer()));
			nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
					.getInstance().encryptObject(createGson(), cardLastFour)));
			String response = postForm("rmfdc/all/ir", nameValuePairs,
					String.class);
			RmfDebitCardRequest[] requestArray = SecureKeyStore.getInstance()
					.decryptAndParse(response, createGson(),
							RmfDebitCardRequest[].class);
			rmfDebitCardRequests = requestArray != null ? Arrays.asList(requestArray)
					 : Collections.<RmfDebitCardRequest> emptyList();
		} catch (Exception e) {
			// failures are reported as null
		}
		return rmfDebitCardRequests;
	}
	
	/**
	 * Asks for the status of an existing card request and returns the server's copy, or null on
	 * any exception. No id is copied back here.
	 */
	public RmfDebitCardRequest getRmfDebitCardRequestStatus(RmfDebitCardRequest it) {
		RmfDebitCardRequest rmfDebitCardRequest = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
					.getInstance().encryptKeyForServer()));
			nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
					.getInstance().encryptObject(createGson(), it)));
			String response = postForm("rmfdc/request/status", nameValuePairs,
					String.class);
			rmfDebitCardRequest = SecureKeyStore.getInstance().decryptAndParse(
					response, createGson(), RmfDebitCardRequest.class);
		} catch (Exception e) {
			// failures are reported as null
		}
		return rmfDebitCardRequest;
	}
	
	/**
	 * Submits a card address change, following the same null-on-exception rule as the other rmfdc
	 * calls.
	 */
	public RmfDebitCardAddressChangeRequest requestAddressChange(RmfDebitCardAddressChangeRequest it) {
		RmfDebitCardAddressChangeRequest rmfDebitCardAddressChangeRequest = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
					.getInstance().encryptKeyForServer()));
			nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
					.getInstance().encryptObject(createGson(), it)));
			String response = postForm("rmfdc/addch", nameValuePairs,
					String.class);
			rmfDebitCardAddressChangeRequest = SecureKeyStore.getInstance()
					.decryptAndParse(response, createGson(),
							RmfDebitCardAddressChangeRequest.class);
		} catch (Exception e) {
			// failures are reported as null
		}
		return rmfDebitCardAddressChangeRequest;
	}
	
	/**
	 * Has the same shape as getRmfDebitCardRequests but uses the address change list path: it
	 * returns null on failure and an empty list when the reply parses to null.
	 */
	public List<RmfDebitCardAddressChangeRequest> getAddressChangeRequests(String cardLastFour) {
		List<RmfDebitCardAddressChangeRequest> rmfDebitCardAddressChangeRequests = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
					.getInstance().encryptKeyForServer()));
			nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
					.getInstance().encryptObject(createGson(), cardLastFour)));
			String response = postForm("rmfdc/all/acr", nameValuePairs,
					String.class);
			RmfDebitCardAddressChangeRequest[] requestArray = SecureKeyStore
					.getInstance().decryptAndParse(response, createGson(),
							RmfDebitCardAddressChangeRequest[].class);
			rmfDebitCardAddressChangeRequests = requestArray != null ? Arrays.asList(requestArray)
					 : Collections.<RmfDebitCardAddressChangeRequest>emptyList();
		} catch (Exception e) {
			// failures are reported as null
		}
		return rmfDebitCardAddressChangeRequests;
	}
	
	/**
	 * Returns the status of an address change request as the decrypted reply, or null on any
	 * exception.
	 */
	public RmfDebitCardAddressChangeRequest getAddressChangeRequestStatus(RmfDebitCardAddressChangeRequest it) {
		RmfDebitCardAddressChangeRequest rmfDebitCardAddressChangeRequest = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
					.getInstance().encryptKeyForServer()));
			nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
					.getInstance().encryptObject(createGson(), it)));
			String response = postForm("rmfdc/addch/status", nameValuePairs,
					String.class);
			rmfDebitCardAddressChangeRequest = SecureKeyStore.getInstance()
					.decryptAndParse(response, createGson(),
							RmfDebitCardAddressChangeRequest.class);
		} catch (Exception e) {
			// failures are reported as null
		}
		return rmfDebitCardAddressChangeRequest;
	}
	
	/**
	 * Asks whether the transaction has been paid. The answer comes back as an updated transaction,
	 * keeping the caller's id when it is positive.
	 */
	public MutualFundSchemeTransaction checkPaidStatus(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/checkPaidStatus", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}
	
	/**
	 * Fetches the folios changed since the last sync. Only the key and the date are sent; there is
	 * no data object.
	 */
	public List<UserFolio> getAllFolios(Date lastSuccessfulSyncTime) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// A null sync time sends an empty dateModified. Otherwise the time is sent as milliseconds
		// since the epoch, e.g. new Date(1500) gives "1500".
		if(lastSuccessfulSyncTime == null) {
			nameValuePairs.add(new BasicNameValuePair("dateModified", ""));
		} else {
			nameValuePairs.add(new BasicNameValuePair("dateModified", Long.toString(lastSuccessfulSyncTime.getTime())));
		}
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		String response = postForm("mfexchange/getAllF", nameValuePairs,
				String.class);
		UserFolio[] userFolioArray = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				UserFolio[].class);
		// A reply that decrypts to null becomes an empty list. The list from Arrays.asList has a
		// fixed size, so callers cannot add items to it or remove them.
		List<UserFolio> userFolios = userFolioArray != null ? Arrays.asList(userFolioArray) : Collections.<UserFolio>emptyList();
		return userFolios;
	}
	
	/**
	 * Uses the same request shape as getAllFolios, but for folio investor details. A null sync
	 * time likewise sends an empty string, and a null reply likewise becomes an empty list.
	 */
	public List<FolioInvestorDetails> getAllFolioInvestorDetails(Date lastSuccessfulSyncTime) {
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if(lastSuccessfulSyncTime == null) {
			nameValuePairs.add(new BasicNameValuePair("dateModified", ""));
		} else {
			nameValuePairs.add(new BasicNameValuePair("dateModified", Long.toString(lastSuccessfulSyncTime.getTime())));
		}
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		String response = postForm("mfexchange/getAllFID", nameValuePairs,
				String.class);
		FolioInvestorDetails[] folioInvestorDetailsArray = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				FolioInvestorDetails[].class);
		List<FolioInvestorDetails> folioInvestorDetails = folioInvestorDetailsArray != null ? Arrays.asList(folioInvestorDetailsArray) : Collections.<FolioInvestorDetails>emptyList();
		return folioInvestorDetails;
	}
	
	/**
	 * Follows the same pattern as the two methods above, but on the nominee details path.
	 */
	public List<FolioNomineeDetails> getAllFolioNomineeDetails(Date lastSuccessfulSyncTime) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if(lastSuccessfulSyncTime == null) {
			nameValuePairs.add(new BasicNameValuePair("dateModified", ""));
		} else {
			nameValuePairs.add(new BasicNameValuePair("dateModified", Long.toString(lastSuccessfulSyncTime.getTime())));
		}
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		String response = postForm("mfexchange/getAllFN", nameValuePairs,
				String.class);
		FolioNomineeDetails[] folioNomineeDetailsArray = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				FolioNomineeDetails[].class);
		List<FolioNomineeDetails> folioNomineeDetails = folioNomineeDetailsArray != null ? Arrays.asList(folioNomineeDetailsArray) : Collections.<FolioNomineeDetails>emptyList();
		return folioNomineeDetails;
	}
	
	/**
	 * Fetches the investor details with only the key sent. The decrypted object is returned
	 * directly, without a null check.
	 */
	public InvestorDetails getInvestorDetails() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		String response = postForm("mfexchange/getIDetails", nameValuePairs,
				String.class);
		InvestorDetails investorDetails = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				InvestorDetails.class);
		return investorDetails;
	}
	
	/**
	 * Lists all folio-to-account mappings. There is no date filter, so each call fetches the full
	 * set.
	 */
	public List<UserAccountFolio> getAllFolioAccountMappings() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		String response = postForm("mfexchange/getAllFAMappings", nameValuePairs,
				String.class);
		UserAccountFolio[] userAccountFolioArray = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				UserAccountFolio[].class);
		List<UserAccountFolio> userAccountFolios = userAccountFolioArray != null ? Arrays.asList(userAccountFolioArray) : Collections.<UserAccountFolio>emptyList();
		return userAccountFolios;
	}
	
	/**
	 * Fetches the mutual fund transactions with no date or PAN filter; a null parsed reply becomes
	 * an empty list.
	 */
	public List<MutualFundSchemeTransaction> getAllMutualFundTransactions() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		String response = postForm("mfexchange/getAllMFT", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction[] userMutualFundTransactionArray = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				MutualFundSchemeTransaction[].class);
		List<MutualFundSchemeTransaction> userMutualFundTransactions = userMutualFundTransactionArray != null ? Arrays.asList(userMutualFundTransactionArray) : Collections.<MutualFundSchemeTransaction>emptyList();
		return userMutualFundTransactions;
	}
	
	/**
	 * Fetches the transactions for one PAN that changed since the last sync, sending the PAN as a
	 * plain field next to the encrypted key.
	 */
	public List<MutualFundSchemeTransaction> getModifiedMutualFundTransactions(String pan, Date lastSuccessfulSyncTime) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
        params.add(new BasicNameValuePair("pan", pan));
        // Unlike the folio calls, a null sync time puts a null value into the dateModified pair
        // rather than an empty string.
        params.add(new BasicNameValuePair("dateModified", lastSuccessfulSyncTime == null ? null : Long.toString(lastSuccessfulSyncTime.getTime())));
		String response = postForm("mfexchange/getMFTModified", params,
				String.class);
		MutualFundSchemeTransaction[] userMutualFundTransactionArray = SecureKeyStore.getInstance().decryptAndParse(response, createGson(), 
				MutualFundSchemeTransaction[].class);
		List<MutualFundSchemeTransaction> userMutualFundTransactions = userMutualFundTransactionArray != null ? Arrays.asList(userMutualFundTransactionArray) : Collections.<MutualFundSchemeTransaction>emptyList();
		return userMutualFundTransactions;
	}
	
	/**
	 * Sends the new email under the "pan" field, without the key, and returns the boolean reply.
	 * No network check is made here.
	 */
	public boolean requestLinkChange(String newEmail) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pan", newEmail));
        
        Boolean isLinkSend = postForm("mfexchange/requestLinkChange", params, boolean.class);
        
		return isLinkSend;
	}
	
	public boolean confirmLinkChange(String newEmail, String token) {
		boolean confirmed = false;
		// Without a network connection this returns false at once and sends nothing, so false can
		// mean either offline or not confirmed.
		if(AppUtils.isNetworkConnected(context) == false) {
			return confirmed;
		}
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pan", newEmail));
        params.add(new BasicNameValuePair("token", token));
        
        confirmed = postForm("mfexchange/confirmLinkChange", params, boolean.class);
        
		return confirmed;
	}
	
	/**
	 * Sends the PAN and the status as plain form fields, without the key or data fields, and
	 * returns the server's Boolean.
	 */
	public boolean toggleKycStatus(String pan, String kycStatus) {
		boolean success = false;
		
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pan", pan));
        params.add(new BasicNameValuePair("status", kycStatus));
        
        success = postForm("mfexchange/toggleKycStatus", params, Boolean.class);
        
        return success;
	}
	
	/**
	 * Investor details are sent encrypted, as in the other calls, but the String reply is returned
	 * as is, without decryption by SecureKeyStore.
	 */
	public String newEkycSession(InvestorDetails investorDetails) {
		String ekycUrl = null;
		
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
        params.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), investorDetails)));
        
        ekycUrl = postForm("mfexchange/newEkycSession", params, String.class);
        
        return ekycUrl;
	}
	
	/**
	 * Checks whether the transaction is eligible for an instant redemption. The result is a
	 * transaction rather than a boolean, and it keeps the caller's id when that id is positive.
	 */
	public MutualFundSchemeTransaction checkInstaRedeemEligibility(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/redeem/insta/eligible", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}
	
	/**
	 * Fetches a redemption's current state as a transaction, again copying a positive id from the
	 * argument onto the reply.
	 */
	public MutualFundSchemeTransaction getRedeemStatus(MutualFundSchemeTransaction it) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("key", SecureKeyStore
				.getInstance().encryptKeyForServer()));
		nameValuePairs.add(new BasicNameValuePair("data", SecureKeyStore
				.getInstance().encryptObject(createGson(), it)));
		String response = postForm("mfexchange/redeem/status", nameValuePairs,
				String.class);
		MutualFundSchemeTransaction reconstructed = SecureKeyStore
				.getInstance().decryptAndParse(response, createGson(),
						MutualFundSchemeTransaction.class);
		if (it.getId() > 0)
			reconstructed.setId(it.getId());
		return reconstructed;
	}
}

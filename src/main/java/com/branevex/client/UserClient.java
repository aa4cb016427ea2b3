/*
 * Account calls against the server for the current user: linking and connecting accounts, password
 * recovery, phone verification, referral credit, address and email changes, and a preferences
 * backup. Most methods send form fields or query parameters through the inherited helpers, swallow
 * any exception and fall back to null, false or the input. connectUser and saveUserPrefs send a
 * key field plus an encrypted data field built from the shared SecureKeyStore instance, and
 * connectUser decrypts the reply with the same store. linkUser and updateEmail overwrite the
 * client's user field with the server's reply.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.AppDataV2;
import com.branevex.db.model.ReferralRedemptionResponse;
import com.branevex.db.model.User;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserClient extends BaseClient {
	
	public UserClient(Context context, User user) {
		super(context, user);
	}	
	
	/**
	 * The log line reads the current user before the try, so a client built with a null user
	 * throws here. The reply replaces this.user, so a null reply leaves the client with no user;
	 * on an exception the previous user is kept and returned.
	 */
	public User linkUser(String username, String password, String newPassword) {
		Log.i("UserClient", "linking user (user = " + user.getUsername() + ")");
		
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("username", username));
			bodyParams.add(new BasicNameValuePair("password", password));
			bodyParams.add(new BasicNameValuePair("newPassword", newPassword));			
			this.user = this.postForm("users/cpw", bodyParams, User.class);
			
			if (user != null) {
				Log.e("UserClient", String.valueOf(user.getId()));
			} else {
				Log.e("UserClient", "null user returned");
			}

		} catch (Exception e) {
			Log.e("UserClient", "error in linking user", e);
		}
		
		return  user; 
	}
	
	/**
	 * The parameter shadows the field, so the reply goes only into the local user and the field is
	 * untouched. On any exception the method returns the argument it was given.
	 */
	public User connectUser(User user) {
		Log.i("UserClient", "connecting user (user = " + user.getUsername() + ")");
		
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			
			// key and data
			SecureKeyStore keyStore = SecureKeyStore.getInstance();
			// The key field carries the keystore's key encrypted for the server; data is the user,
			// serialized with createGson and then encrypted.
			final String key = keyStore.encryptKeyForServer();
			bodyParams.add(new BasicNameValuePair("key", key));			
			final String data = keyStore.encryptObject(createGson(), user);
			bodyParams.add(new BasicNameValuePair("data", data));
			
			String userResponse = this.postForm("users/v2/connect", bodyParams, String.class);
			if (StringUtils.isEmpty(userResponse)) {
				// invalid response
				user = null;
			} else {
				user = keyStore.decryptAndParse(userResponse, createGson(), User.class);
			}
			
			if (user != null) {
				Log.e("UserClient", String.valueOf(user.getId()));
			} else {
				Log.e("UserClient", "null user returned");
			}

		} catch (Exception e) {
			Log.e("UserClient", "error in connecting user", e);
		}
		
		return  user; 
	}
	
	public String requestPasswordRecovery(String email) {
		// A null or empty email falls back to the current user's email, which needs a non-null
		// user.
		if (StringUtils.isEmpty(email)) {
			email = user.getEmail();
		}
		
		String resetId = null;
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("email", email));
			resetId = this.postForm("users/recover", bodyParams, String.class);

		} catch (Exception e) {
			Log.e("UserClient", "error in requesting password recovery", e);
		}
		
		return resetId;
	}
	
	public String verifyPasswordRecovery(String resetToken) {
		// This is read outside the try, so a null user throws to the caller.
		String email = user.getEmail();
		
		String updatedAt = null;
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("email", email));
			bodyParams.add(new BasicNameValuePair("token", resetToken));
			updatedAt = this.postForm("users/recover/verify", bodyParams, String.class);

		} catch (Exception e) {
			Log.e("UserClient", "error in verifying password recovery", e);
		}

		return updatedAt;
	}
	
	public int fetchRatedFlag() {
		Log.i("UserClient", "getting user rated flag");
		
		int result = 0;
				
		try {
			Integer resultI = get("userratings", null, Integer.class);
			// There are three outcomes: the server's integer, -1 for a null reply, and 0 when the
			// call throws, so 0 and -1 mark different failures.
			result = (resultI == null) ? -1 : resultI;
		} catch (Exception e) {
			Log.e("UserClient", "error in registering device", e);
		}
		
		return result;
	}
	
	/**
	 * Returns true only when the server replied true. False means a false or null reply, or an
	 * exception. The result is never null.
	 */
	public Boolean updatePhoneNumber(String phoneNumber, boolean autoVerify) {
		Boolean result = null;
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("phoneNumber", phoneNumber));	
			bodyParams.add(new BasicNameValuePair("firstName", user.getFirstName()));
			bodyParams.add(new BasicNameValuePair("lastName", user.getLastName()));

			// autoVerify only picks the endpoint; the same three fields go to either one.
			result = postForm(autoVerify ? "users/phone/autoverify" : "users/phone/set", bodyParams, Boolean.class);
		} catch (Exception e) {
		}
	
		return result != null && result;
	}
	
	public boolean verifyPhoneCode(String code) {
		Boolean result = null;
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("code", code));	

			result = postForm("users/phone/verify", bodyParams, Boolean.class);
		} catch (Exception e) {
		}
	
		// A null reply and an exception both give false.
		return result == null ? false : result;
	}	

	public ReferralRedemptionResponse redeemReferralCredit(int categorizedTxnCount, String referralCode, int installedAppVersion) {
		ReferralRedemptionResponse result = null;
		
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("referralCode", referralCode));
			bodyParams.add(new BasicNameValuePair("txnCount", String.valueOf(categorizedTxnCount)));
			bodyParams.add(new BasicNameValuePair("appVersion", String.valueOf(installedAppVersion)));
			// Counts are sent as decimal text. The parsed response is returned as is, or null when
			// the call throws.
			result = postForm("users/referral/redeem", bodyParams, ReferralRedemptionResponse.class);
		} catch (Exception e) {
			Log.e("UserClient", "error in redeeming referral credit", e);
		}
		
		return result;
	}
	
	public User checkReferrerStatus(User user, int latestCategorizedTxnCount) {
		// This starts as the given user, so an exception returns the argument, while a null reply
		// returns null.
		User referrer = user;
		
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("txnCount", latestCategorizedTxnCount);
			referrer = get("users/referrer/status", params, User.class);

			if (referrer != null) {
				Log.e("UserClient", String.valueOf(referrer.getId()));
			} else {
				Log.e("UserClient", "null user returned");
			}

		} catch (Exception e) {
			Log.e("UserClient", "error in referrer status check for user", e);
		}
		
		return referrer;
	}
	
	public boolean userExists(String phoneNumber) {
		Boolean result = false;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phoneNumber", phoneNumber);
			// A null reply is mapped to false below, and an exception leaves the initial false, so
			// only a true reply gives true.
			result = get("users/exists", params, Boolean.class);
		} catch (Exception e) {
		}
	
		return result == null ? false : result;
	}	

	public boolean requestMissCall(String phoneNumber) {
		Boolean result = false;
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("phoneNumber", phoneNumber));	

			result = postForm("users/phone/misscall", bodyParams, Boolean.class);
		} catch (Exception e) {
		}
	
		return result == null ? false : result;
	}

	public User updateAddress(User user) {
		try {
			// The reply is ignored, and the passed user is returned whether the post succeeds or
			// not.
			post("users/address/update", user.getAddressObject(), Void.class);
		} catch (Exception e) {
			Log.e("UserClient", "error in referrer status check for user", e);
		}
		
		return user;
	}
	
	public User updateEmail(String newEmail) {		
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			bodyParams.add(new BasicNameValuePair("newEmail", newEmail));	
			// The server's reply replaces this.user, so a null reply clears it; on an exception
			// the old user stays and is returned.
			this.user = this.postForm("users/email/update", bodyParams, User.class);
		} catch (Exception e) {
			Log.e("UserClient", "error in updating email for user", e);
		}
		
		return user;
	}
	
	public void saveUserPrefs(ConnectionSource connectionSource) {
		
		// The backup and encryption run outside the try, so their exceptions reach the caller;
		// only the post is guarded. The prefs are serialized with AppDataV2's Gson, not
		// createGson.
		AppDataV2.SharedPreferencesHolder prefs = new AppDataV2.SharedPreferencesHolder();
		prefs.backup(context, connectionSource, user);
		String data = SecureKeyStore.getInstance().encryptObject(AppDataV2.getGson(), prefs);
		
		List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
		bodyParams.add(new BasicNameValuePair("key", SecureKeyStore.getInstance().encryptKeyForServer()));
		bodyParams.add(new BasicNameValuePair("data", data));
		
		try {
			// The Boolean reply is ignored, so the closing log line runs whether or not the server
			// accepted the data.
			postForm("userprefs", bodyParams, Boolean.class);
		} catch (Exception e) {
			Log.e("UserClient", "error posting user prefs", e);
		}
		
		Log.i("UserClient", "saved user prefs");
	}
	
    public String createMyItReturnsUser() {      
        String token = null;
        // An empty parameter map is sent. The reply string is returned as the token, or null on
        // error.
        Map<String, Object> params = new HashMap<String, Object>();
        
        try {
            token = get("users/myitreturns/createuser", params, String.class);
        } catch (Exception e) {
            Log.e("UserClient", "error in updating email for user", e);
        }
        
        return token;
    }
}

package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.client.UserClient;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.User;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

/**
 * Handles one phone-number action per intent: set name and phone, verify a code, do both, or mark
 * the user verified. Every path, including early returns and exceptions, releases the wakeful
 * intent in the finally block.
 */
public class PhoneVerificationService extends BaseIntentService {

	UserDao userDao;
	ContactDao contactDao;
	
	public PhoneVerificationService() {
		super("PhoneVerificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// An empty or unrecognised action matches no branch, so nothing is changed or
			// broadcast.
			String action = intent.getStringExtra("ACTION_KEY");

			User user = loadUser();

			if (user.getPhoneNumber() != null) {
				ContactUtils.normalizePhoneNumber(user.getPhoneNumber());
			}

			// Stays empty when no number extra is given, so the length checks below reject the
			// request.
			String newPhone = "";

			String phoneNumber = intent.getStringExtra("PHONE_NUMBER_KEY");
			if (phoneNumber != null) 
				newPhone = ContactUtils.normalizePhoneNumber(phoneNumber);
				
			String username = intent.getStringExtra("NAME_KEY");
			String verificationCode = intent.getStringExtra("VERIFICATION_CODE_KEY");
			boolean isAutoVerify = intent.getBooleanExtra("AUTO_VERIFY_KEY", false);

			UserClient client = null;
			
			if (StringUtils.isNotEmpty(action) 
					&& action.equals("ACTION_SET_NAME_PHONE")) {
				// Needs a name and a normalized number of at least 13 characters; otherwise
				// nothing is stored or sent to the server.
				if (StringUtils.isEmpty(username) || newPhone.length() < 13)
					return;
				
				updateMeContact(username, newPhone);
				user = updateUserNameAndPhone(user, username, newPhone);
				// The new number is stored as unverified and pending before the network check, so
				// an offline return leaves the user pending.
				user = setUserMobileVerified(user, false);
				
				if (!AppUtils.isNetworkConnected(this)) {
					return;
				}
				client = new UserClient(this, user);
				// Sync only mobile number
				if (client.updatePhoneNumber(newPhone, isAutoVerify))
					sendBroadcast(new Intent("ACTION_USER_MOBILE_SYNCED"));
				else
					sendBroadcast(new Intent("ACTION_USER_MOBILE_SYNC_FAILED"));
			} else if (StringUtils.isNotEmpty(action) 
					&& action.equals("ACTION_VERIFY_CODE")) {
				if (StringUtils.isNotEmpty(verificationCode)) {
					// The code is saved locally even if the device turns out to be offline just
					// below.
					user = setVerificationCode(user, verificationCode);
					
					if (!AppUtils.isNetworkConnected(this)) {
						return;
					}
					client = new UserClient(this, user);
					if (client.verifyPhoneCode(verificationCode)) {
						markMeContactVerified();
						user = setUserMobileVerified(user, true);
						
						sendBroadcast(new Intent("ACTION_USER_MOBILE_VERIFIED"));
						
						// Split sync is requested only after the server accepts the code.
						SyncUtils.requestSplitSync(this); 
					} else
						sendBroadcast(new Intent("ACTION_USER_MOBILE_VERIFICATION_FAILED"));
				} else
					return;
			} else if (StringUtils.isNotEmpty(action) 
					&& action.equals("ACTION_SET_AND_VERIFY_CODE")) {
				if (StringUtils.isEmpty(username) || newPhone.length() < 13)
					return;
				
				updateMeContact(username, newPhone);
				user = updateUserNameAndPhone(user, username, newPhone);
				if (StringUtils.isNotEmpty(verificationCode)) 
					user = setVerificationCode(user, verificationCode);
				
				// When offline, name, phone and code stay saved locally, but no broadcast is sent.
				if (AppUtils.isNetworkConnected(this)) {
					client = new UserClient(this, user);
					// Sync Phone number and verify phone code
					if (client.updatePhoneNumber(newPhone, true)) {
						markMeContactVerified();
						user = setUserMobileVerified(user, true);
						sendBroadcast(new Intent("ACTION_USER_MOBILE_VERIFIED"));
						
						SyncUtils.requestSplitSync(this);
					} else
						sendBroadcast(new Intent("ACTION_USER_MOBILE_VERIFICATION_FAILED"));
				}
			} else if (StringUtils.isNotEmpty(action) 
					&& action.equals("ACTION_VERIFY_USER")) {
				
				// Marks the user verified without any server call, and requests a referral sync
				// instead of a split sync.
				markMeContactVerified();
				user = setUserMobileVerified(user, true);
				
				sendBroadcast(new Intent("ACTION_USER_MOBILE_VERIFIED"));
				
				SyncUtils.requestReferralSync(this);
			}
		} catch(Exception ex) {
			Log.e("PVerificationService", "", ex);
		} finally {
			finishWakefulIntent(intent);
		}
	}
	
	/**
	 * Makes the contact keyed by newPhone the single "me" contact. If the old me contact has a
	 * different number, it is demoted and unverified, and split rows are moved from the old number
	 * to the new one. A SQLException skips the remaining steps.
	 */
	private void updateMeContact(String username, String newPhone) {
		try {
			if (contactDao == null) 
				contactDao = DaoFactory.getContactDao(getConnection());
			
			Contact meContact = contactDao.getFirstMeContact();
			// Contacts are keyed by phone number, so this finds any contact that already has the
			// new number.
			Contact existingContact = contactDao.queryForId(newPhone);
			
			// If the me contact is there and phone is changed 
			if (meContact != null && !meContact.getPhoneNumber().equals(newPhone)) {
				meContact.setIsMe(false);
				meContact.setVerified(false);
				
				contactDao.update(meContact);
				
				SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(getConnection());
				SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(getConnection());
				SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(getConnection());
				SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());
				
				// meContact still carries the old number here, because only its flags were
				// changed.
				splitGroupDao.updateNewPhoneNumber(meContact.getPhoneNumber(), newPhone);
				splitGroupMemberDao.updateNewPhoneNumber(meContact.getPhoneNumber(), newPhone);
				splitTransactionDataDao.updateNewPhoneNumber(meContact.getPhoneNumber(), newPhone);
				splitTransactionDao.updateNewPhoneNumber(meContact.getPhoneNumber(), newPhone);
			}
			
			if (existingContact == null) {
				Contact contact = new Contact();
				contact.setIsMe(true);
				contact.setPhoneNumber(newPhone);
				contact.setName(username);
				contact.setDateCreated(System.currentTimeMillis());
				contact.setDateModified(System.currentTimeMillis());
				
				contactDao.create(contact);
				ContactUtils.insertSearchEntry(contactDao, username, newPhone);
			} else {
				existingContact.setName(username);
				existingContact.setIsMe(true);
				existingContact.setDateModified(System.currentTimeMillis());
				
				contactDao.update(existingContact);
				ContactUtils.updateSearchName(contactDao, username, newPhone);
			}
		} catch (SQLException e) {
			Log.e("PVerificationService", "", e);
		}
	}

	/**
	 * Splits the name at the first space: "Asha Rao Kumar" gives first "Asha" and last "Rao
	 * Kumar". A name without a space, or with a leading space, goes wholly into the first name
	 * with an empty last name.
	 */
	private User updateUserNameAndPhone(User user, String username, String newPhone) {
		try {

			int i = username.indexOf(" ");
			// Both names refer to the same object, so the caller's user is changed in place.
			User updatedUser = user;
			if (i > 0) {
				String firstName = username.substring(0, i);
				String lastName = username.substring(i + 1);
				updatedUser.setFirstName(firstName);
				updatedUser.setLastName(lastName);
			} else {
				updatedUser.setFirstName(username);
				updatedUser.setLastName("");
			}
			user.setPhoneNumber(newPhone);
			if (userDao == null) {
				userDao = DaoFactory.getUserDao(getConnection());
			}
			userDao.update(updatedUser);
			return updatedUser;
		} catch (Exception ex) {
			Log.e("PVerificationService", "", ex);
		}
		return user;
	}
	
	private void markMeContactVerified() {
		try {
			if (contactDao == null) {
				contactDao = DaoFactory.getContactDao(getConnection());
			}
			Contact meContact = contactDao.getFirstMeContact();
			meContact.setVerified(true);
			contactDao.update(meContact);
		} catch (SQLException e) {
			Log.e("PVerificationService", "", e);
		}
	}
	
	/**
	 * Pending is always stored as the inverse of verified.
	 */
	private User setUserMobileVerified(User user, boolean isMobileVerified) {
		try {
			if (userDao == null) {
				userDao = DaoFactory.getUserDao(getConnection());
			}
			user.setVerificationPending(!isMobileVerified);
			user.setMobileVerified(isMobileVerified);
			userDao.update(user);
			return user;
		} catch (SQLException e) {
			Log.e("PVerificationService", "", e);
		}
		return user;
	}
	
	/**
	 * Stores the code with the current time and marks verification pending. On a database error,
	 * the in-memory changes remain but are not saved.
	 */
	private User setVerificationCode(User user, String verificationCode) {
		try {
			if (userDao == null) {
				userDao = DaoFactory.getUserDao(getConnection());
			}
			user.setVerificationCode(verificationCode);
			user.setVerificationPending(true);
			user.setVerificationCodeTime(System.currentTimeMillis());
			userDao.update(user);
			return user;
		} catch (SQLException e) {
			Log.e("PVerificationService", "", e);
		}
		return user;
	}	
	
}

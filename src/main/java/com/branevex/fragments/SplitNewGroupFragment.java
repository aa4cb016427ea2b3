/*
 * Builds and runs the screen that splits one transaction among a group of members. onCreateView
 * inflates the views and wires up the adapters and listeners. loadDataInBackground then reads the
 * user transaction, its split data and the group members from the database and sets viewReady.
 * onDataLoaded shows either the profile strip or the detailed split layout and seeds the
 * SplitContactsAdapter, which holds the payer and the other members. The divideEqually flag, kept
 * in step by the type spinner and the radio buttons, decides whether the amounts must add up
 * before isSplitTransaction saves the split through SplitTransactionTask2.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.UserTransaction;
import com.branevex.tasks.SplitTransactionTask2;
import com.branevex.transactions.SplitContactAdapter;
import com.branevex.transactions.SplitContactsAdapter;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SplitNewGroupFragment extends TransactionDetailFragment implements CompoundButton.OnCheckedChangeListener {
	LinearLayout rootView = null;
	LinearLayout membersLayout;
	public LinearLayout splitMainLayout;
	public LinearLayout profilesLayout;
	public LinearLayout txnInfoLayout;
	
	LinearLayout usedUpAmountLayout;
	
	private TextView remainingAmountView;
	private TextView usedUpAmountView;
	private TextView splitBetweenView;

	ListView contactsList = null;

	TextView paidByView;
	TextView paidByLabelView;
	TextView totalAmountView;
	TextView nameView;
	TextView phoneNumberView;
	LinearLayout clickableArea;
	
	/**
	 * Set just before the verification screen opens; the next loadDataInBackground clears it and
	 * refreshes the self member from the me-contact.
	 */
	boolean awaitingVerification;

	private String splitGroupId;

	/**
	 * The user's own member, kept apart from members; loadMembers puts it at index 0 and
	 * loadDataInBackground takes it out from there.
	 */
	SplitGroupMember selfMember = null;

	// the group for which you are splitting.
	private SplitGroup splitGroup;

	/**
	 * Other members only, once selfMember has been removed.
	 */
	List<SplitGroupMember> members = null;
	String groupName;

	/**
	 * Amount from the arguments; it is the last fallback in getTotalAmount and, when above zero,
	 * is handed to the adapter once.
	 */
	double initialAmount = 0;
	
	Spinner splitTypeSpinner;
	EditText groupNameField;
	LinearLayout searchBoxLayout;
	
	SplitTransactionData splitTransactionData;
	
	/**
	 * True shows the compact member pictures; false shows the transaction info and the full split
	 * layout instead.
	 */
	boolean showProfiles = true;
	/**
	 * Set by any change of the split-type radio buttons and reported by hasChanges.
	 */
	boolean splitEdited = false;
	/**
	 * Cleared when the transaction already has split data, which hides the search box and makes
	 * the member list read-only.
	 */
	private boolean searchEnabled = true;
	/**
	 * Set at the end of loadDataInBackground; onDataLoaded and both split-type listeners leave the
	 * adapter alone until then.
	 */
	boolean viewReady = false;
	// The members of the split; also handed out as the base class's accountData.
	SplitContactsAdapter contactAdapter;
	// The type spinner's first entry, "equally", is the default, as in the adapter.
	boolean divideEqually = true;

	/**
	 * Reads USER_TRANSACTION_ID (-1 when absent), PROPERTY_SPLIT_GROUP_ID and
	 * PROPERTY_INITIAL_TXN_AMOUNT (0 when absent) from the arguments and wires the views. Data
	 * arrives later through loadDataInBackground and onDataLoaded.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(
				AppResources.LayoutRes.split_new_group, container, false);

		membersLayout = (LinearLayout) rootView
				.findViewById(AppResources.ViewIds.membersContainer);

		splitMainLayout = (LinearLayout) rootView
				.findViewById(AppResources.ViewIds.splitMainContainer);

		clickableArea = (LinearLayout)rootView.findViewById(AppResources.ViewIds.bigClickableArea);
		profilesLayout = (LinearLayout)rootView.findViewById(AppResources.ViewIds.profilesContainerLL);
		
		splitTypeSpinner = (Spinner)rootView.findViewById(AppResources.ViewIds.splitTypeSpinner);
		String[] splitTypes = new String[] { 
				getActivity().getString(AppResources.StringIds.equally),
				getActivity().getString(AppResources.StringIds.unequally)};
		ArrayAdapter<String> typeSpinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, splitTypes);
        splitTypeSpinner.setAdapter(typeSpinnerAdapter);
        // The selection listener is attached from a posted task, which runs only after this method
        // has returned.
        splitTypeSpinner.post(new SpinnerSetupTask(this));
        
		searchBoxLayout = (LinearLayout)rootView.findViewById(AppResources.ViewIds.search_box_container);
		autoCompleteField = (AutoCompleteTextView) rootView.findViewById(AppResources.ViewIds.searchBx);
		splitBetweenView = (TextView)rootView.findViewById(AppResources.ViewIds.split_between_text);
        // Suggestion adapter for the search box; the threshold of 1 makes suggestions appear from
        // the first typed character.
        account = new SplitContactAdapter(getActivity(), this);

		
		autoCompleteField.setAdapter(account);
		autoCompleteField.setThreshold(1);
		// -1 means there is no existing user transaction, so loadDataInBackground and loadMembers
		// take the new-split path.
		setPosition(getArguments().getInt("USER_TRANSACTION_ID", -1));

		splitGroupId = getArguments().getString("PROPERTY_SPLIT_GROUP_ID");		
		contactsList = (ListView) rootView
				.findViewById(AppResources.ViewIds.contactsLV);

		contactAdapter = new SplitContactsAdapter(getActivity(), this);
		// The same adapter serves as accountData, so getAccountData().addSelection in
		// onContactTypeSelected adds contacts to this list.
		accountData = contactAdapter;

		contactsList.setAdapter(contactAdapter);

		initialAmount = getArguments().getDouble(
				"PROPERTY_INITIAL_TXN_AMOUNT", 0);
		
		groupNameField = (EditText)rootView.findViewById(AppResources.ViewIds.groupNameET);
		groupNameField.addTextChangedListener(new GroupNameWatcher(this));
		
		txnInfoLayout = (LinearLayout)rootView.findViewById(AppResources.ViewIds.txnInfoDisplay);
		paidByView = (TextView) rootView.findViewById(AppResources.ViewIds.paidByDisplay);
		paidByLabelView = (TextView)rootView.findViewById(AppResources.ViewIds.paidByLabel);
		
		totalAmountView = (TextView) rootView.findViewById(AppResources.ViewIds.totalAmountDisplay);
		nameView = (TextView) rootView.findViewById(AppResources.ViewIds.nameDisplay);
		phoneNumberView = (TextView) rootView.findViewById(AppResources.ViewIds.phoneNumberDisplay);
		clickableArea.setOnClickListener(new PhoneVerificationClickListener(this));
		
		usedUpAmountLayout = (LinearLayout)rootView.findViewById(AppResources.ViewIds.usedup_amount_container);
		remainingAmountView = (TextView)rootView.findViewById(AppResources.ViewIds.remaining_amount);
        usedUpAmountView = (TextView)rootView.findViewById(AppResources.ViewIds.usedup_amount);
        
		ImageView refreshClick = (ImageView)rootView.findViewById(AppResources.ViewIds.refreshIcon);
		refreshClick.setOnClickListener(new RefreshClickListener(this));
		
		return rootView;

	}

	/**
	 * Returns true without checking when the stored split names a payer other than selfMember. For
	 * an unequal split, the payer's amount plus the members' amounts must match getTotalAmount
	 * within (members + 2) ulps of the total. For example, a total of 100.0 with 3 members allows
	 * 5 × ulp(100.0), about 7e-14. A larger gap shows a toast and returns false.
	 */
	public boolean validateSplit() {
		if (splitTransactionData != null && !splitTransactionData.getPaidBy().equals(selfMember.getPhoneNumber())) {
			return true;
		}
		
		if (!contactAdapter.isEqualSplit()) {
			
			// The payer is not in getMembers, so its amount starts the sum.
			double totalSplitAmounts = contactAdapter.getPayer().getSplitAmount();
			//list of split group members
			List<SplitGroupMember> members = contactAdapter.getMembers();
			//finding the total of all amounts in split
			for (SplitGroupMember member : members) {
				totalSplitAmounts = totalSplitAmounts + member.getSplitAmount();
			}
			//if the total of split amounts is not equal to the total amount of the transaction
			if (Math.abs(getTotalAmount() - totalSplitAmounts) > Math.ulp(getTotalAmount()) * (members.size() + 2)) {
				Toast.makeText(getActivity(), AppResources.StringIds.split_amt_total_err, Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds an unsaved member from a contact, with both timestamps set to now and the contact's
	 * own number as addedBy; loadMembers uses it for the self entry.
	 */
	private static SplitGroupMember createMember(Contact contact) {
		SplitGroupMember member = new SplitGroupMember();			
		member.setName(contact.getName());
		member.setLocalProfilePicture(contact.getProfilePicture());
		member.setEmails(contact.getEmails());
		member.setPhoneNumber(contact.getPhoneNumber());
		member.setDateCreated(System.currentTimeMillis());
		member.setDateModified(System.currentTimeMillis());
		member.setAddedBy(contact.getPhoneNumber());
		return member;
	}

	/**
	 * Inflates one compact item with the member's first name and the cached contact's picture. It
	 * falls back to the silhouette drawable at size 32 when DataCache has no contact for the
	 * number. membersLayout only supplies layout params; the caller adds the view.
	 */
	private View createMemberView(SplitGroupMember member) {
		LinearLayout convertView = (LinearLayout) getActivity().getLayoutInflater().inflate(
				AppResources.LayoutRes.split_compressed_view_item, membersLayout, false);
		
		ImageView personThumb = (ImageView) convertView.findViewById(AppResources.ViewIds.profilePic);
		Contact contact = DataCache.getInstance(getActivity()).getContact(member.getPhoneNumber());
		
		ContactUtils.setContactImage(getActivity(), personThumb, contact != null ? contact.getProfilePicture() : null,
				AppResources.DrawableRes.ic_split_silhoutte, 32);
		
		TextView firstName = (TextView) convertView.findViewById(AppResources.ViewIds.contactName);
		firstName.setText(member.getFirstName());
		return convertView;
	}

	/**
	 * Loads the state that onDataLoaded needs and sets viewReady at the end. Members are loaded
	 * only once: later calls keep selfMember. If the adapter already has a payer, its payer and
	 * members are reused instead of being read from the database.
	 */
	@Override
	protected void loadDataInBackground() {
		Log.d("SplitNewGroupFragment", "Will be obtaining UT and setting it.");

		//replace default name of user with an enhanced name from contacts
		if (awaitingVerification) {
			// The flag is cleared first, so the me-contact is read again only after the next
			// return from verification.
			awaitingVerification = false;
			Contact contact;
			try {
				contact = DaoFactory.getContactDao(getConnection()).getFirstMeContact();
				if (selfMember != null) {
					selfMember.setName(contact.getName());
					selfMember.setPhoneNumber(contact.getPhoneNumber());
				}
			} catch (SQLException e) {
				Log.e("SplitNewGroupFragment", "", e);
			}
		}
		
		if (selfMember == null ) {
			// Reusing the adapter's payer and members keeps the user's edits when the data is
			// loaded again.
			if (contactAdapter.getPayer() != null) {
				selfMember = contactAdapter.getPayer();
				members = contactAdapter.getMembers();
			} else {
				members = loadMembers(getConnection(), getPosition(), splitGroupId);
				// The whole try block is the body of this if, so no transaction or split data is
				// read for a new split.
				if (getPosition() != -1)
				try {
					setTransaction(DaoFactory.getUserTransactionDao(getConnection()).queryForId(getPosition()));
					SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());

					if (getTransaction().getSplitTransactionDataId() != null) {
						splitTransactionData = splitTransactionDataDao.queryForId(getTransaction().getSplitTransactionDataId());
					}
					// Existing split data makes the list read-only and restores the group and the
					// saved divide-equally choice, where any non-zero value means equal.
					if (splitTransactionData != null) {
						searchEnabled = false;
						splitGroup = DaoFactory.getSplitGroupDao(getConnection()).queryForId(splitTransactionData.getSplitGroupId());
						divideEqually = (splitTransactionData.getIsdividedequally() != 0);
						Log.e("SplitNewGroupFragment", "divideEqually="+ divideEqually);
					}
				} catch (SQLException e) {
					Log.e("SplitNewGroupFragment", "", e);
				}
				
				if (members!=null) {
					// loadMembers puts the user at index 0 on every successful path, so removing
					// it leaves only the others. It returns null when there is no me-contact or a
					// query fails.
					selfMember = members.remove(0);
				}
			}
		}
		viewReady = true;
	}

	/**
	 * Builds the member list with the user first and one member flagged as payer. For an existing
	 * transaction the members come from its split transactions with their saved amounts, plus any
	 * other group members at 0.0. For a group id alone they are the group's members except the
	 * user. Returns null when there is no me-contact or when a query fails.
	 */
	private List<SplitGroupMember> loadMembers(ConnectionSource connection, 
			int uTransactionId, String splitGroupId) {
		
		try {
			UserTransactionDao uTransactionDao = DaoFactory.getUserTransactionDao(connection);
			SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(connection);
			SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(connection);

			
			// get the transaction first.

			UserTransaction uTransaction = null;

			if (uTransactionId != -1) {
				uTransaction = uTransactionDao.queryForId(uTransactionId);

			} else if (StringUtils.isNotEmpty(splitGroupId)) {
				// The group id is used only when no transaction id was given; this also fills the
				// splitGroup field, which onDataLoaded passes to the adapter.
				splitGroup = splitGroupDao.queryForId(splitGroupId);
			}
			Log.d("SplitNewGroupFragment",
					"in SplitNewGroupFragment.onCreateView for ut id:"
							+ uTransactionId);

			Contact self = DaoFactory.getContactDao(connection).getFirstMeContact();

			if (self == null) {
				// no information about the user in the Contact.
				return null;
				
			}

			// Starts as a fresh unsaved member and is replaced by the stored one when the user has
			// a split transaction.
			SplitGroupMember selfMember = createMember(self);

			List<SplitGroupMember> members = new ArrayList<SplitGroupMember>();
			SplitTransactionData splitTransactionData = null;

			// if an existing transaction is being viewed
			if (uTransaction != null) {
				List<SplitTransaction> splitTransactions = null;
				List<SplitGroupMember> memberList = null;
				SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(connection);
				SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(connection);
				
				if (uTransaction.getSplitTransactionDataId() != null)
					splitTransactionData = splitTransactionDataDao.queryForId(uTransaction.getSplitTransactionDataId());

				if (splitTransactionData != null) {
					splitTransactions = splitTransactionDao.getBySplitTransactionDataId(splitTransactionData.getSplitTransactionDataId());
					memberList = DaoFactory.getSplitGroupMemberDao(connection).getBySplitGroupId(splitTransactionData.getSplitGroupId());
				}
				

				// u need to loop through the split transactions to pick the
				// ones you have created
				// use that for creating the split.
				// and use the split transaction data's split group id to get the global group 
				if (splitTransactionData != null && splitTransactions != null) {
					Log.d("SplitNewGroupFragment", "Found that split exists for this UT:"
									+ splitTransactions + " & " + splitTransactionData);
					SplitGroupMember member;
					// Each split transaction names one group member. The user's row becomes
					// selfMember with its amount, the others join members, and the matching
					// memberList entry is marked dealt with so it is not added again below.
					for (SplitTransaction splitTransaction : splitTransactions) {
						
						//add members of split transaction
						member = splitGroupMemberDao.queryForId(splitTransaction.getSplitGroupMemberId());						
						if (member.getPhoneNumber().equals(self.getPhoneNumber())) {
							selfMember = member;
							selfMember.setSplitAmount(splitTransaction.getSplitAmount());
							//update status of the member "DEALT WITH" in the global split group
							if (memberList != null) {
								for (SplitGroupMember sgMember : memberList) {
									if (sgMember.getPhoneNumber().equals(self.getPhoneNumber())) {
										sgMember.setDealtWith(true);
										break;
									}
								}
							}
						} else {
							member.setSplitAmount(splitTransaction.getSplitAmount());
							members.add(member);
							//update status of the member "DEALT WITH" in the global split group
							if (memberList != null) {
								for (SplitGroupMember sgMember : memberList) {
									if (sgMember.getPhoneNumber().equals(member.getPhoneNumber())) {
										sgMember.setDealtWith(true);
										break;
									}
								}
							}
						}
					}
				}
				
				// now that you have are done with all members of the split
				// transaction
				// match up with an entir global group if one exists to add the left over members
				if (memberList != null) {
					// Group members without a split transaction join at 0.0. For example, a group
					// of A, B and C with transactions only for A and B adds C with a zero amount.
					for (SplitGroupMember groupMember : memberList) {
						if (!groupMember.isDealtWith()) {
							// add split group member to transaction with 0.0 split amount
							groupMember.setSplitAmount(0.0);
							members.add(groupMember);
						}
					}
				}
			} else {
				if (splitGroup != null) {
					// reading all the split group members for this splitgroup.
					List<SplitGroupMember> sgMembers = splitGroupMemberDao.getBySplitGroupId(splitGroupId);

					for (SplitGroupMember member : sgMembers) {
						// The user is skipped here by phone number because selfMember is inserted
						// at index 0 below.
						if (!member.getPhoneNumber().equals(selfMember.getPhoneNumber())) {
							members.add(member);
						}
					}
				}
			}

			// adding myself to the transaction.
			members.add(0, selfMember);
			
			//marking the payer of the transaction, self by default
			boolean parsed = false;
			// The stored payer's number picks the paying member; when nothing matches, or there is
			// no split data, the user at index 0 is flagged instead.
			if (splitTransactionData != null) {
				for (SplitGroupMember member : members) {
					if (member.getPhoneNumber().equals(splitTransactionData.getPaidBy())) {
						member.setPaidForSplit(true);
						parsed = true;
						break;
					}
				}
			}	
			
			if (!parsed) {
				members.get(0).setPaidForSplit(true);		
			}

			return members;
		} catch (SQLException e) {
			Log.e("SplitNewGroupFragment", "", e);
			return null;
		}
	}
	
	/**
	 * Returns early while detached or before loadDataInBackground has finished. The adapter is
	 * seeded only while it has no payer or no members, so later calls refresh the layouts and
	 * labels without overwriting the user's edits.
	 */
	@Override
	public void onDataLoaded() {
		if (getActivity() == null || !viewReady) {
			return;
		}
		// With search on the list is editable; with it off the split-between label replaces the
		// search box and the list is read-only.
		if (searchEnabled) {
			searchBoxLayout.setVisibility(LinearLayout.VISIBLE);
			splitBetweenView.setVisibility(LinearLayout.GONE);
			contactAdapter.setReadOnly(false);
		} else {
			searchBoxLayout.setVisibility(LinearLayout.GONE);
			splitBetweenView.setVisibility(LinearLayout.VISIBLE);
			contactAdapter.setReadOnly(true);
		}
		// adding self to the split member list.

		
		membersLayout.removeAllViews();

		if (showProfiles) {
			profilesLayout.setVisibility(View.VISIBLE);
			splitMainLayout.setVisibility(LinearLayout.GONE);
			txnInfoLayout.setVisibility(LinearLayout.GONE);
			
			// Pictures are drawn only when there is at least one other member, with the user
			// first.
			if (members != null && members.size() > 0) {
				membersLayout.addView(createMemberView(selfMember));
				for (SplitGroupMember member : members) {
					membersLayout.addView(createMemberView(member));
				}
			}
		} else {
			profilesLayout.setVisibility(View.GONE);
			txnInfoLayout.setVisibility(LinearLayout.VISIBLE);
			splitMainLayout.setVisibility(LinearLayout.VISIBLE);

		}
		
		if (contactAdapter.isEqualSplit()) {
			usedUpAmountLayout.setVisibility(View.GONE);
		} else {
			usedUpAmountLayout.setVisibility(View.VISIBLE);
		}			
		double totalAmount = getTotalAmount();
		totalAmountView.setText(AppUtils.getPrimaryNumberFormat().format(totalAmount));
		
		// The paid-by label is hidden when the user paid or there is no split data. Otherwise the
		// row shows the payer's cached contact name, or the raw number when that contact is not
		// cached.
		if (splitTransactionData != null) {
			if (selfMember != null && selfMember.getPhoneNumber().equals(splitTransactionData.getPaidBy())) {
				paidByLabelView.setVisibility(View.GONE);
				paidByView.setText("");
			} else {
				Contact payerContact = DataCache.getInstance(getActivity()).getContact(splitTransactionData.getPaidBy());
				paidByView.setText(payerContact != null ? payerContact.getName() : splitTransactionData.getPaidBy());
			}
		} else {
			//if payment is from outside linked account defaulting to self.
			paidByLabelView.setVisibility(View.GONE);
			paidByView.setText("");
		}
		
		if (selfMember != null) {
			clickableArea.setVisibility(View.VISIBLE);
			nameView.setText(selfMember.getName());
			phoneNumberView.setText(ContactUtils.stripIndianCode(selfMember.getPhoneNumber()));
			totalAmountView.setText(AppUtils.getPrimaryNumberFormat().format(totalAmount));
		}

		if (contactAdapter.getPayer() == null || contactAdapter.getMembers().size() == 0) {
			contactAdapter.setPayer(selfMember);
			contactAdapter.setGroup(splitGroup);
			contactAdapter.setTransaction(splitTransactionData);
			contactAdapter.setMembers(members);
			contactAdapter.setEqualSplit(divideEqually);
			
			// For a stored split the saved equal flag is applied last, and the spinner follows
			// isEnabled: entry 0 for equally, entry 1 for unequally.
			if (splitTransactionData != null) {
				contactAdapter.setMembers(members);
				contactAdapter.setEqualSplit(splitTransactionData.getIsdividedequally() != 0);
				//setting the Spinner data wrt to divide option
				if (isEnabled()) {
					splitTypeSpinner.setSelection(0);
				} else {
					splitTypeSpinner.setSelection(1);
				}
				
				//if the payer of the transaction has been set to someone other than "SELF"
				if (!splitTransactionData.getPaidBy().equals(selfMember.getPhoneNumber())) {
					// A split paid by someone else cannot change its type here.
					splitTypeSpinner.setEnabled(false);
				}
			}

			// if the splitgroup is adhoc, no additional fields need to be
			// displayed.
			if (splitGroup != null) {
				// Named groups fill both the name field and groupName; ad hoc groups leave the
				// field as it is.
				if (!splitGroup.isAdhoc()) {
					groupName = splitGroup.getGroupName();
					groupNameField.setText(splitGroup.getGroupName());
				}
			}
			
			// Amounts are recalculated from the seeded data before fitListViewHeight sizes the
			// list.
			contactAdapter.recalculateSplits();
			fitListViewHeight(contactsList);

		}
		
		// An adjustedAmount of -1 means no total has been set on the adapter. The passed-in amount
		// is applied once, and any exception from the adapter is dropped.
		if (initialAmount > 0 && contactAdapter.adjustedAmount == -1) {
			try {
				contactAdapter.setAdjustedAmount(initialAmount);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Chooses the total in priority order: the adapter's adjustedAmount when it is not -1, then
	 * the stored split's original payment amount, then the transaction's amountPaid, or its amount
	 * when amountPaid is 0, and finally initialAmount. For example, with no adjustment, no split
	 * data, amountPaid 0 and amount 250, the result is 250.
	 */
	public double getTotalAmount() {
		double totalAmount = initialAmount;
		if (contactAdapter.adjustedAmount != -1) {
			totalAmount = contactAdapter.adjustedAmount;
		} else if (splitTransactionData != null) {
			totalAmount = splitTransactionData.getOriginalPaymentAmount();
		} else if (getTransaction() != null) {
			totalAmount = getTransaction().getAmountPaid() != 0 ? 
							getTransaction().getAmountPaid() : getTransaction().getAmount();
			
		}
		return totalAmount;
	}
	
	/**
	 * Checks the split amounts and saves the split transaction in the background.
	 * */
	@Override
	public boolean isSplitTransaction()	{
		// Returns false only when an unequal split does not add up. Otherwise it starts
		// SplitTransactionTask2 and returns true at once, before the save has finished.
		Log.d("SplitNewGroupFragment", "Will save the transaction now");
		// create split transaction using SplitGroup, SplitGroup members and real
		// user transaction		
		if (!isEnabled()) {
			// Uses the same sum and (members + 2) ulp tolerance as validateSplit, but a mismatch
			// shows an alert with both totals instead of a toast.
			double totalAmount = getTotalAmount();
			double totalSplitAmounts = contactAdapter.getPayer().getSplitAmount();
			List<SplitGroupMember> members = contactAdapter.getMembers();
			
			for (SplitGroupMember member : members) {
				totalSplitAmounts = totalSplitAmounts + member.getSplitAmount();
			}
			
			//alert user if amount values are not equal
			if (Math.abs(totalAmount - totalSplitAmounts) > Math.ulp(totalAmount) * (members.size() + 2)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(Html.fromHtml("<span style='color:red'>Split Error</span>"));
				builder.setMessage(Html.fromHtml("<p>Total of split expenses must be equal to " + totalAmount + ". "
						+ "Currently it is <span style='color:red'>" + totalSplitAmounts + "</span></p>"));
				builder.setNeutralButton("OK", new ErrorDismissListener(this));
				builder.show();
				
				return false;
			}
		}
		
		// The name is taken from the field as it is typed, not from the groupName field.
		String groupName = groupNameField.getText().toString();
		
		SplitTransactionTask2 splitTransactionTask = new SplitTransactionTask2((BaseActivity) getActivity(),
				contactAdapter, groupName, getTransaction(), null, null);
		splitTransactionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return true;
	}


	public SplitContactsAdapter getContactsAdapter() {
		return contactAdapter;
	}

	/**
	 * Redraws the member pictures from the adapter's payer and members; the callers choose which
	 * of the layouts show.
	 */
	public void showSplitLayout() {
		membersLayout.removeAllViews();
		// Nothing is drawn without other members, as in onDataLoaded.
		if (contactAdapter.getMembers() != null && contactAdapter.getMembers().size() > 0) {
			membersLayout.addView(createMemberView(contactAdapter.getPayer()));
			for (SplitGroupMember member : contactAdapter.getMembers()) {
				membersLayout.addView(createMemberView(member));
			}
		}
	}

	/**
	 * Here "enabled" is the divide-equally choice, kept in divideEqually with the type spinner.
	 */
	@Override
	public boolean isEnabled() {
		return divideEqually;
	}

	@Override
	public void setEnabled(boolean val) {
		divideEqually = val;
	}

	public void setGroupName(String groupName) {
		if (groupNameField != null) {
			groupNameField.setText(groupName);
		}
	}
	
	/**
	 * The search box is cleared only when the adapter accepts the selection; choosing a whole
	 * group also fills the group name field.
	 */
	@Override
	public void onContactTypeSelected(ContactType type) {
		if (getAccountData().addSelection(type)) {
			getAutoCompleteField().setText("");
			if (type instanceof SplitGroup) {
				setGroupName(((SplitGroup)type).getGroupName());
			}
		}
	}


	/**
	 * Shows the amounts as used/remaining and their difference as left. For example, usedup 60 and
	 * remaining 100 show 40 left in black, while usedup 120 gives -20 in the debit colour.
	 */
	@Override
	public void updateAmounts(double usedup,double remaining) {
		if (contactAdapter.isEqualSplit()) {
			usedUpAmountLayout.setVisibility(View.GONE);
		} else {
			usedUpAmountLayout.setVisibility(View.VISIBLE);
		}
		
		usedUpAmountView.setText(getActivity().getString(AppResources.StringIds.msg_spli_group_total) + 
				AppUtils.getSecondaryNumberFormat().format(usedup) + "/" +
				AppUtils.getSecondaryNumberFormat().format(remaining));
		double leftAmount = remaining - usedup;
		remainingAmountView.setText(AppUtils.getSecondaryNumberFormat().format(leftAmount) + getActivity().getString(AppResources.StringIds.msg_split_grpup_left));
        
		if (leftAmount < 0.0){
			usedUpAmountView.setTextColor(getResources().getColor(AppResources.Colors.debit_color));
		} else {
			usedUpAmountView.setTextColor(getResources().getColor(AppResources.Colors.black));
		}		
	}


	/**
	 * Either radio button sets divideEqually: equal checked or unequal unchecked gives true. Any
	 * change marks the split as edited. Before viewReady only the flag changes, and onDataLoaded
	 * later seeds the adapter from it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == AppResources.ViewIds.divideEquallyRB) {
			if (isChecked) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
		} else if (buttonView.getId() == AppResources.ViewIds.divideUnequallyRB) {
			if (isChecked) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
			
		}
		splitEdited = true;
		// we try to avoid the race condition here where the call back for
		// the group manager comes before this view has been fully
		// populated.
		if (viewReady) {
			contactAdapter.setEqualSplit(isEnabled());
		}
		Log.d("SplitNewGroupFragment", "divide equally:" + isEnabled());
		
		
	}

	public String getGroupNameText() {
		return groupNameField.getText().toString();
	}
	
	/**
	 * False before the adapter exists; otherwise true after a radio-button change or when the
	 * adapter reports its own changes.
	 */
	public boolean hasChanges() {
		return contactAdapter != null && (splitEdited || contactAdapter.hasChanges());
	}
	
	/**
	 * Sets adjustedAmount, which getTotalAmount then prefers over every other source, and shows
	 * the new total at once.
	 */
	public void setTotalAmount(double totalAmount) {
		contactAdapter.setAdjustedAmount(totalAmount);
		totalAmountView.setText(AppUtils.getPrimaryNumberFormat().format(totalAmount));
	}
	
	/**
	 * False before the adapter exists; otherwise it reports whether the adapter has active
	 * members.
	 */
	public boolean isAmountLocked() {
		return contactAdapter != null ? contactAdapter.hasActiveMembers() : false;
	}
	
	public void setShowProfiles(boolean showProfiles) {
		this.showProfiles = showProfiles;
	}

	/**
	 * OK settles the split through DeleteConfirmListener and finishes the activity; Cancel only
	 * dismisses the dialog and logs the cancellation.
	 */
	public void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(AppResources.StringIds.delete_split_dialog_title));
		builder.setMessage(getString(AppResources.StringIds.delete_split_dialog_msg));
		
		builder.setPositiveButton(AppResources.StringIds.ok, new DeleteConfirmListener(this));
		builder.setNegativeButton("Cancel", new DeleteCancelListener(this));
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
	}
}

/*
 * Backs the split-participants list, with a payer row shown first and the other members after it,
 * each with a split amount. Contacts or a whole split group are added through addSelection, which
 * rejects duplicates and then recomputes shares. In equal mode recalculateSplits divides the
 * transaction amount across the payer and members not deleted from the transaction. In unequal
 * mode each row's EditText feeds SplitAmountWatcher, which writes amounts back and calls
 * updateSplitTotals to report the sum to the host fragment. The hasChanges flag records member or
 * amount changes for the host to query.
 */
package com.branevex.transactions;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.fragments.PeriodFragment;
import com.branevex.fragments.TransactionDetailFragment;
import com.branevex.utils.ContactUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SplitContactsAdapter extends ArrayAdapter<SplitGroupMember> {
	/**
	 * Shown at list position 0 when set; every other position then shifts members by one.
	 */
	SplitGroupMember payer;
	List<SplitGroupMember> members = new ArrayList<SplitGroupMember>();
	private List<SplitGroupMember> removedMembers = new ArrayList<SplitGroupMember>();
	boolean equalSplit = true;
	SplitGroup group;
	TransactionDetailFragment host;
	private ListView listView;
	private SplitTransactionData transaction;
	private String groupId;
	/**
	 * Set by additions here and by SplitAmountWatcher when an amount actually changes; nothing in
	 * this adapter resets it to false.
	 */
	boolean hasChanges = false;
    /**
     * -1 means no override; getTransactionAmount then falls back to the transaction or host
     * amounts.
     */
    public double adjustedAmount = -1d;
	private boolean readOnly = false;
	
	public SplitContactsAdapter(Context context, TransactionDetailFragment parentActivity) {
	    
		// The superclass gets an empty list because rows come from payer and members, with
		// getCount and getItem overridden to read those instead.
		super(context, 0, new ArrayList<SplitGroupMember>());
		host = parentActivity;
	}
	@Override
	public SplitGroupMember getItem(int position) {
		return getMember(position);
	}
	
	@Override
	public int getCount() {
		// Count is the member list size plus one for the payer, e.g. a payer plus 3 members gives
		// 4 rows.
		int count = 0;
		if (members != null) {
			count = members.size();
			if (payer != null) {
				count++;
			}
		} else if (payer != null) {
			count = 1;
		}
		return count;
	}
	
	/**
	 * Returns false when a dialog rejects the addition or a group's members cannot be loaded;
	 * otherwise it recalculates splits and returns true, including for other ContactType kinds.
	 */
	public boolean addSelection(ContactType added) {
		// A group can only be added while no members are selected; otherwise an error dialog is
		// shown and nothing changes.
		if (added instanceof com.branevex.db.model.SplitGroup) {
			if (members.size() > 0) {
				new AlertDialog.Builder(getContext())
				.setTitle(StringIds.title_text_error)
				.setMessage(StringIds.split_add_contact_err_msg)
				.setNeutralButton("Ok", new SplitGroupErrorDismissListener(this))
				.show();
				return false;
			}
			group = (SplitGroup) added;
			groupId = group.getSplitGroupId();
			try {
				SplitGroupMemberDao dao = DaoFactory.getSplitGroupMemberDao(host.getConnection());
				DaoFactory.getContactDao(host.getConnection());
				List<SplitGroupMember> groupMembers = dao.getBySplitGroupId(group.getSplitGroupId());
				for (SplitGroupMember m : groupMembers) {
					// The group member whose phone matches the payer replaces the payer object and
					// keeps a paid flag already set on the old payer; payer must be non-null at
					// this point.
					if (m.getPhoneNumber().equals(payer.getPhoneNumber())) {
						if (payer.isPaidForSplit()) {
							m.setPaidForSplit(true);
						}
						payer = m;
					} else {
						members.add(m);
						hasChanges = true;
						host.selectSplitMember(m);
					}
				}
			} catch (SQLException e) {
				// On a database failure the members added so far and the group selection are
				// discarded, returning the adapter to the empty state it had before.
				e.printStackTrace();
				members.clear();
				group = null;
				groupId = null;
				return false;
			}
		} else if (added instanceof com.branevex.db.model.Contact) {
			boolean exists = false;
			// Duplicates are detected by phone number against the payer and every current member.
			if (payer != null && payer.getPhoneNumber().equals(((Contact) added).getPhoneNumber())) {
				exists = true;
			} else {
				if (members != null) {
					for (SplitGroupMember m : members) {
						if (m.getPhoneNumber().equals(((Contact) added).getPhoneNumber())) {
							exists = true;
							break;
						}
					}
				}
			}
			
			if (exists) {
				new AlertDialog.Builder(getContext())
				.setTitle(StringIds.alert)
				.setMessage(StringIds.contact_already_added)
				.setNeutralButton("Ok", new ContactAlreadyAddedDismissListener(this))
				.show();
				return false;
			} else {
				Contact c = (Contact) added;
				SplitGroupMember m = new SplitGroupMember();
				// The payer's phone is recorded as the adder, so a payer must already be set
				// before contacts are added.
				m.setAddedBy(payer.getPhoneNumber());
				m.setPhoneNumber(c.getPhoneNumber());
				m.setDateCreated(System.currentTimeMillis());
				m.setDateModified(System.currentTimeMillis());
				m.setName(added.getName());
				m.setEmails(((Contact)added).getEmails());
				m.setLocalProfilePicture(((Contact)added).getProfilePicture());
				if (members == null) {
					members = new ArrayList<SplitGroupMember>();
				}
				members.add(m);
				// When a group is selected the contact is flagged as a new member, which getView
				// shows with the new-member indicator, and a toast names the group.
				if (group != null) {
					Toast.makeText(getContext(), c.getFirstName() + " will be added to the group \"" + group.getGroupName() + "\"", Toast.LENGTH_LONG).show();
					m.setNewMember(true);
				}
				
				hasChanges = true;
				host.selectSplitMember(m);
			}
		}
		
		// Reached after successful additions and for any other ContactType, so shares are
		// recomputed in both cases.
		recalculateSplits();
		return true;
	}
	
	/**
	 * Maps a list position to a member: with a payer, position 0 is the payer and position n is
	 * members[n-1]; without one, positions index members directly.
	 */
	public SplitGroupMember getMember(int position) {
		if (payer != null) {
			if (position == 0) {
				return payer;
			} else {
				return members.get(position - 1);
			}	
		} 
		return members.get(position);
		
	}
	
	/**
	 * Inflates a fresh row on every call instead of reusing the recycled view, and picks the equal
	 * or unequal layout from the current mode.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		SplitGroupMember m = null;
		int index = -1;
		boolean isPayer = false;
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The parent list is kept so recalculateSplits can resize it to fit its rows.
		listView = (ListView) parent;
		if (payer != null && position == 0) {
			m = payer;
			isPayer = true;
		} else if (payer != null && position > 0) {
			m = members.get(position - 1);
			// index stays -1 for the payer and is the member list index otherwise; the watcher and
			// remove listener below both rely on this.
			index = position - 1;
		} else if (payer == null) {
			m = members.get(position);
			index = position;
		}
		
		View row = inflater.inflate(LayoutRes.split_selected_contact_row, parent, false);
		TextView nameTV = (TextView) row.findViewById(ViewIds.contactName);
		ImageView removeBtn;
		View spacer;
		if (isEqualSplit()) {
			View divideEquallyLLayout = row.findViewById(ViewIds.divideEquallyLLayout);
			row.findViewById(ViewIds.divideUnequallyLLayout).setVisibility(View.GONE);
			divideEquallyLLayout.setVisibility(View.VISIBLE);
			TextView amountTV = (TextView) row.findViewById(ViewIds.equalSplitAmountTV);
			amountTV.setText(m.getSplitAmount() + "");
			removeBtn = (ImageView) row.findViewById(ViewIds.equalSplitRmvBtn);
			spacer = row.findViewById(ViewIds.equalSplitSpacer);
		} else {
			removeBtn = (ImageView) row.findViewById(ViewIds.unequalSplitRmvBtn);
			spacer = row.findViewById(ViewIds.unequalSplitSpacer);
			row.findViewById(ViewIds.divideEquallyLLayout).setVisibility(View.GONE);
			row.findViewById(ViewIds.divideUnequallyLLayout).setVisibility(View.VISIBLE);
			EditText amountET = (EditText) row.findViewById(ViewIds.unequalSplitAmountET);
			amountET.setOnClickListener(new AmountFieldFocusListener(this, amountET));
			// The watcher is attached before setText, so setting the formatted amount triggers it
			// once, writing the value back and refreshing totals.
			amountET.addTextChangedListener(new SplitAmountWatcher(this, index));
			amountET.setText(AppUtils.getDecimalFormat().format(m.getSplitAmount()));
			// Amounts stay editable only when the current payer is the one who paid the existing
			// transaction.
			if (transaction != null) {
				if (!transaction.getPaidBy().equals(payer.getPhoneNumber())) {
					amountET.setEnabled(false);
				}
			}
		}
		
		if (isPayer) {
			nameTV.setText(StringIds.msg_split_you);
		} else {
			nameTV.setText(m.getName());
		}
		
		// Remove buttons show only when the split is editable and the adapter is not read-only;
		// the spacer takes their place otherwise.
		if (canEditSplit() && !readOnly) {
			removeBtn.setVisibility(View.VISIBLE);
			spacer.setVisibility(View.GONE);
		} else {
			removeBtn.setVisibility(View.GONE);
			spacer.setVisibility(View.VISIBLE);
		}
		removeBtn.setOnClickListener(new SplitMemberRemoveListener(this, index));
		
		ImageView newMemEv = (ImageView) row.findViewById(ViewIds.new_member_indicator);
		
		if (m.isNewMember()) {
			newMemEv.setVisibility(View.VISIBLE);
		} else {
			newMemEv.setVisibility(View.GONE);
		}

		ImageView v = (ImageView) row.findViewById(ViewIds.profilePic);
		ContactUtils.setContactImage(getContext(), v, m.getLocalProfilePicture(), DrawableRes.ic_split_silhoutte, 48);
		
		return row;
	}
	
	/**
	 * Sums the payer and every member amount, deleted members included at whatever they hold, and
	 * hands the sum with the transaction amount to the host for display.
	 */
	final void updateSplitTotals() {
		double amount = 0;
		if (payer != null) {
			amount += payer.getSplitAmount();
		}
		if (members != null) {
			for (SplitGroupMember member : members) {
				amount += member.getSplitAmount();
			}
		}
		host.updateAmounts(amount, getTransactionAmount());
	}

	public List<SplitGroupMember> getMembers() {
		return members;
	}
	public SplitGroupMember getPayer() {
		return payer;
	}
	
	/**
	 * Picks the amount to split in priority order: an adjusted amount, then the stored
	 * transaction's original payment, then the host transaction's paid amount, or its amount when
	 * paid is 0; returns 0 when none exist.
	 */
	public double getTransactionAmount() {
		double amount = 0;
        if (adjustedAmount != -1d) {
            amount = adjustedAmount;
        } else if (transaction != null) {
			amount = transaction.getOriginalPaymentAmount();
		} else if (host.getTransaction() != null) {
			amount = host.getTransaction().getAmountPaid() != 0 ? host.getTransaction().getAmountPaid() : host.getTransaction().getAmount();
		}
		return amount;
	}
	
	public void recalculateSplits() {
		try {
			// Shares are recomputed only when the current payer may edit this split; the list is
			// refreshed either way.
			if (canEditSplit()) {

				double totalAmount = getTransactionAmount();
				if (isEqualSplit()) {
					// Counts the payer plus members not deleted from the transaction, e.g. a payer
					// and 3 members with one deleted gives 3.
					int members = 0;
					if (this.payer != null) {
						members += 1;
					}
					if (this.members != null) {
						members += this.members.size();
						for (SplitGroupMember m : this.members) {
							if (m.isDeletedFromTransaction() ) {
								members -= 1;
							}
						}
					}
					
					if (members > 0) {
						
						double share = totalAmount/members;
						// Each share is rounded to cents, so 100 split 3 ways gives 33.33 each,
						// and the shares can sum to slightly more or less than the total.
						share = (double)Math.round(share*100)/100;
						if (this.payer != null) {
							this.payer.setSplitAmount(share);
						}
						if (this.members != null) {
							for (SplitGroupMember m : this.members) {
								// Deleted members get 0 so they drop out of the totals.
								if (m.isDeletedFromTransaction()) {
									m.setSplitAmount(0);						
								} else {
									m.setSplitAmount(share);								
								}
							}
						}
					}
				}
			}
			notifyDataSetChanged();
			if (listView != null) {
				PeriodFragment.fitListViewHeight(listView);
			}
		} catch (Exception e) {
			// Any failure during recalculation or list refresh is logged and not rethrown.
			Log.e("SplitSCListAdapter", "", e);
		}
	}

	public void setPayer(SplitGroupMember payer) {
		this.payer = payer;	
	}
	public void setMembers(List<SplitGroupMember> members) {
		this.members = members;	
	}
	public boolean isEqualSplit() {
		return equalSplit;
	}
	public void setEqualSplit(boolean equalSplit) {
		this.equalSplit = equalSplit;
		// Switching modes recomputes equal shares and reports totals; in unequal mode the existing
		// amounts are kept as starting values.
		recalculateSplits();
		updateSplitTotals();
		notifyDataSetChanged();
	}
	public List<SplitGroupMember> getRemovedMembers() {
		return removedMembers;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setTransaction(SplitTransactionData transaction) {
		this.transaction = transaction;
	}
	public void setGroup(SplitGroup group) {
		this.group = group;
	}
	public boolean hasChanges() {
		return hasChanges;
	}
	public void setAdjustedAmount(double adjustedAmount) {
		// The value is stored before the mode check, so in unequal mode it stays set and totals
		// are refreshed before the exception is thrown.
		this.adjustedAmount = adjustedAmount;
		if (!isEqualSplit()) {
			updateSplitTotals();
			throw new RuntimeException("Txn Amount cannot be adjusted when split unequally.");
		}
		recalculateSplits();
	}
	
	/**
	 * Counts only non-payer members not deleted from the transaction; the payer alone does not
	 * make this true.
	 */
	public boolean hasActiveMembers() {
		int mem = 0;
		if (members != null && members.size() > 0) {
			for (SplitGroupMember m : members) {
				if (!m.isDeletedFromTransaction()) {
					mem += 1;
				}
			}
		}
		return (mem > 0);
	}
	
	private boolean canEditSplit() {
		// Editable when there is no payer or no transaction yet, or when the payer is the one
		// recorded as having paid.
		return (payer == null || transaction == null || payer.getPhoneNumber().equals(transaction.getPaidBy()));
	}
	
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
}

/*
 * Saves a split group on a background thread, either creating it with its members or applying
 * edits to an existing one, then starts a split sync. Creation writes the group, a member row for
 * the user's own contact, one row per selected contact and a contact_search row for the name. An
 * edit updates the name and the picture flag, then compares the stored members with the selection
 * by phone number to revive, add or soft-delete members. onPreExecute shows the progress view;
 * onSaveComplete hides it, shows a success message unless the save failed, and closes the
 * activity.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.resources.StringIds;
import com.branevex.sync.SyncUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveGroupTask extends AsyncTask<Void,Void,Void>{

	private boolean isNewGroup;
	private final TextView messageView;
	private final View progressView;
	private BaseActivity activity;
	private List<ContactType> contacts;
	private String groupName;
	private ConnectionSource connectionSource;
	String groupId;
	boolean profilePicPresent; 
	/**
	 * Set only by the catch in saveGroup and read by onSaveComplete on the UI thread.
	 */
	private boolean saveFailed;

	public SaveGroupTask(BaseActivity activity, ConnectionSource connectionSource, 
			TextView messageView, View progressView, boolean isNewGroup, String groupName, List<ContactType> contacts, 
			String groupId, boolean profilePicPresent) {
		this.activity = activity;
		this.isNewGroup = isNewGroup;
		this.messageView = messageView;
		this.progressView = progressView;
		this.groupName = groupName;
		this.contacts = contacts;
		this.connectionSource = connectionSource;
		this.groupId = groupId;
		this.profilePicPresent = profilePicPresent;
	}

	@Override
	protected void onPreExecute() {
		if(progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	protected Void saveGroup(Void... unused) {
		ConnectionSource source = activity.getConnection();
		if(source != null) {
			try {
				ContactDao contactDao = DaoFactory.getContactDao(source);
				SplitGroupDao dao = DaoFactory.getSplitGroupDao(source);
				SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(source);
				// Both branches read me's phone number, so a missing me contact throws
				// NullPointerException, which the catch records as a failed save.
				Contact me = contactDao.getFirstMeContact();
				if(!isNewGroup) {
					//editing an existing group
					SplitGroup splitGroup = dao.queryForId(groupId);
					if(splitGroup != null) {
						boolean changesMade = false;
						// The flag can only be turned on here; passing false never clears an
						// existing picture.
						if(this.profilePicPresent) {
							splitGroup.setGroupProfilePicPresent(true);
							changesMade = true;
						}
						// Only a rename stamps the modified date and modifiedBy, and renames the
						// group's contact_search row. A profile-picture change alone is saved
						// without them.
						if(!this.groupName.equals(splitGroup.getGroupName())) {
							splitGroup.setGroupName(this.groupName);
							splitGroup.setDateModified(System.currentTimeMillis());
							splitGroup.setModifiedBy(me.getPhoneNumber());
							changesMade = true;
							dao.executeRaw("update contact_search set name=? where split_group_id=?",
									splitGroup.getGroupName(), splitGroup.getSplitGroupId());
						}
						if(changesMade) {
							dao.update(splitGroup);
						}
						List<SplitGroupMember> groupMembers = splitGroupMemberDao.getBySplitGroupId(splitGroup.getSplitGroupId());
						List<Contact> addedMembers = new ArrayList<>();
						List<SplitGroupMember> removedMembers = new ArrayList<>();
						//find added members
						for (ContactType contactType : contacts) {
							Contact contact = (Contact) contactType;
							boolean found = false;
							for (SplitGroupMember groupMember : groupMembers) {
								if(groupMember.getPhoneNumber().equals(contact.getPhoneNumber())) {
									found = true;
									groupMember.setDeleted(false);
									splitGroupMemberDao.update(groupMember);
									break;
								}
							}
							if(!found) {
								addedMembers.add(contact);
							}
						}
						//find removed members
						for (SplitGroupMember splitGroupMember : groupMembers) {
							boolean found = false;
							for (ContactType contactType : contacts) {
								Contact contact = (Contact) contactType;
								if(splitGroupMember.getPhoneNumber().equals(contact.getPhoneNumber())) {
									found = true;
									break;
								}
							}
							if(!found) {
								if(!splitGroupMember.getPhoneNumber().equals(me.getPhoneNumber())) {
									removedMembers.add(splitGroupMember);
								}
							}
						}
						if(addedMembers.size() > 0) {
							for (Contact contact : addedMembers) {
								SplitGroupMember member = createGroupMember(splitGroup, me, contact);
								member.setDeleted(false);
								// createOrUpdate is used because the member id is derived from the
								// group and the phone, so a row with the same id is overwritten,
								// not rejected.
								splitGroupMemberDao.createOrUpdate(member);
							}
						}
						if(removedMembers.size() > 0) {
							for (SplitGroupMember member : removedMembers) {
								member.setDeleted(true);
								splitGroupMemberDao.update(member);
							}
						}
					}
				} else {
					//creating a new group
					SplitGroup splitGroup = new SplitGroup();
					splitGroup.setGroupName(groupName);
					splitGroup.setCreatedBy(me.getPhoneNumber());
					splitGroup.setDateModified(System.currentTimeMillis());
					splitGroup.setDateCreated(System.currentTimeMillis());
					splitGroup.setSplitGroupId(groupId);
					splitGroup.setGroupProfilePicPresent(profilePicPresent);
					//create group in db
					dao.create(splitGroup);
					// The user's own member row is created first, with the user as its adder,
					// before one row per selected contact.
					SplitGroupMember member = createGroupMember(splitGroup, me, me);
					splitGroupMemberDao.create(member);
					for (ContactType contexContact : contacts) {
						member = createGroupMember(splitGroup, me, (Contact) contexContact);
						splitGroupMemberDao.create(member);
					}
					splitGroup.setGroupName(groupName);
					splitGroup.setAdhoc(false);
					// The row is keyed by split_group_id, and the rename branch above updates the
					// name on that same row.
					dao.executeRaw("insert into contact_search (name, split_group_id) values (?, ?)",
							splitGroup.getGroupName(), splitGroup.getSplitGroupId());
				}
				if(profilePicPresent) {
					// Uses the constructor's groupId in both branches, so a new group's picture is
					// stored under the same id as the group row.
					AppUtils.saveGroupImageCloudFile(source, activity, groupId, false);
					AppUtils.putBoolPref(activity, "PROPERTY_UPLOAD_GROUP_PIC_ATTACHMENTS", true);
				}
				// Reached only when every write above succeeded; an exception skips the picture
				// steps and the sync request.
				SyncUtils.requestSplitSync(activity);
			} catch (Exception e) {
				saveFailed = true;
				Log.e("SaveGroupTask", "", e);
			}
		}
		return null;
	}

	protected void onSaveComplete(Void voids) {
		// The progress view is hidden only when a message view exists. The activity is finished in
		// every case, so a failed save closes without a message.
		if(messageView != null) {
			if(progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			if(!saveFailed) {
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(StringIds.msg_split_group_save_success);
			}
		}
		activity.finish();
	}

	/**
	 * Builds an unsaved member row. The caller chooses create or createOrUpdate and may adjust the
	 * deleted flag.
	 */
	private SplitGroupMember createGroupMember(SplitGroup splitGroup, Contact me, Contact contact) {
		SplitGroupMember member = new SplitGroupMember();
		member.setPhoneNumber(contact.getPhoneNumber());
		member.setName(contact.getName());
		member.setAddedBy(me.getPhoneNumber());
		member.setSplitGroupId(splitGroup.getSplitGroupId());
		// The member id is the group id followed by the member's phone number, as for the members
		// that a split adds, so members saved within one millisecond do not clash.
		member.setSplitGroupMemberId(splitGroup.getSplitGroupId() + contact.getPhoneNumber());
		member.setEmails(contact.getEmails());
		member.setDateCreated(System.currentTimeMillis());
		member.setDateModified(System.currentTimeMillis());
		member.setLocalProfilePicture(contact.getProfilePicture());
		return member;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveGroup(params);
	}

	@Override
	protected void onPostExecute(Void data) {
		onSaveComplete(data);
	}


}

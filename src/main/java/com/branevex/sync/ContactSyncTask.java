/*
 * For each split group member in the list, ensures a local contact keyed by the member's phone
 * number exists, ensures a user account exists for every member other than the current user, and
 * then saves the member marked as synced. The contact step runs first because a new account takes
 * its name from that contact. call returns null, so callers learn only whether the run finished or
 * threw an SQLException.
 */
package com.branevex.sync;

import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class ContactSyncTask implements Callable {

	final User user;
	final List members;
	final ContactDao contactDao;
	final UserAccountDao userAccountDao;
	final SplitGroupMemberDao memberDao;

	ContactSyncTask(List members, ContactDao contactDao, User user,
			UserAccountDao userAccountDao, SplitGroupMemberDao memberDao) {
		this.members = members;
		this.contactDao = contactDao;
		this.user = user;
		this.userAccountDao = userAccountDao;
		this.memberDao = memberDao;
	}

	@Override
	public Object call() throws SQLException {
		return syncMembers();
	}

	public Void syncMembers() throws SQLException {
		for (Iterator i = members.iterator(); i.hasNext();) {
			SplitGroupMember member = (SplitGroupMember) i.next();

			// An existing contact is left untouched, so a changed member name or changed emails
			// are not copied over to it.
			Contact contact = contactDao.queryForId(member
					.getPhoneNumber());
			if (contact == null) {
				contact = new Contact();
				contact.setPhoneNumber(member.getPhoneNumber());
				contact.setName(member.getName());

				contact.setEmails(member.getEmails());
				contact.setDateCreated(System.currentTimeMillis());
				contact.setDateModified(System.currentTimeMillis());
				contact.setSynced(true);

				contactDao.createOrUpdate(contact, false);
				// The search row is added only alongside a newly created contact, so repeated
				// syncs of the same member add no more rows; it stores the stripped phone number,
				// not the raw one.
				contactDao
						.executeRaw("insert into contact_search (name, phone_number) values (?,?)",
								member.getName(),
								contact.getStrippedPhoneNumber());

			}
			if (!member.getPhoneNumber().equals(user.getPhoneNumber())) {
				UserAccount userAccount = userAccountDao
						.queryForId(member.getPhoneNumber());

				if (userAccount == null) {
					userAccount = new UserAccount();

					userAccount.setId(member.getPhoneNumber());
					userAccount.setName(contact.getName());
					userAccount.setType("user");
					userAccount.setUserId(user.getId());
					userAccountDao.create(userAccount);
				}
			}

			member.setSynced(true);
			memberDao.createOrUpdate(member, false);
		}
		return null;
	}
}

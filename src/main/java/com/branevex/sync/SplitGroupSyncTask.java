/*
 * Stores groups received in a sync, using the local copy read before each save to tell new groups
 * from existing ones. It keeps contact_search in step: it adds a row for each new non-adhoc group
 * and removes rows when a group turns deleted. It also flags group pictures for download and
 * appends the ids of groups with a new reminder date to the caller's updatedGroupIds list.
 */
package com.branevex.sync;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.model.SplitGroup;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SplitGroupSyncTask implements Callable {

	final Context context;
	final ConnectionSource connectionSource;
	final List groups;
	final List updatedGroupIds;
	final SplitGroupDao splitGroupDao;

	SplitGroupSyncTask(List groups, SplitGroupDao splitGroupDao,
			Context context, ConnectionSource connectionSource,
			List updatedGroupIds) {
		this.groups = groups;
		this.splitGroupDao = splitGroupDao;
		this.context = context;
		this.connectionSource = connectionSource;
		this.updatedGroupIds = updatedGroupIds;
	}

	@Override
	public Object call() throws SQLException {
		return syncGroups();
	}

	public Void syncGroups() throws SQLException {
		for (Iterator i = groups.iterator(); i.hasNext();) {
			SplitGroup sg = (SplitGroup) i.next();

			// Read before the save below, since every later check compares against the previously
			// stored state.
			SplitGroup sgFromDb = splitGroupDao.queryForId(sg
					.getSplitGroupId());
			sg.setSynced(true);

			if (sgFromDb != null) {
				Log.i("SyncUtils",
						"sg.getLastReminderDate():" + sg.getLastReminderDate()
								+ ", sgFromDb.getLastReminderDate():"
								+ sgFromDb.getLastReminderDate());
				// Only the change from live to deleted removes the search rows, so a group that
				// stays deleted does no extra work.
				if (!sgFromDb.isDeleted() && sg.isDeleted()) {
					// group was deleted on the server, remove it from
					// contact_search
					splitGroupDao.executeRaw(
							"delete from contact_search where split_group_id=?",
							sg.getSplitGroupId());
				}
			} else {
				Log.i("SyncUtils",
						"sg.getLastReminderDate():" + sg.getLastReminderDate());
			}
			splitGroupDao.createOrUpdate(sg, false);
			if (sgFromDb == null && !sg.isAdhoc()) {
				splitGroupDao
						.executeRaw("insert into contact_search (name, split_group_id) values (?, ?)",
								sg.getGroupName(),
								sg.getSplitGroupId());
			}
			if (sg.isGroupProfilePicPresent()) {
				AppUtils.putBoolPref(context,
						"PROPERTY_DOWNLOAD_GROUP_PIC_ATTACHMENTS",
						true);
				AppUtils.saveGroupImageCloudFile(connectionSource, context,
						sg.getSplitGroupId(), true);
			}
			// Example: a stored reminder date of 1000 and a received date of 2000 adds the id,
			// while a received 1000 does not. A new group is added only when its date is 0.
			if ((sgFromDb == null && sg.getLastReminderDate() == 0)
					|| ((sgFromDb != null && sg.getLastReminderDate() > sgFromDb
							.getLastReminderDate()))) {
				updatedGroupIds.add(sg.getSplitGroupId());
			}
		}
		return null;
	}
}

/*
 * Marks each SplitGroupMember in a list as synced and writes it back through
 * SplitGroupMemberDao.update, in list order, as a Callable returning null.
 */
package com.branevex.sync;

import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.model.SplitGroupMember;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class SplitGroupMemberSyncTask
    implements Callable
{

    public Object call()
        throws SQLException
    {
        return markAllSynced();
    }

    public Void markAllSynced()
        throws SQLException
    {
        Iterator iterator = members.iterator();
        // The only exit from the do/while(true) is the hasNext check, so an empty list writes
        // nothing. The flag is set before each update, so a member whose update throws stays
        // marked in memory and the members after it are left untouched.
        do
        {
            if(!iterator.hasNext())
                break;
            SplitGroupMember splitgroupmember = (SplitGroupMember)iterator.next();
            splitgroupmember.setSynced(true);
            splitGroupMemberDao.update(splitgroupmember, false);
        } while(true);
        return null;
    }

    final List members;
    final SplitGroupMemberDao splitGroupMemberDao;

    SplitGroupMemberSyncTask(List list, SplitGroupMemberDao splitgroupmemberdao)
    {
        members = list;
        splitGroupMemberDao = splitgroupmemberdao;
    }
}

/*
 * Writes each ReferralCampaign from a list through ReferralCampaignDao.createOrUpdate, in list
 * order, when run as a Callable that returns null.
 */
package com.branevex.sync;

import com.branevex.db.ReferralCampaignDao;
import com.branevex.db.model.ReferralCampaign;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class ReferralCampaignSyncTask
    implements Callable
{

    public Object call()
        throws SQLException
    {
        return saveAll();
    }

    public Void saveAll()
        throws SQLException
    {
        ReferralCampaign referralcampaign;
        // The save runs in the update clause after the body fetches each campaign, so every
        // campaign is saved once. An SQLException from createOrUpdate leaves the later campaigns
        // unsaved.
        for(Iterator iterator = campaigns.iterator(); iterator.hasNext(); referralCampaignDao.createOrUpdate(referralcampaign))
            referralcampaign = (ReferralCampaign)iterator.next();

        return null;
    }

    final List campaigns;
    final ReferralCampaignDao referralCampaignDao;

    ReferralCampaignSyncTask(List list, ReferralCampaignDao referralcampaigndao)
    {
        campaigns = list;
        referralCampaignDao = referralcampaigndao;
    }
}

/*
 * Saves incoming message templates and sorts them into lists owned by the caller. changedTemplates
 * receives existing templates whose address or pattern changed, and new templates allowed by
 * appVersion. Their addresses are added once each to addresses. Existing templates that are due go
 * into reprocessedTemplates. Each template is compared with its stored copy, loaded by id, before
 * it is written. Every incoming template is saved, including new ones that the minimum app version
 * keeps out of the lists.
 */
package com.branevex.sync;

import com.branevex.db.MsgTemplateDao;
import com.branevex.db.model.MsgTemplate;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving msg templates to database, collecting changed and reprocessed templates.
 */
final class MsgTemplateSync implements Callable<Object> {

    final MsgTemplateDao msgTemplateDao;

    final List changedTemplates;

    final List templates;

    final List addresses;

    final List reprocessedTemplates;

    /**
     * Compared with each new template's getMinAppVersion to decide whether the template is
     * reported as changed.
     */
    final int appVersion;

    MsgTemplateSync(List templates, MsgTemplateDao msgTemplateDao, List changedTemplates, List addresses,
            List reprocessedTemplates, int appVersion) {
        this.templates = templates;
        this.msgTemplateDao = msgTemplateDao;
        this.changedTemplates = changedTemplates;
        this.addresses = addresses;
        this.reprocessedTemplates = reprocessedTemplates;
        this.appVersion = appVersion;
    }

    @Override
    public Object call() throws SQLException {
        return syncMsgTemplates();
    }

    public Void syncMsgTemplates() throws SQLException {

        for (MsgTemplate t : (List<MsgTemplate>) templates) {
            MsgTemplate prev = msgTemplateDao.queryForId(t.getId());
            if (prev != null) {
                // reprocess if the reprocess date is set and later than the last reprocess date
                Date reprocessDate = t.getDateReprocessSet();
                // The stored last reprocess date is kept when the incoming template has none.
                if (t.getDateLastReprocessed() == null) {
                    t.setDateLastReprocessed(prev.getDateLastReprocessed());
                }
                Date lastReprocessDate = t.getDateLastReprocessed();
                // Reprocessing needs a reprocess date. It then runs when no last date is known,
                // either on the incoming or the stored template, or when DateUtils2.isAfter
                // reports the reprocess date as later than the last one.
                boolean doReprocess = (reprocessDate != null && (lastReprocessDate == null || DateUtils2
                        .isAfter(reprocessDate, lastReprocessDate)));

                // The comparison ignores case, so a change in letter case alone does not count as
                // a change.
                if (!prev.getAddress().equalsIgnoreCase(t.getAddress())
                        || !prev.getPattern().equalsIgnoreCase(t.getPattern())) {
                    // mark each template as changed if address or pattern has changed
                    changedTemplates.add(t);

                    // addresses is kept free of duplicates by a contains check, which scans the
                    // list once for each changed template.
                    if (!addresses.contains(t.getAddress())) {
                        addresses.add(t.getAddress());
                    }
                }

                // re-processed templates
                if (doReprocess) {
                    reprocessedTemplates.add(t);

                    // Recording the reprocess date as the last reprocess date before saving stops
                    // that same date from triggering reprocessing on a later sync.
                    t.setDateLastReprocessed(reprocessDate);
                }
            } else if (t.getMinAppVersion() <= appVersion) {
                changedTemplates.add(t);
                if (!addresses.contains(t.getAddress())) {
                    addresses.add(t.getAddress());
                }
            }

            // Saving comes after every comparison with prev, so the stored copy read at the top of
            // the loop is still the old one.
            msgTemplateDao.createOrUpdate(t, false);
        }
        return null;
    }

}

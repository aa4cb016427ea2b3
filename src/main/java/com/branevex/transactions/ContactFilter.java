/*
 * Filter for SplitContactAdapter that runs a full-text search over the contact_search table and
 * turns each hit into either a group loaded by id or a newly built Contact. performFiltering runs
 * the search through queryContacts, and publishResults replaces the adapter's contents with the
 * list it found. queryContacts reaches the database through the adapter's contactSource
 * connection. A search failure is logged and returns whatever rows were read before it.
 */
package com.branevex.transactions;

import android.util.Log;
import android.widget.Filter;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.dao.GenericRawResults;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

class ContactFilter extends Filter {
    final SplitContactAdapter adapter;

    ContactFilter(SplitContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint is searched as the empty string.
        List<ContactType> list = queryContacts(constraint != null ? constraint.toString() : "");
        FilterResults filterResults = new FilterResults();
        filterResults.values = list;
        filterResults.count = list != null ? list.size() : 0;

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter is cleared even when nothing matched, so a search with no hits empties the
        // list, and that empty case is reported with notifyDataSetInvalidated.
        adapter.clear();

        if (results != null && results.count > 0) {
            //noinspection unchecked
            adapter.addAll((List<ContactType>) results.values);
        }
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    private List<ContactType> queryContacts(String query) {
        StringBuffer sb = new StringBuffer();
        // Each whitespace-separated word becomes a prefix term: "jo sm" gives "jo* sm*", and an
        // empty query gives "*".
        String[] splits = query.split("\\s+");
        for (String s : splits) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(s).append("*");
        }
        List<ContactType> results = new ArrayList<>();
        GenericRawResults<String[]> rawResults = null;
        try {
            try {
                ContactDao contactDao = DaoFactory.getContactDao(adapter.contactSource.getConnection());
                SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(adapter.contactSource.getConnection());
                // the search text is bound as a parameter, not spliced into the SQL
                rawResults = contactDao.queryRaw("SELECT * FROM contact_search WHERE  contact_search " +
                        "MATCH ? ORDER BY name DESC", sb.toString());
                // Columns are read by index in this order: phone, name, aliases, picture URI,
                // picture alternates, emails, group id. The column order of contact_search has to
                // match it.
                for (String[] resultArray : rawResults) {
                    String phoneNumber = resultArray[0];
                    String name = resultArray[1];
                    String aliases = resultArray[2];
                    String profilePictureUri = resultArray[3];
                    String profilePictureAlternates = resultArray[4];
                    String emails = resultArray[5];
                    String groupId = resultArray[6];
                    // A row with a group id stands for a split group, which is loaded by that id
                    // and added only when the adapter shows groups; every other row is built into
                    // a Contact with a normalized phone number.
                    if(groupId != null) {
                        if(adapter.showGroups) {
                            results.add(splitGroupDao.queryForId(groupId));
                        }
                    } else {
                        Contact contact = new Contact();
                        contact.setPhoneNumber(ContactUtils.normalizePhoneNumber(phoneNumber));
                        contact.setName(name);
                        contact.setAliases(aliases);
                        contact.setProfilePictureUri(profilePictureUri);
                        contact.setProfilePictureAlternates(profilePictureAlternates);
                        contact.setEmails(emails);
                        results.add(contact);
                    }

                }
            } finally {
                // The raw results hold database resources and are closed even when iteration
                // throws.
                if (rawResults != null) {
                    rawResults.close();
                }
            }
        } catch (Exception e) {
            // Any failure is logged under the adapter's tag, and the rows collected before it are
            // still returned.
            Log.e("SplitContactListAdapter", "", e);
        }
        return results;
    }
}

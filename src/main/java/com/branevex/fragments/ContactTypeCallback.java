/*
 * Callback that receives a chosen ContactType and supplies an OrmLite ConnectionSource.
 */
package com.branevex.fragments;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.ContactType;

public interface ContactTypeCallback {
    void onContactTypeSelected(ContactType contactType);
    ConnectionSource getConnection();
}

package com.branevex.db.model;

/**
 * A row of the split contact lists: a single contact or a split group.
 */
public interface ContactType {

    String getName();

    String getProfilePictureUri();
}

/*
 * Static helpers that connect the device address book with the app's own contact records and
 * search table. Phone numbers are normalized using India as the default region, and contact photos
 * are shrunk, cached as PNG files under "contacts/<phone contact id>" in app storage, and later
 * read back by the same key for display. mergeContact either builds a new Contact from an
 * address-book entry or folds that entry's name, photo and e-mails into an existing one.
 * rebuildContactSearchIndex clears and refills the contact_search table from every contact and
 * every undeleted, non-adhoc group, while the two small SQL helpers adjust single rows of that
 * table.
 */
package com.branevex.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.ImageView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.branevex.AppUtils;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.Phone;
import com.branevex.db.model.SplitGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * Returns null for null or empty input and when the number can't be parsed; otherwise the
     * international form with all whitespace removed, e.g. "98765 43210" parses with region "IN",
     * formats as "+91 98765 43210" and is returned as "+919876543210".
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        if (StringUtils.isNotEmpty(phoneNumber)) {
            // Parse as an Indian number and format it internationally, without whitespace.
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            try {
                Phonenumber.PhoneNumber number = util.parse(phoneNumber, "IN");
                String e164 = util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                // If formatting yields nothing, the raw input is returned instead, still with its
                // whitespace stripped.
                if (e164 == null || e164.length() == 0) {
                    e164 = phoneNumber;
                }

                return e164.replaceAll("\\s+", "");
            } catch (NumberParseException e) {
                // DO nothing and break out, return null as we could not normalize the phone number.
            }
        }

        return null;
    }

    /**
     * @param phoneNumber
     * @return phoneNumber without the +91 part.
     */
    public static String stripIndianCode(String phoneNumber) {
        if (phoneNumber != null) {
            // Only a leading "+91" is removed, e.g. "+919876543210" becomes "9876543210"; other
            // forms such as "0091..." or "91..." pass through unchanged.
            if (phoneNumber.startsWith("+91"))
                phoneNumber = phoneNumber.substring(3);
        }
        return phoneNumber;
    }

    /**
     * Returns a bitmap scaled toward 240dp, decoded from the address book's high-resolution photo,
     * or from the locally cached thumbnail when the address book has none; returns null if neither
     * exists or anything fails.
     */
    public static Bitmap loadContactPhoto(Context context, ContentResolver cr, String phoneContactId) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            // A null or non-numeric phoneContactId makes parseLong throw; the catch below turns
            // that into a null result.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(phoneContactId));
            is = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, true);
            if (is != null) {
                int thumbSize = (int)AppUtils.dpToPxFloat(context, 240);

                BitmapFactory.Options o = new BitmapFactory.Options();
                // First pass reads only the image dimensions; the stream is consumed by it, so it
                // is closed here and reopened before the real decode.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, o);
                is.close();

                int width_tmp = o.outWidth, height_tmp = o.outHeight;
                int scale = 1;


                if (thumbSize > 0 || thumbSize > 0) {
                    // Integer division picks a whole-number downsampling factor from the smaller
                    // ratio, e.g. a 960x1280 photo with a 480px target gives min(2, 2) = 2,
                    // halving both sides. A photo smaller than the target gives 0, which
                    // BitmapFactory handles as no downsampling.
                    scale = Math.min(width_tmp / thumbSize, height_tmp / thumbSize);
                }

                o.inJustDecodeBounds = false;
                o.inSampleSize = scale;
                o.inPurgeable = true;

                is = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, true);
                bm = BitmapFactory.decodeStream(is, null, o);
            } else {
                // Load the locally cached thumbnail for that phone contact.
                AppFileStorage appFileStorage = new AppFileStorage(context);

                File cachedThumbail = null;
                if (StringUtils.isNotEmpty(phoneContactId)) {
                    // Same key that cacheContactPhoto writes to, so this finds a thumbnail only if
                    // that method succeeded earlier for this id.
                    cachedThumbail = appFileStorage.getFile("contacts/" + phoneContactId);
                }

                if (cachedThumbail!=null && cachedThumbail.exists()) {
                    bm = BitmapFactory.decodeFile(cachedThumbail.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // Ignore and return whatever was loaded so far.
        } finally {
            // Closes whichever stream is still open, including the reopened one from the second
            // decode pass.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
        return bm;
    }

    /**
     * This returns true if contact photo is cached to local storage, false otherwise.
     * If the contact does not contain photo, it returns false.
     */
    public static boolean cacheContactPhoto(Context context, ContentResolver cr, String phoneContactId) {
        // Tries the small thumbnail first and the high-resolution photo only if no thumbnail
        // stream is returned; isDisplayPhoto records which one opened so the second decode pass
        // reopens the same source.
        InputStream is = null;
        FileOutputStream os = null;
        try {
            Uri uri = null;
            try {
                // If parsing the id fails, uri stays null, the fallback open below also throws, is
                // stays null, and the method returns false.
                uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(phoneContactId));
                // We pass in the second param as false, because we would happity load low-res thumbnail.
                is = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
            } catch (Exception e) {

            }
            boolean isDisplayPhoto = false;
            if (is == null) {
                try {
                    // The second param is true, to open the high-res display photo.
                    is = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, true);
                    isDisplayPhoto = true;
                } catch (Exception e) {

                }
            }

            if (is != null) {
                try {
                    // Only small (32dp) thumbnails are cached.
                    int thumbSize = (int)AppUtils.dpToPxFloat(context, 32);

                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, o);
                    is.close();

                    int width_tmp = o.outWidth, height_tmp = o.outHeight;
                    int scale = 1;


                    if (thumbSize > 0 || thumbSize > 0) {
                        // Same downsampling rule as in loadContactPhoto, e.g. a 96x96 thumbnail
                        // with a 64px target gives 96/64 = 1, so it is decoded at full size.
                        scale = Math.min(width_tmp / thumbSize, height_tmp / thumbSize);
                    }

                    o.inJustDecodeBounds = false;
                    o.inSampleSize = scale;
                    o.inPurgeable = true;

                    is = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri, isDisplayPhoto);
                    Bitmap thumbnail = BitmapFactory.decodeStream(is, null, o);

                    if (thumbnail!=null) {
                        try {
                            // Compress this thumbnail and save it to local app storage.
                            AppFileStorage appFileStorage = new AppFileStorage(context);
                            // The file name is the phone contact id, which is the key
                            // loadContactPhoto and setContactImage later look up.
                            os = appFileStorage.openOutputStream("contacts/" + phoneContactId);
                            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, os);
                        } catch (Exception e) {
                            // Any failure while opening or writing the file reports false, so
                            // callers can avoid storing a photo key that has no file behind it.
                            return false;
                        } finally {
                            if (os!=null) {
                                try {
                                    os.close();
                                } catch (IOException ex) {

                                }
                            }
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
        // Reached only when a thumbnail was decoded and compressed without an exception.
        return true;
    }


    /**
     * If fromPhoneContact is true, a new {@link Contact} is created from the phone contact's data and returned,
     * or null if the phone contact is not found.
     *
     * Otherwise the phone contact's name, photo and e-mail addresses are merged into the given contact, which is
     * returned if anything changed, or null if nothing did.
     */
    public static Contact mergeContact(Context context, ContentResolver contentResolver,
                                       Contact contact, Phone phone, boolean fromPhoneContact) {
        Contact newContact = null;

        // Looks up the address-book row whose _ID equals the phone's contact id; at most one row
        // is expected, but the merge branch loops over all rows returned.
        Cursor contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + " = ?",
                new String[] {""+phone.getPhoneContactId()},
                null);
        try {
            if (fromPhoneContact) {
                // Only the first matching row is used; with no match newContact stays null and
                // null is returned.
                if (contactCursor.moveToNext()) {
                    String contactName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // The contact's _ID, not a real URI, serves as the photo key, because cached
                    // files are named by that id.
                    String photoUri = String.valueOf(contactCursor.getLong(contactCursor.getColumnIndex(ContactsContract.Contacts._ID)));

                    if (StringUtils.isNotEmpty(photoUri)) {
                        // The key is kept only if a thumbnail was actually cached, so
                        // setContactImage never gets a key without a file.
                        if (!cacheContactPhoto(context, contentResolver, photoUri)) {
                            photoUri = null;
                        }

                    }

                    // Set email addresses of phone contact in Contact object.

                    Cursor emailCur = contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[] {phone.getPhoneContactId()+""}, null);
                    List<String> emailIds = new ArrayList<String>();
                    StringBuilder emailIdsStr = new StringBuilder("");
                    try {
                    while (emailCur.moveToNext()) {
                        String email = emailCur.getString(
                                emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                        if (emailIds.size()==0) {
                            emailIdsStr.append(email);
                            emailIds.add(email.toLowerCase());
                        } else if (emailIds.size()>0 && !emailIds.contains(email.toLowerCase())) {
                            emailIdsStr.append(",").append(email);
                            emailIds.add(email.toLowerCase());
                        }
                    }
                    } finally {
                        emailCur.close();
                    }

                    newContact = new Contact();
                    newContact.setName(contactName);
                    newContact.setPhoneNumber(phone.getPhoneNumber());
                    newContact.setProfilePicture(photoUri);
                    newContact.setEmails(emailIdsStr.toString());

                    newContact.setIsMe(false);
                    newContact.setDateCreated(System.currentTimeMillis());
                    newContact.setDateModified(System.currentTimeMillis());
                }
            } else {
                // Tracks whether any field of the existing contact changed; the result is null
                // unless this becomes true.
                boolean dirty = false;

                while (contactCursor.moveToNext()) {
                    String phoneContactName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String phoneContactPhotoUri = String.valueOf(contactCursor.getLong(contactCursor.getColumnIndex(ContactsContract.Contacts._ID)));
                    // The photo is cached only when the existing contact has no picture, so an
                    // existing picture is never replaced.
                    if (StringUtils.isEmpty(contact.getProfilePicture()) && StringUtils.isNotEmpty(phoneContactPhotoUri)) {
                        if (!cacheContactPhoto(context, contentResolver, phoneContactPhotoUri)) {
                            phoneContactPhotoUri = null;
                        }
                    }

                    if (StringUtils.isNotEmpty(contact.getName())) {
                        // A different address-book name does not overwrite the stored name; it is
                        // added to the comma-separated aliases instead.
                        if (!contact.getName().equals(phoneContactName)) {
                            String aliases = contact.getAliases();
                            if (StringUtils.isNotEmpty(aliases)) {
                                String updatedAliases = mergeAliases(aliases, phoneContactName);
                                // mergeAliases returns null when the alias list would be
                                // unchanged, so dirty is set only for a real change.
                                if (StringUtils.isNotEmpty(updatedAliases)) {
                                    contact.setAliases(updatedAliases);
                                    dirty = true;
                                }
                            } else {
                                contact.setAliases(phoneContactName);
                                dirty = true;
                            }
                        }
                    } else {
                        contact.setName(phoneContactName);
                        dirty = true;
                    }

                    // phoneContactPhotoUri is null here only when caching was tried and failed; if
                    // the contact already had a picture, the isEmpty check stops the update.
                    if (phoneContactPhotoUri!=null && StringUtils.isEmpty(contact.getProfilePicture())) {
                        contact.setProfilePicture(phoneContactPhotoUri);
                        dirty = true;
                    }

                    Cursor emailCur = contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[] {phone.getPhoneContactId()+""}, null);
                    List<String> existingEmailIds = new ArrayList<String>();
                    if (StringUtils.isNotEmpty(contact.getEmails())) {
                        // Existing e-mails are lowercased so the comparison below ignores case;
                        // empty pieces from extra commas are skipped.
                        String[] existingEmailIdsArr = contact.getEmails().split(",");
                        for (int i=0; i<existingEmailIdsArr.length;i++) {
                            if (StringUtils.isNotEmpty(existingEmailIdsArr[i])) {
                                existingEmailIds.add(existingEmailIdsArr[i].toLowerCase());
                            }
                        }
                    }
                    StringBuilder newEmailIdsStr = new StringBuilder("");

                    boolean isFirstItemAdded = false;
                    while (emailCur.moveToNext()) {
                        String email = emailCur.getString(
                                emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                        if (!existingEmailIds.contains(email.toLowerCase())) {
                            if (isFirstItemAdded)
                                newEmailIdsStr.append(",");
                            else
                                isFirstItemAdded = true;

                            newEmailIdsStr.append(email);
                        }
                    }
                    if (StringUtils.isNotEmpty(newEmailIdsStr.toString())) {
                        if (StringUtils.isNotEmpty(contact.getEmails())) {
                            contact.setEmails(contact.getEmails() + "," + newEmailIdsStr.toString());
                            dirty = true;
                        } else {
                            contact.setEmails(newEmailIdsStr.toString());
                            dirty = true;
                        }
                    }
                    emailCur.close();

                    //Set dirty true based on if new Email IDs are added.
                }
                // A null result tells the caller there is nothing to save; otherwise the
                // modification time is refreshed.
                if (!dirty) {
                    contact = null;
                } else {
                    contact.setDateModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // Any failure discards the merge result, though fields set on the passed-in contact
            // before the failure remain changed.
            Log.e("ContactUtils", "", e);
            contact = null;
        } finally {
            contactCursor.close();
        }

        // In create mode the result is always newContact, which overrides the null set by the
        // catch block.
        if (fromPhoneContact) {
            contact = newContact;
        }
        return contact;
    }

    /**
     * Splits the list on commas, drops exact repeats and appends newAlias if no entry matches it
     * ignoring case; returns null when the rebuilt string equals the input.
     */
    private static String mergeAliases(String aliases, String newAlias) {
        String[] matchValues = aliases.split(",");
        boolean aliasFound = false;
        List<String> matchedWordsList = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        for (String matchValue : matchValues) {
            // Repeat detection here is case-sensitive, unlike the newAlias check, e.g. "x,x,X"
            // rebuilds to "x,X".
            if (matchedWordsList.contains(matchValue)) {
                continue;
            }

            matchedWordsList.add(matchValue);

            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(matchValue);

            if (!aliasFound && matchValue.equalsIgnoreCase(newAlias)) {
                aliasFound = true;
            }
        }

        if (!aliasFound) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(newAlias);
        }

        String newAliases = sb.toString();
        // Example: "x,y" with newAlias "Y" rebuilds to "x,y", equal to the input, so null is
        // returned; "x,x" with newAlias "z" gives "x,z".
        if (newAliases.equals(aliases)) {
            return null;
        } else {
            return newAliases;
        }
    }

    /**
     * Deleting all rows first keeps a rebuild from duplicating entries; a failure of the delete or
     * either list query ends the rebuild, while a failure on one row is logged and skipped.
     */
    public static void rebuildContactSearchIndex(ContactDao contactDao, com.branevex.db.SplitGroupDao splitGroupDao) {
        try {
            contactDao.executeRaw("delete from contact_search");

            List<Contact> contacts = contactDao.queryForAll();
            if (contacts != null) {
                for (Contact contact : contacts) {
                    try {
                        // Null fields become empty strings so each inserted column gets a value.
                        String name = contact.getName() == null ? "" : contact.getName();
                        String aliases = contact.getAliases() == null ? "" : contact.getAliases();;
                        String profilePictureUri = contact.getProfilePicture() == null ? "" : contact.getProfilePicture();
                        String profilePictureUriAlternates = contact.getProfilePictureAlternates() == null ? "" : contact.getProfilePictureAlternates();
                        String emailIds = contact.getEmails() == null ? "" : contact.getEmails();

                        contactDao.executeRaw(
                                "INSERT INTO contact_search " +
                                        "(phone_number, name, aliases, profile_pic_uri, profile_pic_uri_alternates, email_ids) " +
                                        "VALUES " +
                                        "(?, ?, ?, ?, ?, ?)",
                                String.valueOf(contact.getStrippedPhoneNumber()), sanitizeSearchText(name), sanitizeSearchText(aliases), profilePictureUri, profilePictureUriAlternates, emailIds);
                    } catch (Exception e) {
                        Log.e("ContactUtils", "Exception while indexing contacts into contact_search table.", e);
                    }
                }
            }

            List<SplitGroup> splitGroups = splitGroupDao.getAllUndeletedGroups();
            if (splitGroups != null) {
                for (SplitGroup splitGroup : splitGroups) {
                    try {
                        // Only named, non-adhoc groups are indexed, with just a name and
                        // split_group_id and no phone number.
                        if (!splitGroup.isAdhoc()) {
                            contactDao.executeRaw(
                                    "INSERT INTO contact_search " +
                                            " ( name, split_group_id)" +
                                            " VALUES " +
                                            "(?, ?)",
                                    sanitizeSearchText(splitGroup.getGroupName()), String.valueOf(splitGroup.getSplitGroupId()));

                        }
                    } catch (Exception e) {
                        Log.e("ContactUtils", "Exception while indexing groups into contact_search table.", e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ContactUtils", "", e);
        }
    }

    private static String sanitizeSearchText(String text) {
        // Each character other than an ASCII letter, digit or comma becomes a space, so length is
        // preserved, e.g. "O'Neil-Ray" becomes "O Neil Ray"; letters outside ASCII become spaces
        // as well.
        return text != null ? text.replaceAll("[^a-zA-Z0-9,]", " ") : text;
    }

    /**
     * Stores name and phone number as given, without sanitizing; an SQLException is printed, not
     * thrown.
     */
    public static void insertSearchEntry(ContactDao contactDao, String name, String phoneNumber) {
        try {
            contactDao.executeRaw("insert into contact_search (name, phone_number) values (?,?)", name, phoneNumber);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void updateSearchName(ContactDao contactDao, String name, String phoneNumber) {
        try {
            // Matches rows by exact phone_number; if none match, nothing changes and no error is
            // reported.
            contactDao.executeRaw("update contact_search set name=? where phone_number=?", name, phoneNumber);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * profilePictureUri is the cache key written by cacheContactPhoto; a missing key, missing file
     * or undecodable file falls back to the defaultImageRes drawable.
     */
    public static void setContactImage(Context context, ImageView iv, String profilePictureUri, int defaultImageRes, int dpSize) {
        Bitmap bm = null;
        int thumbSize = (int)AppUtils.dpToPxFloat(context, dpSize);

        AppFileStorage appFileStorage = new AppFileStorage(context);
        File file = null;
        if (StringUtils.isNotEmpty(profilePictureUri)) {
            file = appFileStorage.getFile("contacts/" + profilePictureUri);
        }
        if (file!=null && file.exists()) {
            bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(), defaultImageRes);
        }
        // The dp size converted to pixels is halved and passed to the rounding helper, e.g. 40dp
        // at a density of 2 gives 80px and a value of 40.
        Bitmap processedBitmap = BitmapUtils2.toRoundedBitmap(bm, (int)(thumbSize/2f));
        iv.setImageBitmap(processedBitmap);
    }
}

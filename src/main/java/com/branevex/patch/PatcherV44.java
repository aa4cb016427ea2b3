/*
 * Runs two one-off repairs inside one try, so a failure in the first skips the second. The first
 * applies when the stored preferences show a phone number and name that are set, synced and
 * verified: the me-contact and the user are then marked verified and placeholder names are
 * cleared. The second imports message templates for one sender address from a stored file, but
 * only if none exist for that address.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.ContactDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.User;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV44 extends BasePatcher {

    public static final String TAG = "PatcherV44";

    @Override
    public void apply() {
        try {
            {
                // first of all lets fix the user account data inconsistency
                // between user object and contact object.
                String phoneNumber = AppUtils.getStringPrefWithDefault(getContext(), "my_phone_number", "");
                String myName = AppUtils.getStringPrefWithDefault(getContext(), "my_name", "");
                boolean phoneSynced = AppUtils.getBoolPref(getContext(), "phone_synced", false);
                boolean phoneVerified = AppUtils.getBoolPref(getContext(), "phone_verified", false);
                // All four preference checks must pass. Empty strings and false are the defaults,
                // so a missing number, name or flag skips the whole block.
                if (StringUtils.isNotEmpty(phoneNumber) && StringUtils.isNotEmpty(myName) &&
                        phoneSynced && phoneVerified) {
                    ContactDao contactDao = DaoFactory.getContactDao(connectionSource);
                    UserDao userDao = DaoFactory.getUserDao(connectionSource);
                    Contact meContact = contactDao.getFirstMeContact();
                    // A missing me-contact is skipped, and one already verified is not rewritten.
                    if (meContact != null && !meContact.isVerified()) {
                        meContact.setVerified(true);
                        contactDao.update(meContact);
                    }
                    User user = getUser();
                    if (user != null) {
                        String firstName = user.getFirstName();
                        String lastName = user.getLastName();
                        // Names equal to the placeholder words, in any letter case, are blanked in
                        // memory only.
                        if ("first".equalsIgnoreCase(firstName)) {
                            user.setFirstName("");
                        }
                        if ("last".equalsIgnoreCase(lastName)) {
                            user.setLastName("");
                        }
                        // This is the only save of the user here. The blanked names reach the
                        // database only when the mobile flag was still false.
                        if (!user.isMobileVerified()) {
                            user.setMobileVerified(true);
                            userDao.update(user);
                        }
                    }
                }
            }
            // lets import the wallet message templates for MONVEW
            {
                MsgTemplateDao msgTemplateDao = DaoFactory.getMsgTemplateDao(connectionSource);
                List<MsgTemplate> mobikwikTemplateList = msgTemplateDao.getTemplatesForAddress("MONVEW");
                // if there are existing templates found, we skip the import.
                if (mobikwikTemplateList == null || mobikwikTemplateList.size() == 0) {
                    MsgTemplate[] mobikwikTemplates = SecureKeyStore.load(getStorage(), "mv_templates.json", MsgTemplate[].class);
                    // A null load imports nothing. createOrUpdate overwrites a template whose id
                    // already exists instead of adding a second row.
                    if (mobikwikTemplates != null) {
                        for (MsgTemplate template : mobikwikTemplates) {
                            msgTemplateDao.createOrUpdate(template);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "error running the PatcherV44", e);
        }
    }
}

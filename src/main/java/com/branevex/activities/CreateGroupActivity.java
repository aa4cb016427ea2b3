/*
 * Creates a new split group or edits an existing one, with a name, a list of member contacts and
 * an optional square picture. For an existing group, loadData reads the group and its members,
 * leaving out the member whose phone number matches the user's own contact, and initializeView
 * fills the form. Picking a picture starts a crop. The crop result is shrunk, compressed and
 * written under the group id in the split_group_pics directory. saveItem checks the name, the
 * member count and, for new groups, name uniqueness, then hands everything to SaveGroupTask.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.soundcloud.android.crop.Crop;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.transactions.SplitContactAdapter;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.fragments.ContactTypeCallback;
import com.branevex.passcodelock.PasscodeManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.tasks.SaveGroupTask;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends BaseActivity implements ContactTypeCallback {
    TextView msgText;
    ProgressBar progressBar10;
    EditText groupNameInput;
    AutoCompleteTextView memberSearch;
    LinearLayout membersContainer;
    /**
     * Contacts currently in the group, in display order. Starts empty and is replaced by loadData
     * for an existing group.
     */
    List<ContactType> members = new ArrayList<ContactType>();
    TextView myInitial;
    /**
     * Read from the intent and true when the extra is absent. It decides whether loadData runs and
     * whether the name-uniqueness check applies.
     */
    boolean isNewGroup;
    String groupName;
    /**
     * For a new group, a fresh id built from the user id and the current time. It also names the
     * group picture file.
     */
    String groupId;

    LinearLayout youLayout;
    LinearLayout groupPictureLayout;
    ImageView groupPicture;
    private SplitGroup splitGroup;
    /**
     * Set when a member is added; it makes back press ask before discarding.
     */
    boolean hasChanges;
    /**
     * Set as soon as a pick or crop result arrives, even a failed one, and passed to
     * SaveGroupTask.
     */
    boolean pictureChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        youLayout = (LinearLayout)findViewById(R.id.youLayout);
        groupNameInput = (EditText)findViewById(R.id.groupName);
        LayerDrawable background = (LayerDrawable) youLayout.getBackground();
        AppUtils.setCircleColor(background, R.drawable.circle_dynamic_color, getResources().getColor(R.color.branevex_accent_color2));
        memberSearch = (AutoCompleteTextView)findViewById(R.id.searchBx);
        SplitContactAdapter splitContactAdapter = new SplitContactAdapter(this, this, false);
        memberSearch.setAdapter(splitContactAdapter);
        membersContainer = (LinearLayout)findViewById(R.id.membersContainer);
        msgText = (TextView) findViewById(R.id.msgText);
        myInitial = (TextView) findViewById(R.id.myInitial);
        progressBar10 = (ProgressBar) findViewById(R.id.msgProgressBar);
        // getExtras must not be null here, so the intent has to carry at least one extra.
        isNewGroup = getIntent().getExtras().getBoolean("PROPERTY_NEW_GROUP_CREATION", true);
        groupId = getIntent().getExtras().getString("PROPERTY_SPLIT_GROUP_ID", null);
        groupPictureLayout = (LinearLayout) findViewById(R.id.groupPictureLayout);
        groupPicture = (ImageView) findViewById(R.id.groupPic);
        if(isNewGroup) {
            // Overwrites any group id passed in, so a new group does not reuse one. The id
            // combines the current user's id with the current time in milliseconds.
            groupId = getCurrentUser().getId() + System.currentTimeMillis() + "";
        }
        // The avatar shows the upper-cased first letter of the first name, or "U" when there is
        // none.
        if(StringUtils.isNotEmpty(getCurrentUser().getFirstName())){
            myInitial.setText(getCurrentUser().getFirstName().substring(0,1).toUpperCase());
        } else {
            myInitial.setText("U");
        }

        groupPictureLayout.setOnClickListener(new CreateGroupCropClickListener(this));
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.create_group);
    }

    @Override
    public boolean isDeleteEnabled() {
        return false;
    }

    @Override
    public boolean isSaveEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        // Only an existing group with an id is loaded; a new group starts with the empty member
        // list.
        if(!isNewGroup && StringUtils.isNotEmpty(groupId)) {
            try {
                ContactDao contactDao = DaoFactory.getContactDao(getConnection());
                SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(getConnection());
                SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(getConnection());
                Contact meContact = contactDao.getFirstMeContact();
                splitGroup = splitGroupDao.queryForId(groupId);
                groupName = splitGroup.getGroupName();
                // This local list shadows the field, which is reached through this.members.
                List<SplitGroupMember> members = splitGroupMemberDao.getBySplitGroupId(groupId);
                // If the group has no member rows, the field keeps its initial empty list.
                if(members!= null && members.size() > 0) {
                    this.members = new ArrayList<ContactType>();
                    for(SplitGroupMember member : members) {
                        // The member whose phone number equals that of the first "me" contact is
                        // skipped. Every other member is fetched as a Contact keyed by phone
                        // number.
                        if(!member.getPhoneNumber().equals(meContact.getPhoneNumber())) {
                            Contact contact = contactDao.queryForId(member.getPhoneNumber());
                            this.members.add(contact);
                        }
                    }
                }
            } catch (SQLException e) {
                Log.e("WhizLib", "", e);
            }
        }
    }

    /**
     * Returns a file URI for <downloadPic>.jpg in split_group_pics, or null when that directory is
     * unavailable. The file itself need not exist.
     */
    public static Uri getGroupPicUri(AppFileStorage fileStorage, String downloadPic) {
        Uri uri = null;
        File directory = fileStorage.getDirectory("split_group_pics",false);
        if(null != directory){
            uri = Uri.fromFile(new File(directory,downloadPic+".jpg"));
        }
        return uri;
    }

    private void cropPicture(Uri data){
        // Every crop writes to the same "cropped" file in the cache directory.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(data, destination).asSquare().start(this);
    }

    private void handleCropResult(int resultCode,
                                  Intent result) {
        if (resultCode == RESULT_OK) {
            // The cropped file is first re-encoded into the group picture file, then shown from
            // that file so the view matches what was saved.
            saveGroupPicture(Crop.getOutput(result).getPath());
            groupPicture.setImageURI(getGroupPicUri(storage, groupId));
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PasscodeManager manager = (PasscodeManager) PasscodeManagerHolder.getInstance().getManager();
        // Runs for every result, before the request code is checked.
        manager.markUnlocked();
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            pictureChanged = true;
            // Without returned data, the existing group picture file is used as the crop source.
            if (data != null ) {
                cropPicture(data.getData());
            } else {
                cropPicture(getGroupPicUri(storage, groupId));
            }
        }else if(requestCode == 6709) {
            pictureChanged = true;
            handleCropResult(resultCode, data);
        }
    }
    private void saveGroupPicture(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int origWidth = options.outWidth ;
        int origHeight = options.outHeight;
        // The sample size is the smaller of the two size ratios to 600. Example: 2400x1800 gives 4
        // and 3, so 3, which BitmapFactory rounds down to 2. An image under 600 on either side
        // gives 0, which decodes at full size.
        int widthscale = origWidth / 600;
        int heightscale  = origHeight/ 600;
        int scale = Math.min(widthscale,heightscale);

        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPurgeable = true;

        Bitmap scaledBmp = BitmapFactory.decodeFile(imagePath, options);
        // A file that cannot be decoded gives null, and nothing is written.
        if(scaledBmp!=null){
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Encodes to JPEG at quality 50 in memory, then copies it to <groupId>.jpg in
            // 4096-byte chunks.
            scaledBmp.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());

            OutputStream outputStream = null;
            byte[] bytes = new byte[4096];
            try {
                AppFileStorage fileStorage = new AppFileStorage(context);
                File directory = fileStorage.getDirectory("split_group_pics",false);
                if(directory!=null){
                    outputStream = new FileOutputStream(new File(directory, groupId + ".jpg"));
                    int read;
                    while ((read = inputStream.read(bytes)) > 0) {
                        outputStream.write(bytes, 0, read);
                    }
                    // Closed here on success. The finally block closes it again, which has no
                    // effect on an already closed FileOutputStream, and also covers the error
                    // path.
                    outputStream.close();
                }
            } catch (Exception e) {
                Log.e("WhizLib", "error when compressing image", e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("WhizLib", "error when closing image file", e);
                    }
                }
            }
        }
    }

    @Override
    public void initializeView() {
        // The form is filled only for an existing group whose name loaded. The member views are
        // cleared first so a repeat call does not duplicate them.
        if(!isNewGroup && StringUtils.isNotEmpty(groupName) && members != null) {
            groupNameInput.setText(groupName);
            membersContainer.removeAllViews();
            for(ContactType member : members) {
                addMemberView(member);
            }

        }
        // The picture is shown for both new and existing groups whenever a file for groupId
        // exists.
        Uri groupPicUri = CreateGroupActivity.getGroupPicUri(storage,groupId);
        if (groupPicUri != null) {
            File imageFile = new File(groupPicUri.getPath());
            if (imageFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                groupPicture.setImageBitmap(myBitmap);
            }
        }
    }

    @Override
    protected boolean saveItem() {
        AppUtils.hideSoftKeyboard(this, groupNameInput.getWindowToken());
        // This local name shadows the field, so the text as typed now is what gets checked and
        // saved.
        String groupName = groupNameInput.getText().toString();
        if(StringUtils.isEmpty(groupName)) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getResources().getString(R.string.alert_enter_group_name))
                    .setPositiveButton(R.string.ok, new CreateGroupDialogDismissListener(this))
                    .show();
            groupNameInput.requestFocus();
            return false;
        }
        // A group needs at least one member besides the user.
        if(members.size() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(getResources().getString(R.string.alert_add_a_contact))
                    .setPositiveButton(R.string.ok, new CreateGroupAlertDismissListener(this))
                    .show();
            memberSearch.requestFocus();
            return false;
        }

        if(isNewGroup) {
            try {
                SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(getConnection());
                // Name uniqueness is checked only for new groups. If the lookup throws, the error
                // is logged and saving goes ahead.
                SplitGroup splitGroupExist = splitGroupDao.getByGroupName(groupName);
                if(splitGroupExist != null) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.alert)
                            .setMessage(getResources().getString(R.string.alert_group_name_already_present))
                            .setPositiveButton(R.string.ok, new CreateGroupInfoDismissListener(this))
                            .show();
                    return false;
                }
            } catch (SQLException e) {
                Log.e("WhizLib", "", e);
            }
        }
        // Runs on the thread-pool executor. Returning true means the checks passed, not that the
        // save has finished.
        SaveGroupTask saveGroupTask = new SaveGroupTask(this, getConnection(), msgText, progressBar10, isNewGroup, groupName, members, groupId, pictureChanged);
        saveGroupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    @Override
    public void onContactTypeSelected(ContactType c) {
        // The already-present check applies both when creating and when editing a group.
        if(members.contains(c)) {
            // Duplicates are found with contains, so detection depends on how ContactType defines
            // equals. A duplicate changes nothing.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getResources().getString(R.string.alert_contact_already_present))
                    .setPositiveButton(R.string.ok, new CreateGroupWarningDismissListener(this))
                    .show();
        } else {
            // The view is added before the list entry. Both must stay in step, because the remove
            // listener receives the view and the contact together.
            addMemberView(c);
            members.add(c);
            AppUtils.hideSoftKeyboard(this, memberSearch.getWindowToken());
            hasChanges = true;
        }
    }

    private void addMemberView(ContactType c) {
        LayoutInflater inflater = this.getLayoutInflater();
        View memberLayout = inflater.inflate(R.layout.create_group_new_member, membersContainer, false);
        ImageView memberImage = (ImageView)memberLayout.findViewById(R.id.profilePic);
        // Every ContactType passed here must be a Contact, or the cast throws.
        Contact contact = (Contact) c;
        ContactUtils.setContactImage(this, memberImage, contact.getProfilePicture(), R.drawable.ic_split_silhoutte, 32);
        TextView contactName = (TextView)memberLayout.findViewById(R.id.memberName);
        contactName.setText(contact.getName());
        ImageView removeButton = (ImageView)memberLayout.findViewById(R.id.removeBtn);
        removeButton.setOnClickListener(new CreateGroupContactRemoveListener(this, memberLayout, c));
        // Clears the search box after each member is added.
        memberSearch.setText("");
        membersContainer.addView(memberLayout);
    }

    @Override
    public void onBackPressed() {
        // Only unsaved member additions trigger the prompt; otherwise the activity finishes
        // straight away.
        if(hasChanges) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getResources().getString(R.string.alert_unsaved_changes))
                    .setPositiveButton(R.string.ok, new CreateGroupDismissFinishListener(this))
                    .setNegativeButton(R.string.cancel, new CreateGroupErrorDismissListener(this))
                    .show();
        } else {
            finish();
        }

    }
}

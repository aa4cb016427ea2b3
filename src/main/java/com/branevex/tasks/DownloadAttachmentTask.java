/*
 * Downloads one attachment for a transaction into app storage. The URL is reduced to its last path
 * segment. A CloudFile row whose origin id is the transaction id and whose server file name
 * matches supplies the bucket and the local file name. Without a match, the file comes from a
 * fixed bucket and is saved under attach_bills. The task's result is the response code from
 * ServerUtilities.download.
 */
package com.branevex.tasks;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.ServerUtilities;
import com.branevex.activities.BaseActivity;
import com.branevex.db.CloudFileDao;
import com.branevex.db.model.CloudFile;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;

public class DownloadAttachmentTask  extends BaseAsyncTask<String, String, String> {

    private static final String TAG = DownloadAttachmentTask.class.getSimpleName();
    private BaseActivity activity;
    private UserTransaction transaction;

    @Override
    protected String doInBackground(String... path) {
        return downloadAttachment(path);
    }

    public DownloadAttachmentTask(BaseActivity activity, UserTransaction trxn) {
        this.activity = activity;
        this.transaction = trxn;
    }

    /**
     * Returns null for an empty URL, an empty string when the database lookup fails, and otherwise
     * the download's response code.
     */
    protected String downloadAttachment(String... params) {
        String imageUrl = params[0];
        CloudFile cFile = null;
        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        String responseCode = "";
        try {
            // Keeps only the name after the last separator, so "docs/bills/r1.png" becomes
            // "r1.png".
            int lastIndex = imageUrl.contains(File.separator) ? imageUrl.lastIndexOf(File.separator) : -1;
            if (lastIndex != -1) {
                imageUrl = imageUrl.substring(lastIndex + 1);
            }
            CloudFileDao cfDao = DaoFactory.getCloudFileDao(activity.getConnection());
            // Loads every CloudFile row and matches in memory, with both comparisons ignoring
            // case; the first match wins.
            List<CloudFile> cloudFiles = cfDao.queryForAll();
            for (CloudFile cf :cloudFiles) {
                if (String.valueOf(transaction.getId()).equalsIgnoreCase(cf.getOriginId()) &&
                        imageUrl.equalsIgnoreCase(cf.getServerFileName())) {
                    cFile = cf;
                    break;
                }
            }
            AppFileStorage appFileStorage = new AppFileStorage(activity);
            OutputStream out = null;
             if (cFile != null) {
                 String key = ServerUtilities.buildS3Url(cFile.getServerBucketName(), cFile.getServerFileName());
                 out = appFileStorage.openOutputStream(cFile.getLocalFileName());
                 responseCode = ServerUtilities.download(activity, key, out, null);
                 // The CloudFile row is removed only when the download returns "0"; any other code
                 // leaves the row in place.
                 if (responseCode.equalsIgnoreCase("0")) {
                     cfDao.delete(cFile);
                 }
             } else {
                 String key = ServerUtilities.buildS3Url("attachments.storage.example", imageUrl);
                 String fileName = File.separator + "attach_bills" + File.separator +
                         imageUrl;
                 out = appFileStorage.openOutputStream(fileName);
                 responseCode = ServerUtilities.download(activity, key, out, null);
             }
        } catch (SQLException e) {
            Log.e(TAG, "error while downloading attachment from cloud", e);
        }
        return responseCode;
    }

}

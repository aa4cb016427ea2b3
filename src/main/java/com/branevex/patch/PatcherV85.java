package com.branevex.patch;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.ServerUtilities;
import com.branevex.client.AssetDownloadClient;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.services.IndexingService;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ensure that notification metadata images are saved correctly
 * 
 */
public class PatcherV85 extends BasePatcher {
	
	public static final String TAG = PatcherV85.class.getSimpleName();
	
	@Override
	public void apply() {
		try {
			AppFileStorage appFileStorage = new AppFileStorage(context);
			List<String> downloadImages = new ArrayList<String>();
			List<NotificationMetaData> metaDataList = DaoFactory.getNotificationMetaDataDao(connectionSource).queryForAll();
			for(NotificationMetaData data : metaDataList) {
				if(data != null) {
					//do we have a file with the correct name in local storage
					File localFile = appFileStorage.getFile(data.getId()+"_notif_icon.jpg", false);
					// A file of 1000 bytes or less counts as broken, so it is deleted and queued
					// for download.
					if (localFile == null || !localFile.exists() || localFile.length() <= 1000) {
						//delete the old file if possible
						if (localFile != null) {
							localFile.delete();
						}
						// The "icon" prefix tells the download loop which local suffix to use; the
						// prefix is stripped again before the url is built.
						downloadImages.add("icon" + data.getIcon());
					} else {
						//this local file already exists - so lets rename it to the correct name
						String localImageFileName = data.getIcon();
						// ".jpg" is removed wherever it appears in the name, then the suffix is
						// added, e.g. "abc.jpg" becomes "abc_notif_icon.jpg".
						if (localImageFileName.contains(".jpg")) {
							localImageFileName = localImageFileName.replace(".jpg", "");
						}
						localImageFileName = localImageFileName + "_notif_icon.jpg";
						File fileToRename = appFileStorage.getFile(localImageFileName, false);
						if (fileToRename != null) {
							// The rename result is not checked. A failed rename leaves the file
							// under its id-based name.
							localFile.renameTo(fileToRename);
						}
					}
					//do we have a file with the correct name in local storage
					localFile = appFileStorage.getFile(data.getId()+"_notif_fg.jpg", false);
					if (localFile == null || !localFile.exists() || localFile.length() <= 1000) {
						//delete the old file if possible  
						if (localFile != null) {
							localFile.delete();
						}
						downloadImages.add("fg" + data.getLangFgImage(getContext()));
					} else {
						//this local file already exists - so lets rename it to the correct name
						String localImageFileName = data.getLangFgImage(getContext());
						if (localImageFileName.contains(".jpg")) {
							localImageFileName = localImageFileName.replace(".jpg", "");
						}
						localImageFileName = localImageFileName + "_notif_fg.jpg";
						File fileToRename = appFileStorage.getFile(localImageFileName, false);
						if (fileToRename != null) {
							localFile.renameTo(fileToRename);
						}
					}
				}
			}
			AssetDownloadClient assetDownloadClient = new AssetDownloadClient(context, this.user);
			//download any notification images that are missing or too small. Download only in the presence of network
			if (assetDownloadClient != null && AppUtils.isNetworkConnected(context) && downloadImages.size() > 0) {
				for (String missingImage : downloadImages) {
					String serverFilePath = missingImage;
					String localImageFileName = "";
					if (StringUtils.isNotEmpty(missingImage) && missingImage.startsWith("icon")) {
						serverFilePath = missingImage.substring("icon".length());
						localImageFileName = serverFilePath;
						if (localImageFileName.contains(".jpg")) {
							localImageFileName = localImageFileName.replace(".jpg", "");
						}
						localImageFileName = localImageFileName + "_notif_icon.jpg";
					} else if (StringUtils.isNotEmpty(missingImage)) {
						// Every queued entry starts with "icon" or "fg", so this branch strips the
						// two-character "fg" prefix.
						serverFilePath = missingImage.substring("fg".length());
						localImageFileName = serverFilePath;
						if (localImageFileName.contains(".jpg")) {
							localImageFileName = localImageFileName.replace(".jpg", "");
						}
						localImageFileName = localImageFileName + "_notif_fg.jpg";
					}
					String url = assetDownloadClient.getImageDownloadUrl(serverFilePath);
					if (StringUtils.isNotEmpty(url)) {
						String result = ServerUtilities.download(context, url, appFileStorage.openOutputStream(localImageFileName, false), null);
						//in case there is an error, we should check if there is an empty file and delete it
						if (!"0".equalsIgnoreCase(result)) {
							File localFile = appFileStorage.getFile(localImageFileName, false);
							if (localFile != null && localFile.exists()) {
								localFile.delete();
							}
						}
					}
				}
			}
		} catch(Exception ex) {
			Log.e(TAG, "error while patching the notification images", ex);
		}

		// This runs in its own try, so indexing restarts even if the image repair failed.
		try {
			//reset the last indexed date in the app property
			AppUtils.putLongPref(context, "index_lmd", 0L);
			//start the indexing service
			final Intent intent = new Intent(context, IndexingService.class);
			context.startService(intent);
		}catch(Exception ex){
			Log.e(TAG, "error while patching the transaction indexes", ex);
		}
	}
}

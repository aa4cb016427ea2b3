/*
 * Provides the attachment and photo-capture helpers shared by the split screens. It opens an
 * attachment in an outside viewer with a MIME type guessed from its extension, and it deletes or
 * clears files in the attach_bills directory. It also prepares a capture file and launches a
 * chooser that offers every camera app alongside a file picker, and it builds 256x256 thumbnails
 * that are rotated to match the photo's EXIF orientation. The capture helpers share
 * captureImageIndex, captureUri and capturePath. dumpSmsAndEmail has to run before
 * startImageSourceChooser, or the camera intents carry a null output Uri.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources;
import com.branevex.AppResources.DrawableRes;
import com.branevex.db.ContactDao;
import com.branevex.db.model.Contact;
import com.branevex.fragments.SplitNewGroupFragment;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Base activity for split related activities
 * 
 */
public abstract class SplitBaseActivity extends BaseActivity {
	
	/**
	 * contact from contacts
	 */
	protected Contact contact;
	
	/**
	 * Dismissed by openFile before a viewer is launched, so the dialog is not left over the screen
	 * when the user returns.
	 */
	protected SplitPopupWindow progressDialog;
	
	protected SplitNewGroupFragment splitFragment;
	
	/**
	 * image capture helpers
	 */
	protected int captureImageIndex = 1;
	/**
	 * Set by dumpSmsAndEmail from the file capture_image_<captureImageIndex>.jpg and passed to
	 * camera apps as EXTRA_OUTPUT; it stays null until that method succeeds.
	 */
	protected Uri captureUri;
	/**
	 * Empty until dumpSmsAndEmail runs, and createThumbnail and correctOrientation both return
	 * null for an empty path.
	 */
	protected String capturePath = ""; // absolute path
	
	/**
	 * directory for attached bills
	 */
	protected static final String attachBillsDirName = File.separator+"attach_bills";
	
	/**
	 * contacts database helper
	 */
	private ContactDao contactDao;
	
	/**
	 * Creates the DAO on the first call and caches it. If creation throws SQLException, the error
	 * is logged and null is returned, and because the field stays null the next call tries again.
	 */
	public ContactDao openDatabaseManager() {
		if (contactDao == null) {
			try {
				contactDao = DaoFactory.getContactDao(this.getConnection());
			} catch (SQLException e) {
				Log.e("WhizLib", "", e);
			}
		}
		return contactDao;
	}

	/**
	 * The extension is the text after the last dot, so "/bills/a.b.txt" gives "txt" and maps to
	 * text/plain. A path with no dot, or an empty one, does nothing apart from closing the
	 * progress dialog.
	 */
	protected void openFile(String attachment) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(StringUtils.isNotEmpty(attachment) && attachment.contains(".")){
			String ex = attachment.substring(attachment.lastIndexOf(".")+1);
			String mimeType = "*/*";
			if("pdf".contains(ex)){
				mimeType = "application/pdf";
			} else if("xls".contains(ex)){
				mimeType = "application/vnd.ms-excel";
			} else if("txt".equalsIgnoreCase(ex)){
				mimeType = "text/plain";
			} else if("doc".contains(ex)){
				mimeType = "application/msword";
			} else if("jpg".equalsIgnoreCase(ex) || "jpeg".equalsIgnoreCase(ex)
					 || "bmp".equalsIgnoreCase(ex) || "png".equalsIgnoreCase(ex)){
				mimeType = "image/*";
			} else{
				mimeType = "*/*";
			}
			
			android.content.Intent myIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
			// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
			myIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);
			myIntent.setDataAndType(Uri.fromFile(new File(attachment)), mimeType);
			
			try {
				// The request code is 102, and subclasses can match it in onActivityResult.
				startActivityForResult(myIntent, 102);
			} catch (RuntimeException e) {
				// No viewer for this type, or the platform refuses the file Uri.
				Log.e("WhizLib", "error while opening attachment", e);
				Toast.makeText(this, AppResources.StringIds.crop__pick_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * attachmentData is a file name relative to the attach_bills directory. The method returns
	 * true only when that file existed and was deleted, and false for an empty name, a missing
	 * directory or a missing file.
	 */
	protected boolean deleteAttachment(String attachmentData) {
		boolean deleted = false;
		if(StringUtils.isNotEmpty(attachmentData)){
			File parent = storage.getDirectory(attachBillsDirName, false);
			if(parent != null){
				File fi = new File(parent, attachmentData);
				if(fi.exists()){
					if(fi.delete()){
						deleted = true;
					}
				}
			}
		}
		return deleted;
	}
	
	/**
	 * Removes any leftover capture file for the current index, for example capture_image_1.jpg
	 * when the index is 1. captureUri and capturePath are left unchanged.
	 */
	protected void startIndexing() {
		StringBuilder sb = new StringBuilder();
		sb.append("capture_image_").append(String.valueOf(captureImageIndex)).append(".jpg");

		File parent = storage.getDirectory(attachBillsDirName, false);
		if(parent != null){
			File fi = new File(parent, sb.toString());
			
			if (fi.exists()) {
				fi.delete();
			}
		}
	}
	
	/**
	 * Returns null when either argument is missing. Otherwise it rotates by the EXIF angle, so for
	 * ROTATE_90 a 256x192 bitmap comes back as 192x256. Mirrored or transposed orientations have
	 * no case and return the bitmap unchanged, as does any exception, which is only logged.
	 */
	protected Bitmap correctOrientation(String path, Bitmap thumbnail) {
		if (thumbnail != null && !StringUtils.isEmpty(path)) {
			try {
				ExifInterface exif = new ExifInterface(path);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					break;
			    case ExifInterface.ORIENTATION_ROTATE_90:
			    	Matrix matrix90 = new Matrix();
			    	matrix90.postRotate(90);
			        thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,thumbnail.getWidth(), thumbnail.getHeight(), matrix90, true);
			    	break;
			    case ExifInterface.ORIENTATION_ROTATE_180:
			    	Matrix matrix180 = new Matrix();
			    	matrix180.postRotate(180);
			        thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,thumbnail.getWidth(), thumbnail.getHeight(), matrix180, true);
			    	break;
			    case ExifInterface.ORIENTATION_ROTATE_270:
			    	Matrix matrix270 = new Matrix();
			    	matrix270.postRotate(270);
			        thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,thumbnail.getWidth(), thumbnail.getHeight(), matrix270, true);
			    	break;
			    case ExifInterface.ORIENTATION_UNDEFINED:
			    	break;
				}
			} catch (Exception e) {
				Log.e("WhizLib", "error while rotating thumbnail", e);
			}
		} else {
			thumbnail = null;
		}
		return thumbnail;
	}
	
	/**
	 * Decodes the whole file at full size, because the options are null. An OutOfMemoryError is
	 * caught and leaves the thumbnail null, and a file that cannot be decoded falls through to a
	 * type icon. A path with no dot that cannot be decoded gives null.
	 */
	protected Bitmap createThumbnail(String path) {
		Bitmap thumbnail = null;
		if (StringUtils.isNotEmpty(path)) {
			try {
				BitmapFactory.Options options = null;
				thumbnail = BitmapFactory.decodeFile(path, options);
			} catch (OutOfMemoryError e) {
				Log.e("WhizLib", "error while creating thumbnail", e);
			}
			if (thumbnail != null) {
				// Scales and centre-crops to exactly 256x256, whatever the source aspect ratio.
				thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, 256, 256);
			} else if(path.contains(".")){
				String ex = path.substring(path.lastIndexOf(".")+1);
				if("pdf".contains(ex)){
					// The cast assumes every one of these icon resources is a bitmap drawable.
					BitmapDrawable bmpDrawable = ((BitmapDrawable)this.getResources().getDrawable(DrawableRes.ic_pdf));
					thumbnail = bmpDrawable.getBitmap();
				} else if("xls".contains(ex)){
					BitmapDrawable bmpDrawable = ((BitmapDrawable)this.getResources().getDrawable(DrawableRes.ic_xls));
					thumbnail = bmpDrawable.getBitmap();
				} else if("txt".equalsIgnoreCase(ex)){
					BitmapDrawable bmpDrawable = ((BitmapDrawable)this.getResources().getDrawable(DrawableRes.ic_txt));
					thumbnail = bmpDrawable.getBitmap();
				} else if("doc".contains(ex)){
					BitmapDrawable bmpDrawable = ((BitmapDrawable)this.getResources().getDrawable(DrawableRes.ic_doc));
					thumbnail = bmpDrawable.getBitmap();
				} else{
					BitmapDrawable bmpDrawable = ((BitmapDrawable)this.getResources().getDrawable(DrawableRes.ic_unknown_file_type));
					thumbnail = bmpDrawable.getBitmap();
				}
			}
		}
		return thumbnail;
	}

	/**
	 * Deletes any existing capture_image_<index>.jpg so that the camera writes a fresh file, then
	 * records its Uri and absolute path. If the directory is unavailable, both fields keep their
	 * previous values.
	 */
	protected void dumpSmsAndEmail() {
		File parent = storage.getDirectory(attachBillsDirName, false);
		if(parent != null){
			StringBuilder sb = new StringBuilder();
			sb.append("capture_image_").append(String.valueOf(captureImageIndex)).append(".jpg");

			File fi = new File(parent, sb.toString());
	        if (fi.exists()){
	        	fi.delete();
	        }
	        
			this.captureUri = Uri.fromFile(fi);
			this.capturePath = fi.getAbsolutePath();
		}
	}

	/**
	 * The chooser wraps an ACTION_GET_CONTENT picker for any local openable file. One explicit
	 * capture intent is added for each camera activity found, and each of those writes to
	 * captureUri. With no camera apps the array is empty and only the picker is offered. The
	 * result goes to the given activity with requestCode.
	 */
	protected void startImageSourceChooser(Activity activity, int requestCode) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
	
		// Filesystem.
		final Intent gallery = new Intent();
		gallery.setType("*/*");
		gallery.setAction(Intent.ACTION_GET_CONTENT); 
		gallery.addCategory(Intent.CATEGORY_OPENABLE);
		gallery.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		
		// Chooser of filesystem options.
		final Intent chooser = Intent.createChooser(gallery, "Select Source");
		
		// Add the camera options.
		final List<ResolveInfo> listCam = activity.getPackageManager().queryIntentActivities(intent, 0);
		// Sized to the number of query results, so the loop fills every slot.
		Intent[] intentArray =  new Intent[listCam.size()];
		int index = 0;
		for (ResolveInfo res : listCam) {
		    final String packageName = res.activityInfo.packageName;
		    Intent intentT = new Intent();
		    intentT.setComponent(new ComponentName(packageName, res.activityInfo.name));
		    intentT.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intentT.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

			intentArray[index] = intentT;
			index++;
		}
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		
		try {
			activity.startActivityForResult(chooser, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, AppResources.StringIds.crop__pick_error, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Extensions are compared case-insensitively, so "SCAN.PDF" is accepted. A path that ends in a
	 * dot gives an empty extension and is rejected. A path with no dot is accepted only if it
	 * contains "/images/".
	 */
	protected boolean isSupportedAttachment(String path){
		boolean fileAdd = false;
		if(StringUtils.isNotEmpty(path)){
			if(path.contains(".")){
				String ex = path.substring(path.lastIndexOf(".")+1);
				if(StringUtils.isNotEmpty(ex) && 
						(ex.equalsIgnoreCase("jpg") || ex.equalsIgnoreCase("png")
						|| ex.equalsIgnoreCase("bmp") || ex.equalsIgnoreCase("pdf")
						|| ex.equalsIgnoreCase("xls") || ex.equalsIgnoreCase("xlsx")
						|| ex.equalsIgnoreCase("doc") || ex.equalsIgnoreCase("docx")
						|| ex.equalsIgnoreCase("txt"))){
					fileAdd = true;
				}
			} else{
				if(path.contains("/images/")){
					fileAdd = true;
				}								
			}
		}
		
		return fileAdd;
	}
	
}

/*
 * Shows a notification described by NotificationMetaData, which is looked up through DataCache by
 * the "nmd_id" argument. A non-empty foreground image name selects an image-only layout; otherwise
 * a standard alert is built with a title, an HTML message, buttons and an optional icon.
 * imageShown records whether anything displayable was produced. onStart then records the display
 * and runs NotificationTask, or dismisses the fragment when there is no metadata or nothing to
 * show. The listener classes read notificationMetaData to launch the target.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.branevex.cache.DataCache;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.io.File;

public class NotificationDialogFragment extends BaseHelperDialogFragment {

  public static final String TAG = NotificationDialogFragment.class.getSimpleName();
  private boolean imageShown = false;
  NotificationMetaData notificationMetaData = null;

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    // Arguments are required: a null bundle throws on the next line.
    Bundle args = getArguments();
    String nmdId = "";

    if (args.containsKey("nmd_id")) {
      nmdId = args.getString("nmd_id");
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    AlertDialog dialog = null;
    // An empty id or a missing metadata entry leaves dialog null, and onStart then dismisses the
    // fragment.
    if (StringUtils.isNotEmpty(nmdId)) {
      notificationMetaData = DataCache.getInstance(getActivity()).getNotificationMetaDataById(nmdId);
      if (notificationMetaData != null) {

        // For non-cancellable notifications the key listener consumes back key presses, and the
        // close and cancel buttons are hidden or left out below.
        if (notificationMetaData.isNonCancellable()) {
          Log.w(TAG, "Dialog is non cancellable");
          builder.setOnKeyListener(new NotificationKeyListener(this));
        }

        String fgImage = notificationMetaData.getLangFgImage(getActivity());
        if (StringUtils.isNotEmpty(fgImage)) {
          View dialogView = getActivity().getLayoutInflater().inflate(LayoutRes.dialog_nmd, null);
          View closeButton = dialogView.findViewById(ViewIds.close_button);
          if (notificationMetaData.isNonCancellable()) {
            closeButton.setVisibility(View.GONE);
          } else {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new NotificationCloseListener(this));
          }
          ImageView fullImage = (ImageView) dialogView.findViewById(ViewIds.full_image);
          // A "drawable:" prefix names a drawable resource in the app package; for example,
          // "drawable:promo" resolves R.drawable.promo. getIdentifier returns 0 when the name is
          // not found, so no image is set.
          if (fgImage.startsWith("drawable:")) {
            int res = getActivity().getResources().getIdentifier(fgImage.substring("drawable:".length()), "drawable", getActivity().getPackageName());
            if (res > 0) {
              imageShown = true;
              fullImage.setImageResource(res);
            }
          } else {
            // Other names load a cached file. Bitmaps of 20 pixels or less in either dimension are
            // ignored: 20x400 is rejected, 21x21 is accepted.
            Bitmap bitmap = loadImageBitmap(fgImage, 2);
            if (bitmap != null && bitmap.getWidth() > 20 && bitmap.getHeight() > 20) {
              imageShown = true;
              fullImage.setImageBitmap(bitmap);
            }

          }
          // The image opens a target only when the metadata names a launch activity.
          if (StringUtils.isNotEmpty(notificationMetaData.getLaunchActivity())) {
            fullImage.setOnClickListener(new NotificationImageClickListener(this));
          }
          builder.setView(dialogView);
          dialog = builder.create();
          Window window = dialog.getWindow();
          window.setGravity(Gravity.CENTER);
          window.requestFeature(Window.FEATURE_NO_TITLE);
          // The transparent background leaves only the inflated image layout visible.
          window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
          builder.setTitle(notificationMetaData.getLangHeader(getActivity()));
          String messageTxt = notificationMetaData.getLangMessage(getActivity());
          if (StringUtils.isNotEmpty(messageTxt)) {
            builder.setMessage(Html.fromHtml(messageTxt));
          }
          builder.setPositiveButton(StringIds.ok, new NotificationPositiveListener(this));
          if (!notificationMetaData.isNonCancellable()) {
            builder.setNegativeButton(StringIds.cancel, new NotificationNegativeListener(this));
          }
          boolean iconSet = false;
          String iconURI = notificationMetaData.getIcon();
          if (StringUtils.isNotEmpty(iconURI)) {
            if (iconURI.startsWith("drawable:")) {
              int res = getActivity().getResources().getIdentifier(iconURI.substring("drawable:".length()), "drawable", getActivity().getPackageName());
              if (res > 0) {
                iconSet = true;
                builder.setIcon(res);
              }
            } else {
              Bitmap bitmap = loadImageBitmap(iconURI, 1);
              if (bitmap != null) {
                iconSet = true;
                builder.setIcon(new BitmapDrawable(getResources(), bitmap));
              }
            }
          }
          // setIcon(0) removes any icon when neither a resource nor a cached file supplied one.
          if (!iconSet) {
            builder.setIcon(0);
          }
          dialog = builder.create();
          // The text variant always counts as shown, even without an icon or message.
          imageShown = true;
        }
      }
    }
    if (dialog != null) {
      // Touching outside never cancels the dialog, whichever variant was built.
      dialog.setCanceledOnTouchOutside(false);
    }
    return dialog;
  }

  /**
   * Strips every ".jpg" occurrence, then appends a suffix chosen by type: 1 adds "_notif_icon" and
   * 2 adds "_notif_fg". For example, "offer.jpg" with type 2 looks for "offer_notif_fg". Returns
   * null for an unknown type, a missing file, a failed decode or any exception.
   */
  private Bitmap loadImageBitmap(String imageName, int imageType) {
    Bitmap rv = null;
    try {
      if (imageName.contains(".jpg")) {
        imageName = imageName.replace(".jpg", "");
      }
      File file = null;
      switch (imageType) {
        case 1:
          file = NotificationUtils.getHiddenFile(imageName + "_notif_icon");
          break;
        case 2:
          file = NotificationUtils.getHiddenFile(imageName + "_notif_fg");
          break;
        default:
          Log.w(TAG, "unknown image type in notification dialog");
      }
      if (file != null && file.exists()) {
        rv = BitmapFactory.decodeFile(file.getAbsolutePath());
      }
    } catch (Exception e) {
      Log.e(TAG, "error while creating bitmap for dialog icon in notification", e);
    }

    return rv;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so the display is recorded and the task is run again each time the
    // fragment restarts.
    if (notificationMetaData != null && imageShown) {
      NotificationUtils.recordDialogShown(getActivity(), notificationMetaData);
      NotificationUtils.recordLastShown(getActivity(), notificationMetaData);
      new NotificationTask(getActivity(), getConnectionSource())
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, notificationMetaData.getId());
    } else {
      dismiss();
    }
  }

}

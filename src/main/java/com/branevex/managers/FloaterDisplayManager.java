/*
 * Shows at most one floating banner over an activity for a notification metadata entry, and
 * removes it on request. showFloater inflates the banner, then fills in its colour, text, icon and
 * click listener. It adds the banner to the window, records the showing and starts a
 * NotificationTask for the entry id. While floaterView is set, further showFloater calls do
 * nothing, so removeFloater must succeed before another banner can appear.
 */
package com.branevex.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.resources.DimenIds;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.io.File;

public class FloaterDisplayManager {

    private final String TAG = "FloaterDisplayManager";
    private LayoutInflater inflater;
    /**
     * Package-visible so that FloaterClickListener can launch the target from the same activity.
     */
    BaseActivity activity;

    /**
     * The banner currently inflated or shown, or null when there is none; only null lets
     * showFloater proceed.
     */
    private View floaterView;

    public FloaterDisplayManager(BaseActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * Insert the floater in the WM
     */
    private void addFloaterToWindow(Context context) {
        WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A wrap-content application window that never takes input focus, so keys stay with the
        // activity beneath; it is translucent so the banner's background alpha shows.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Anchored bottom-left: x puts the banner 24 pixels in from the left edge, and y lifts it
        // by the margin_18 dimension converted to pixels.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.x = 24;
        int pad18DP = context.getResources().getDimensionPixelSize(DimenIds.margin_18);
        params.y = pad18DP;

        if(floaterView!=null)
            mgr.addView(floaterView, params);
    }

    public void removeFloater(){
        if(floaterView!=null){
            try {
                WindowManager mgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // removeViewImmediate detaches the view synchronously; the field is cleared only
                // after that succeeds, so a failed removal leaves floaterView set.
                mgr.removeViewImmediate(floaterView);
                floaterView = null;
            }catch(Exception e){
                Log.e(TAG,"View Not Found in window!!"+e.getMessage());
            }
        }
    }

    public void showFloater(NotificationMetaData nmdData){

        if(nmdData==null)
            return;

        // Only one banner at a time: a second call while one is held is ignored rather than
        // stacking windows.
        if(floaterView!=null) {
            return;
        }
        try {
            // Inflated with no parent, so the layout attributes of the XML root are ignored and
            // the window params from addFloaterToWindow decide the size.
            floaterView = inflater.inflate(LayoutRes.floater_layout, null);

            if(StringUtils.isNotEmpty(nmdData.getBgColor())) {
                try {
                    int color = Color.parseColor(nmdData.getBgColor());
                    floaterView.setBackgroundColor(color);
                }catch (Exception e){
                    Log.e(TAG,"error while retrieving bg color for notification metaData",e);
                }
            }

            String text = nmdData.getLangHeader(activity);

            TextView tv = (TextView)floaterView.findViewById(ViewIds.floater_text);
            if(StringUtils.isNotEmpty(text)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(Html.fromHtml(text.trim()));
            }else{
                tv.setVisibility(View.GONE);
            }

            Bitmap bitmap = null;

            // resId stays -1 unless a drawable name resolves; getIdentifier returns 0 for an
            // unknown name, which the resId > 0 test below also rejects.
            int resId = -1;
            final String icon = nmdData.getIcon();
            if (StringUtils.isNotEmpty(icon)) {
                // A "drawable:" icon names a bundled resource, e.g. "drawable:ic_offer" looks up
                // ic_offer in this package.
                if (icon.startsWith("drawable:")) {
                    resId = activity.getResources().getIdentifier(icon.substring("drawable:".length()),
                            "drawable", activity.getPackageName());
                } else {
                    File file;
                    // Other icons are read from a hidden file named the way
                    // PushNotificationManager names its icon downloads: "offer.jpg" becomes
                    // offer_notif_icon, while "offer.png" becomes offer.png_notif_icon.
                    if (icon.contains(".jpg")) {
                        file = NotificationUtils.getHiddenFile(icon.replace(".jpg","") + "_notif_icon");
                    } else {
                        file = NotificationUtils.getHiddenFile(icon + "_notif_icon");
                    }

                    if (file != null && file.exists()) {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                }
            }

            ImageView iv = (ImageView)floaterView.findViewById(ViewIds.floater_icon);
            // The two sources are exclusive, since resId is set only in the drawable branch and
            // bitmap only in the file branch.
            if (resId > 0 || bitmap != null) {
                iv.setVisibility(View.VISIBLE);
                if (resId > 0) {
                    iv.setImageResource(resId);
                }

                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                }
            }else{
                iv.setVisibility(View.GONE);
            }

            floaterView.setOnClickListener(new FloaterClickListener(this, nmdData));

            addFloaterToWindow(activity);

            NotificationUtils.recordLastShown(activity,nmdData);

            NotificationTask notificationTask = new NotificationTask(activity, activity.getConnection());
            // Runs on the thread pool executor so that it is not queued behind other AsyncTasks on
            // the default serial executor.
            notificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{nmdData.getId()});
        }catch (Exception e){
            Log.e(TAG,"Failed to render floater banner",e);
            // A view without a parent never reached the window, so it is dropped to let a later
            // showFloater retry; an attached view stays referenced so that removeFloater can take
            // it out.
            if (floaterView != null && floaterView.getParent() == null) {
                floaterView = null;
            }
        }
    }
}

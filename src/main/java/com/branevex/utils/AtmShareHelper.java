/*
 * Shows a bottom-sheet dialog, two alert dialogs and an image share chooser, all against the
 * Context given at construction. Callers chain setView and setDialogType, then call show, which
 * first cancels any sheet still open; dismiss cancels it as well. initMap passes a map snapshot to
 * a BitmapCallback. shareContent saves a bitmap to the media store and opens a send chooser for
 * it.
 */
package com.branevex.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.dialogs.BottomSheetDialog2;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;

/**
 * Set the view and dialog type, then call show(); each helper holds at most one bottom-sheet
 * dialog at a time.
 */
public class AtmShareHelper {

    /**
     * Only 37 and 38 lead show to build a sheet; any other value makes show do nothing after
     * closing the old one.
     */
    private int dialogType;
    Context context;
    private BottomSheetDialog2 dialog;
    private View dialogView;

    public AtmShareHelper(Context context) {
        this.context = context;
    }

    public AtmShareHelper setView(View view) {
        this.dialogView = view;
        return this;
    }

    public AtmShareHelper setDialogType(int type) {
        this.dialogType = type;
        return this;
    }

    public void show() {
        // close a dialog that is still open and give it time to go away
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Both cases build the same sheet from dialogView. For any other type, dialog keeps
        // pointing at the earlier, cancelled sheet.
        switch (dialogType) {
            case 37: {
                dialog = new BottomSheetDialog2(context);
                // dialogView must have been set through setView before show is called.
                dialog.setContentView(dialogView);
                dialog.show();
                break;
            }
            case 38: {
                dialog = new BottomSheetDialog2(context);
                dialog.setContentView(dialogView);
                dialog.show();
                break;
            }
        }
    }

    /**
     * Does nothing when no sheet was ever built or the current one is already hidden.
     */
    public void dismiss(){
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void initMap(Context ctx, com.google.android.gms.maps.GoogleMap mMap) {
        mMap.snapshot(new BitmapCallback(this, ctx) );
    }

    void shareContent(Context context, Bitmap bitmapImage) {
        // insertImage returns null when the image cannot be stored, and the empty check sends that
        // case to the storage-permission toast instead of the chooser.
        String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapImage, "ATMs with cash", null);
        if (StringUtils.isNotEmpty(bitmapPath)) {
            Uri bitmapUri = Uri.parse(bitmapPath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(StringIds.found_atm_nearby, "https://bnc.lt/AtmWithCash"));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.share_atm_subject));
            context.startActivity(Intent.createChooser(intent, "Share Image"));
        } else {
            com.branevex.utils.AppUtils.showToast(context, context.getString(StringIds.enable_permission_storage));
        }
    }

    public void showShareDialog(int lc,DialogInterface.OnClickListener listener) {
        // Saves lc plus 3 before the dialog appears, so lc 2 stores 5. This happens on every call,
        // whichever button is pressed later.
        AppUtils.putIntPref(context, "atm.finder.share.lc", lc + 3);
        new Builder(context)
                .setView(LayoutRes.dialog_usefull_atm)
                .setPositiveButton(context.getString(StringIds.txt_share_now),listener)
                .setNegativeButton(context.getString(StringIds.later), new FindAtmClickListener(this)).create().show();
    }

    /**
     * A notice with one button, whose listener is given this helper.
     */
    public void showPumpDialog(){
        new Builder(context)
                .setView(LayoutRes.dialog_atm_pump)
                .setPositiveButton(context.getString(StringIds.text_got_it), new AtmDialogClickListener(this)).create().show();
    }


}

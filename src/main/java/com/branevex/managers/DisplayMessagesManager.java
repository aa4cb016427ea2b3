/*
 * Builds dismissible message cards in the activity's message area from notification metadata.
 * displayDefaultMessages either renders a generic card through showBannerForMetaData or calls a
 * method of this class named in the metadata, such as showReferralBanner, which loads referral
 * data on a background task. Each card passes through prepareMessage, which fills icon, text and
 * colour, tags the view, attaches click and swipe-dismiss listeners, adds it to the holder and
 * sets margins. Callbacks and the referral task read the package-visible context, holder, inflater
 * and referral fields directly.
 */
package com.branevex.managers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.SwipeDismissTouchListener;

import java.io.File;
import java.lang.reflect.Method;

/**
 * This class manages displaying any messages that we need to show to the user.
 * Main input source is the NotificationMetaData.
 */
public class DisplayMessagesManager {

    private final String TAG = "DisplayMessagesManager";
    /**
     * Written by ReferralBannerTask on a background thread and read in its onPostExecute on the UI
     * thread.
     */
    boolean referralEnabled = false;
    String referrerDisplayMessage = null;
    BaseActivity context;
    /**
     * Null when the activity layout has no message area; displayDefaultMessages then does nothing.
     */
    ViewGroup messageHolder;
    LayoutInflater layoutInflater;

    /**
     * Prefix of the preference keys, which are also the card tags, that record a dismissed card.
     */
    public static final String PROPERTY_PREFIX = "DM_";          // shared pref Prefix

    /**
     * Looks up the holder once, so the activity's content view must already be set when this runs.
     */
    public DisplayMessagesManager(BaseActivity context){
        this.context = context;
        this.layoutInflater = context.getLayoutInflater();
        this.messageHolder = (ViewGroup)context.findViewById(AppResources.ViewIds.user_message_display_area);
    }

    /**
     * Tag prefix for metadata cards; the notification id is appended to make one tag per
     * notification.
     */
    private final String NMD_BANNER_VIEW_TAG = "NMD_Banner_View_Tag_";

    public void displayDefaultMessages(NotificationMetaData nmd) {

        if (messageHolder == null || nmd == null) {
            return;
        }

        // A launch activity of "base.activity.function" means the launch args name a method to
        // call instead of a generic card.
        if (!"base.activity.function".equalsIgnoreCase(nmd.getLaunchActivity())) {
            showBannerForMetaData(nmd);
        } else if ("base.activity.function".equalsIgnoreCase(nmd.getLaunchActivity())) {
            String methodName = nmd.getLaunchActivityArgs();
            if (StringUtils.isNotEmpty(methodName)) {
                try {
                    // Only methods declared here that take one NotificationMetaData match, e.g.
                    // args "showReferralBanner"; any lookup or invocation failure is logged and
                    // nothing is shown.
                    Method method = DisplayMessagesManager.class.getDeclaredMethod(methodName, NotificationMetaData.class);
                    method.invoke(this, nmd);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to run the Banner routine: "+methodName);
                }
            }
        }
    } // displayDefaultMessages()

    public void showReferralBanner(NotificationMetaData nmd) {
        // Compares exact class names, so only a SummaryActivity itself, not a subclass, loads the
        // referral card.
        if (context.getClass().getName().equals(SummaryActivity.class.getName())) {
            new ReferralBannerTask(this, nmd).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    } // showReferralBanner()

    /**
     * Shared card setup; the order matters because margins can only be set once the holder has
     * given the view its layout params.
     */
    final void prepareMessage(View v, String tag, int iconId, Bitmap iconBmp, String message, int bgColour, View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        ImageView iconView = (ImageView) v.findViewById(AppResources.ViewIds.user_message_image);

        // With both a resource id and a bitmap the bitmap is set last and wins; an id of 0 or
        // below with no bitmap hides the icon.
        if ((iconId > 0) || iconBmp != null) {

            iconView.setVisibility(ImageView.VISIBLE);

            if (iconId > 0) {
                iconView.setImageResource(iconId);
            }

            if (iconBmp != null) {
                iconView.setImageBitmap(iconBmp);
            }

        } else {
            iconView.setVisibility(ImageView.GONE);
        }

        TextView messageView = (TextView) v.findViewById(AppResources.ViewIds.user_message_text);

        if (StringUtils.isNotEmpty(message)) {
            messageView.setVisibility(TextView.VISIBLE);
            // The message is trimmed and rendered as HTML.
            messageView.setText(Html.fromHtml(message.trim()));
        } else {
            messageView.setVisibility(TextView.GONE);
        }

        // Card views take the colour as is; plain views use it only when above -1 and otherwise
        // fall back to white.
        if (v instanceof CardView) {
            ((CardView) v).setCardBackgroundColor(bgColour);
        } else {
            if (bgColour > -1) {
                v.setBackgroundColor(bgColour);
            } else {
                v.setBackgroundColor(Color.WHITE);
            }
        }

        v.setTag(tag);
        addListeners(v, clickListener, touchListener);

        // Adding assigns the holder's own layout params, which addMargins then casts, so the
        // holder must be a LinearLayout.
        messageHolder.addView(v);

        // Dimensions are truncated to whole pixels.
        int margin_left_right = (int) context.getResources().getDimension(AppResources.DimenIds.card_view_marging_left_right);
        int margin_top_bottom = (int) context.getResources().getDimension(AppResources.DimenIds.card_view_marging_top_bottom);
        addMargins(v, margin_left_right, margin_top_bottom, margin_left_right, margin_top_bottom);
    } // prepareMessage()

    private View addListeners(View v, View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        if (clickListener != null) {
            v.setOnClickListener(clickListener);
        } else {
            // Without a click listener the card is still marked clickable.
            v.setClickable(true);
        }

        if (touchListener != null) {
            v.setOnTouchListener(touchListener);
        } else {
            // Without a touch listener the card gets a swipe-to-dismiss that stores a false flag
            // under its tag.
            v.setOnTouchListener(new SwipeDismissTouchListener(v, null, new BannerDismissCallback(this)));
        }
        return v;
    } // addListeners()

    private View addMargins(View v, int left, int top, int right, int bottom){
        // Fails unless the view is already in a LinearLayout; inflating with a null root leaves no
        // params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        return v;
    }


    /**
     * Clears out all saved artifacts of no-display flags.
     */
    public void clearNoDisplayFlags() {
        //clear no-display flags
        AppUtils.putBoolPref(context, PROPERTY_PREFIX+"REFER_AND_EARN", true);
        // Each key is set back to true, undoing the false a dismiss callback writes under a card's
        // tag; ReferralBannerTask reads the DM_REFER_AND_EARN key set just above, with a default
        // of true.
        AppUtils.putBoolPref(context, PROPERTY_PREFIX+"AUTO_BACKUP_BANNER", true);
        AppUtils.putBoolPref(context, PROPERTY_PREFIX+"SET_BUDGET_BANNER", true);
        AppUtils.putBoolPref(context, PROPERTY_PREFIX+"REIMBURSEMENTS_FRAGMENT_HINT", true);
        AppUtils.putBoolPref(context, PROPERTY_PREFIX+"REIMBURSED_FRAGMENT_HINT", true);
        AppUtils.putBoolPref(context, "show_ac_alert", true);
        AppUtils.putBoolPref(context, "show_bills_alert", true);
        AppUtils.putBoolPref(context, "protect_bank_balance_msg", true);
        AppUtils.putBoolPref(context, "SHOW_SPLIT_INTRO", true);
        // This usage counter is zeroed rather than flagged.
        AppUtils.putIntPref(context, "proximity.usage.count", 0);
    } // clearNoDisplayFlags()


    /**
     * Sends a broadcast with the action string from resources; ReferralBannerTask calls it after
     * every referral check, whatever its outcome.
     */
    final void informCompletionForTutorial(){
        //broadcast that the tutorial step has completed
        Intent intent = new Intent();
        intent.setAction(context.getString(AppResources.StringIds.BROADCAST_ACTION_DISPLAY_MGR));
        context.sendBroadcast(intent);
    } // informCompletionForTutorial()

    public ViewGroup getMessageHolder() {
        return messageHolder;
    } // getMessageHolder()



    /**
     * Renders one metadata card either as a full-width image or as a text layout with icon, detail
     * and button; click and swipe are routed to the notification-specific handlers.
     */
    private void showBannerForMetaData(final NotificationMetaData nmd) {

        // E.g. notification id 42 gives tag "NMD_Banner_View_Tag_42".
        String propertyName = NMD_BANNER_VIEW_TAG + nmd.getId();
        View v = messageHolder.findViewWithTag(propertyName);
        // An existing card with this tag is only made visible again, so repeated calls never add a
        // second card.
        if (v == null) {
            v = layoutInflater.inflate(AppResources.LayoutRes.user_message_card, null);
        } else {
            v.setVisibility(View.VISIBLE);
            return;
        }

        int bgColor = -1;
        if (StringUtils.isNotEmpty(nmd.getBgColor())) {
            try {
                // An unparseable colour is logged and bgColor stays -1, so the layout default
                // below applies.
                bgColor = Color.parseColor(nmd.getBgColor());
            } catch (Exception e) {
                Log.e(TAG, "error while retrieving bg color for notification metaData", e);
            }
        }

        int bannerIconId = -1;
        Bitmap bannerBmp = null;
        String imageName = nmd.getLangFgImage(context);
        if (StringUtils.isNotEmpty(imageName)) {
            // "drawable:name" resolves a drawable by name; getIdentifier yields 0 when missing,
            // which fails the > 0 test and leads to text mode.
            if (imageName.startsWith("drawable:")) {
                bannerIconId = context.getResources().getIdentifier(imageName.substring("drawable:".length()), "drawable", context.getPackageName());
            } else {
                // Other names lose ".jpg" and gain a suffix, e.g. "promo.jpg" looks up hidden file
                // "promo_notif_fg"; a missing file leaves bannerBmp null.
                String addRx = imageName.contains(".jpg") ? imageName.replace(".jpg", "") : imageName;
                File bannerImage = NotificationUtils.getHiddenFile(addRx+"_notif_fg");
                if (bannerImage != null && bannerImage.exists()) {
                    bannerBmp = BitmapFactory.decodeFile(bannerImage.getAbsolutePath());
                }
            }
        }

        View textLayout = v.findViewById(AppResources.ViewIds.text_layout_container);
        ImageView bannerView = (ImageView) v.findViewById(AppResources.ViewIds.user_message_banner);

        String message = "";
        int iconId = -1;
        Bitmap iconBmp = null;
        // Image mode: the image replaces the text layout and the default background is white.
        if ((bannerBmp != null) || (bannerIconId > 0)) {
            textLayout.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);

            if (bgColor == -1) {
                bgColor = context.getResources().getColor(AppResources.Colors.white);
            }

            if (bannerBmp != null) {
                bannerView.setImageBitmap(bannerBmp);
            } else {
                bannerView.setImageResource(bannerIconId);
            }

        } else {
            textLayout.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);

            // Text mode default background is amber.
            if (bgColor == -1) {
                bgColor = context.getResources().getColor(AppResources.Colors.amber_700);
            }

            String iconString = nmd.getIcon();
            if (StringUtils.isNotEmpty(iconString)) {
                if (iconString.startsWith("drawable:")) {
                    iconId = context.getResources().getIdentifier(iconString.substring("drawable:".length()), "drawable", context.getPackageName());
                } else {
                    // Icons follow the same naming, e.g. "star.jpg" looks up "star_notif_icon".
                    String addRx = iconString.contains(".jpg") ? iconString.replace(".jpg", "") : iconString;
                    File iconImage = NotificationUtils.getHiddenFile(addRx + "_notif_icon");
                    if (iconImage != null && iconImage.exists()) {
                        iconBmp = BitmapFactory.decodeFile(iconImage.getAbsolutePath());
                    }
                }
            }
            String header = nmd.getLangHeader(context);
            String msg = nmd.getLangMessage(context);
            // With no header the message moves up, e.g. header "" and message "Hi" show "Hi" as
            // the main text and hide the detail view.
            if (StringUtils.isEmpty(header)) {
                header = msg;
                msg = "";
            }

            TextView messageView = (TextView) v.findViewById(AppResources.ViewIds.user_message_text_detail);

            if (StringUtils.isNotEmpty(msg)) {
                messageView.setVisibility(TextView.VISIBLE);
                messageView.setText(Html.fromHtml(msg.trim()));
            } else {
                messageView.setVisibility(TextView.GONE);
            }

            TextView button = (TextView) v.findViewById(AppResources.ViewIds.user_message_button);
            String buttonText = nmd.getButtonText();
            if (StringUtils.isNotEmpty(buttonText)) {
                button.setVisibility(TextView.VISIBLE);
                button.setText(buttonText);
            } else {
                button.setVisibility(TextView.GONE);
            }
            
            // The header becomes prepareMessage's main text; in image mode message stays "" and
            // iconId -1, so prepareMessage hides both.
            message = header;
            
        }

        // Clicks go to NotificationClickListener and swipes to NotificationDismissCallback, which
        // writes no preference.
        prepareMessage(v, propertyName, iconId, iconBmp, message, bgColor, new NotificationClickListener(this, nmd),
                new SwipeDismissTouchListener(v, null, new NotificationDismissCallback(this, nmd)));
    } // showBannerForMetaData()


} // com.branevex.managers.DisplayMessagesManager

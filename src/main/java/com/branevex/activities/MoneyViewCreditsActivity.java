/*
 * Shows the signed-in user's referral credits and lets them redeem a referral code or move on to
 * sharing their own. loadData reads several things into fields: the verified "me" contact, the
 * number of stored coupons, the first campaign enabled for this app version, and the user's
 * referral state. initializeView then turns those fields into one visible panel: the coupon list
 * fragment, the no-credits message, or the redeem panel. With no verified contact it starts phone
 * verification, and after a successful verification it finishes instead of asking again.
 * Redemption runs in ReferralRedemptionService, whose success or failure broadcasts come back
 * through updatesReceiver.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.User;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.fragments.CouponsFragment;
import com.branevex.services.ReferralRedemptionService;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MoneyViewCreditsActivity extends BaseActivity {

    /**
     * Set when phone verification returns RESULT_OK, so that initializeView closes the screen
     * rather than relaunching verification if the contact is still unverified.
     */
    private boolean verificationDone = false ;
    private User user ;
    private Contact contact ;
    private ReferralCampaign referralCampaign ;
    TextInputLayout errorMsgLayout;
    private EditText referralCodeField ;
    private View referEarnCreditsView ;
    private ImageView noCreditsImage ;
    private TextView noCreditsMessage ;
    private View noCreditsContainer ;
    Button getCreditButton ;
    ProgressBar progressBar ;
    private View creditDetailsContainer ;
    private View redeemReferralContainer ;
    private ImageView campaignImage  ;
    private TextView redeemReferralMessage ;

    /**
     * Number of coupons stored for a verified contact; above zero the coupon list wins over the
     * no-credits and redeem panels.
     */
    private int couponCount  = 0 ;
    /**
     * True only when a campaign was found, no redeem success is stored, the user has not already
     * been rewarded as a referred user, and the account was created after the minimum date.
     */
    private boolean showRedeem = false ;
    /**
     * Copy of the referral_redeem_success preference; it is only read when a campaign was found.
     */
    private boolean redeemSuccess = false ;

    /**
     * Returned by getUpdatesHandler and paired with the two actions built in getIntentFilter.
     */
    BroadcastReceiver updatesReceiver = new ReferralRedeemReceiver(this);

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.money_view_credits);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringIds.text_menu_referral_credits));
        // Binds the view fields; every later method that touches a view depends on this having
        // run.
        onLoadFailed();
    }

    /**
     * Binds the views of the layout to the fields.
     */
    private void onLoadFailed() {

        errorMsgLayout = (TextInputLayout) findViewById(ViewIds.errorMsgTV);
        getCreditButton = (Button) findViewById(ViewIds.getCreditBtn);
        referralCodeField = (EditText)  findViewById(ViewIds.referralCodeET);

        progressBar = (ProgressBar) findViewById(ViewIds.progressBarVC);

        referEarnCreditsView = findViewById(ViewIds.referEarnCreditsTV);
        noCreditsContainer = findViewById(ViewIds.no_credits_container);
        creditDetailsContainer = findViewById(ViewIds.credit_details_container);
        noCreditsImage = (ImageView) findViewById(ViewIds.no_credits_image);
        noCreditsMessage = (TextView) findViewById(ViewIds.no_credits_message);
        campaignImage = (ImageView) findViewById(ViewIds.campaign_image_url);
        redeemReferralContainer = findViewById(ViewIds.redeem_referral_container);
        redeemReferralMessage = (TextView) findViewById(ViewIds.redeem_referral_message);

    }

    @Override
    public String getScreenName() {
        return getString(StringIds.text_menu_referral_credits);
    }

    @Override
    protected void loadData() {
        // With no connection nothing is loaded, and the fields keep whatever an earlier pass left
        // in them.
        ConnectionSource connection = getConnection();
        if (connection == null)
            return;

        try {
            // Properties are synced only on the first load and only with network. A failure is
            // just logged, and loading continues with the properties already stored.
            if(isFirstTimeLoad() && AppUtils.isNetworkConnected(this)) {
                AppUtils.syncAppProperties(this);
            }
        }catch(Exception e){
            Log.e("AppLib", "Failed to update referral data from server" , e);
        }

        try {
            // These fields are reset before reading, so a reload that finds no contact or campaign
            // does not keep values from an earlier pass.
            contact = null ;
            showRedeem = false ;
            sharePending = false ;
            user = getCurrentUser() ;
            referralCampaign = null ;
            contact = DaoFactory.getContactDao(connection).getFirstMeContact() ;
            // A missing or unverified contact leaves showRedeem and sharePending false, and
            // initializeView then starts verification.
            if(contact  != null && contact.isVerified()){
                couponCount = DaoFactory.getCouponsDao(connection).getAllCoupons().size() ;
                try{
                    AppPropertyDao  appPropertyDao   = DaoFactory.getAppPropertyDao(connection);
                    //check if the flow is enabled
                    if(appPropertyDao.getBoolean("referral.enabled.new", false)){
                        List<ReferralCampaign> enabledCampignsByAppVersion = DaoFactory.getReferralCampaignDao(connection).getEnabledCampignsByAppVersion(AppUtils.getAppVersionCode((Context) this));
                        // Only the first campaign in the list is used. An empty list leaves
                        // referralCampaign null and skips everything below.
                        if(enabledCampignsByAppVersion.size() >= 1)
                            referralCampaign = enabledCampignsByAppVersion.get(0);
                        if(null != referralCampaign){
                            redeemSuccess = AppUtils.getBoolPref(this, "referral_redeem_success", false);
                            // Either a stored redeem success or an existing reward for this user
                            // hides the redeem option.
                            if(!redeemSuccess && !DaoFactory.getUserReferrerDao(connection).isCurrentUserReferralRewarded(user.getId())){
                                //Show the redeem button only to users created after x date
                                Date minDate = appPropertyDao.getDate("referral.newuser.mindate");
                                // Fallback used when the property is absent. A parse failure jumps
                                // to the ParseException catch, and that skips the share-count step
                                // as well.
                                if(null == minDate)
                                    minDate = DateUtils2.parseDate("yyyy-MM-dd HH:mm:ss", "2015-09-17 00:00:00");
                                Date userDate = user.getDateCreated();
                                // The account must be created strictly after the minimum date. A
                                // user with no creation date never gets the redeem option unless
                                // minDate is null.
                                if((null == minDate) ||(null != userDate && userDate.after(minDate))){
                                    showRedeem = true;
                                }
                            }
                            if(user != null && user.isReferralEnabled()){
                                if(StringUtils.isNotEmpty(user.getReferralCode())){
                                    try {
                                        // A maximum of -1 means there is no limit, so the share
                                        // prompt is always offered.
                                        if(referralCampaign.getMaxReferralCount() == -1){
                                            sharePending = true;
                                        }else{
                                            //Show share message based on the campaign max referral count
                                            int maxReferralCount = referralCampaign.getMaxReferralCount();
                                            // For a limit above zero, sharing is offered while the
                                            // number of rewarded referrals is below it. For
                                            // example, a limit of 3 with 2 rewarded gives true,
                                            // and with 3 rewarded gives false. A limit of 0, or
                                            // any negative other than -1, leaves sharePending
                                            // false.
                                            if (maxReferralCount > 0) {
                                                int refCount = DaoFactory.getUserReferrerDao(connection).getRewardedReferralCount(user.getId(), referralCampaign.getCampaignIdentifier());
                                                sharePending = refCount < maxReferralCount;
                                            }
                                        }
                                    }catch (Exception e){
                                        // Any lookup error hides the share prompt instead of
                                        // failing the whole load.
                                        sharePending = false ;
                                    }
                                }
                            }
                        }
                    }
                }catch (ParseException e){
                    Log.e("AppLib", "error parsing referral min date", e);
                }
            }
        } catch (SQLException e) {
            Log.e("AppLib" , "error getting user accounts" , e) ;
        }
    }

    @Override
    public void initializeView() {

        if (contact == null || ! contact.isVerified()) {
            //start the phone number verification
            if (verificationDone) {
                finish();
            } else {
                // Request code 904 is handled in onActivityResult, where a cancel closes this
                // screen.
                Intent intent = new Intent(this , PhoneNumberVerificationActivity.class) ;
                intent.putExtra("source" , "Referral Credits") ;
                startActivityForResult(intent, 904);
            }
        } else {
            // When there are coupons, the list fragment fills the details container. The
            // show_redeem_view argument tells the fragment whether to offer redemption as well.
            if(couponCount > 0){
                noCreditsContainer.setVisibility(View.GONE);
                creditDetailsContainer.setVisibility(View.VISIBLE);
                redeemReferralContainer.setVisibility(View.GONE);
                CouponsFragment  couponsFragment = new CouponsFragment();
                if(showRedeem){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_redeem_view",true);
                    couponsFragment.setArguments(bundle);
                }
                // commitAllowingStateLoss lets the replace go ahead even after the state has been
                // saved, at the cost of the change being missing from that saved state.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ViewIds.credit_details_container, couponsFragment)
                        .commitAllowingStateLoss();
            } else {
                // With no coupons, a recorded redeem success shows the no-credits panel with its
                // message rather than the redeem panel again.
                if(redeemSuccess){
                    creditDetailsContainer.setVisibility(View.GONE);
                    noCreditsContainer.setVisibility(View.VISIBLE);
                    redeemReferralContainer.setVisibility(View.GONE);
                    noCreditsMessage.setText(getString(StringIds.no_mv_credits_showing));
                }else if (showRedeem){
                    dumpSharedPrefs();
                }else{

                    creditDetailsContainer.setVisibility(View.GONE);
                    noCreditsContainer.setVisibility(View.VISIBLE);
                    redeemReferralContainer.setVisibility(View.GONE);
                }
            }
            // The share prompt is set separately from whichever panel was chosen above.
            if (sharePending == true) {
                referEarnCreditsView.setVisibility(View.VISIBLE);
            } else {
                referEarnCreditsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the redeem panel with the campaign image and redeem message, shows only that panel,
     * and logs an event. It is reached from initializeView and from the showRedeemOption click
     * handler.
     */
    private void dumpSharedPrefs() {
        String langCampaignImageUrl = referralCampaign.getLangCampaignImageUrl(this);
        if(StringUtils.isNotEmpty(langCampaignImageUrl)){
            // A value starting with "http" is loaded remotely. Any other value is looked up as a
            // drawable name in this package, and a name with no match returns id 0, so the image
            // is left untouched.
            if(langCampaignImageUrl.startsWith("http")){
                campaignImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(langCampaignImageUrl, campaignImage, AppUtils.defaultBankImageOptions);
            }else{
                int viewId = getResources().getIdentifier(langCampaignImageUrl, "drawable", getPackageName());
                if(viewId > 0){
                    campaignImage.setImageResource(viewId);
                    campaignImage.setVisibility(View.VISIBLE);
                }
            }
        }
        if(null != referralCampaign && StringUtils.isNotEmpty(referralCampaign.getLangRedeemMessage(this))){
            // The redeem message is rendered as HTML, so markup in the campaign text is shown as
            // formatting.
            redeemReferralMessage.setText(Html.fromHtml(referralCampaign.getLangRedeemMessage(this)));
        }

        //show the redeem view
        progressBar.setVisibility(View.GONE);
        creditDetailsContainer.setVisibility(View.GONE);
        noCreditsContainer.setVisibility(View.GONE);
        redeemReferralContainer.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString("source" , "Referral Credits");
        logEvent("Referral Credits" , bundle) ;
    }

    protected boolean isOptionsMenuEnabled() {
        return false;
    }


    /**
     * Click handler that opens ReferralInfoActivity and logs the click.
     */
    public void referAndEarn(View view){
        Intent intent = new Intent(this , ReferralInfoActivity.class) ;
        startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("source" , "Referral Credits");
        logEvent("Redeem Referral Clicked" , bundle);
    }

    public void redeemReferralCredit(View view){


        // Clears any earlier error before a new attempt.
        errorMsgLayout.setError("");
        if (!AppUtils.isNetworkConnected(this)) {
            AlertMessageDialog alertDialog = new AlertMessageDialog();
            // Without network only the dialog is shown, with its negative button wired to
            // OpenSettingsClickListener; no request is sent.
            alertDialog.setNegativeListener(new OpenSettingsClickListener(this));
            alertDialog.show(getSupportFragmentManager(), "connection-dialog");
        }
        else{
            String refCode = referralCodeField.getText().toString();
            if(StringUtils.isNotEmpty(refCode)){
                // The button stays hidden and the progress bar shown while the service works; the
                // code is trimmed before it is sent as RC_KEY.
                getCreditButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                AppUtils.hideSoftKeyboard(this, referralCodeField.getWindowToken());
                Intent intent = new Intent(context, ReferralRedemptionService.class);
                intent.putExtra("Source", "Referral Code");
                intent.putExtra("RC_KEY", refCode.trim());
                context.startService(intent);
            }
            else{
                // An empty field shows the invalid-code error under the input and sends nothing.
                errorMsgLayout.setError(getString(StringIds.error_invalid_code));
            }
        }
    }

    @Override
    public BroadcastReceiver getUpdatesHandler() {
        return updatesReceiver;
    }


    @Override
    public IntentFilter getIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // Only these two actions reach updatesReceiver.
        intentFilter.addAction("ACTION_REFERRAL_REDEEM_FAILED");
        intentFilter.addAction("ACTION_REFERRAL_REDEEM_SUCCESS");
        return intentFilter;
    }

    @Override
    protected boolean isRefreshVisible() {
        // Refresh is offered only while online, and only once a redeem has succeeded or a voucher
        // is flagged as available.
        return AppUtils.isNetworkConnected(this) && (AppUtils.getBoolPref(this, "referral_redeem_success", false) || AppUtils.getBoolPref(this, "referral_voucher_available", false));
    }

    @Override
    protected void refreshData() {
        Bundle bundle = new Bundle();
        bundle.putString("source" , "Toolbar");
        logEvent("Referral Refresh" , bundle) ;
        // Only asks for a referral sync and shows a long toast; this screen is not reloaded here.
        SyncUtils.requestReferralSync(this);
        Toast.makeText(this,StringIds.syncing_referral_vouchers,Toast.LENGTH_LONG).show();
    }

    /**
     * Click handler that opens the redeem panel directly, even when showRedeem was false.
     */
    public void showRedeemOption(View view){
        dumpSharedPrefs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // For request 904, cancel closes the screen and OK sets verificationDone. Every path still
        // calls super.onActivityResult.
        switch (requestCode) {
            case 904:
                switch (resultCode) {
                    case RESULT_CANCELED:
                        //canceled
                        finish();
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    case RESULT_OK:
                        verificationDone = true ;
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

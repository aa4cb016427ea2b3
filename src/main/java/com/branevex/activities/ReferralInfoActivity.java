package com.branevex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Refer and earn: the user's referral code and link with the campaign's message, and a grid of
 * apps to share them through. The code is copied by tapping it. Sharing needs an enabled
 * campaign, whose share message takes the link and the code.
 */
public class ReferralInfoActivity extends BaseActivity {

    static final Map<String, Integer> shareIcons = new LinkedHashMap<>();

    static {
        shareIcons.put("Messages", android.R.drawable.sym_action_chat);
        shareIcons.put("Email", android.R.drawable.sym_action_email);
        shareIcons.put("More", android.R.drawable.ic_menu_share);
    }

    List<String> shareClients = new ArrayList<>(shareIcons.keySet());
    Map<String, String> shareUrls = new HashMap<>();
    User referralDetails;
    ReferralCampaign shareTemplate;
    String referralBaseUrl;
    private ShareClientAdapter shareClientAdapter;
    private GridView shareClientGrid;

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_referral_info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringIds.text_menu_refer_and_earn));
        // The link is the app's referral address with the code appended.
        referralBaseUrl = getString(StringIds.money_view_url, "");
        shareClientAdapter = new ShareClientAdapter(this, this);
        shareClientGrid = (GridView) findViewById(ViewIds.shareClientGridView);
        shareClientGrid.setAdapter(shareClientAdapter);
        findViewById(ViewIds.referralCodeContainer).setOnClickListener(new ReferralCopyClickListener(this));
    }

    @Override
    protected void loadData() {
        ConnectionSource connection = getConnection();
        if (connection == null)
            return;
        referralDetails = getCurrentUser();
        try {
            List<ReferralCampaign> campaigns = DaoFactory.getReferralCampaignDao(connection).getEnabledCampignsByAppVersion(AppUtils.getAppVersionCode((Context) this));
            shareTemplate = campaigns.isEmpty() ? null : campaigns.get(0);
        } catch (Exception e) {
            Log.e("AppLib", "error getting referral campaign", e);
        }
    }

    @Override
    public void initializeView() {
        String code = referralDetails != null ? referralDetails.getReferralCode() : null;
        if (StringUtils.isEmpty(code)) {
            code = "";
        }
        ((TextView) findViewById(ViewIds.referral_code)).setText(code);
        ((TextView) findViewById(ViewIds.referral_url)).setText(referralBaseUrl + code);
        for (String client : shareClients) {
            shareUrls.put(client, referralBaseUrl + code);
        }
        if (shareTemplate != null && StringUtils.isNotEmpty(shareTemplate.getLangReferrerMsg(this))) {
            ((TextView) findViewById(ViewIds.referralMsg)).setText(Html.fromHtml(shareTemplate.getLangReferrerMsg(this)));
        }
        // Without a campaign or a code there is nothing to share.
        shareClientGrid.setVisibility(shareTemplate != null && code.length() > 0 ? View.VISIBLE : View.GONE);
        shareClientAdapter.notifyDataSetChanged();
    }

    /**
     * Email gets the campaign's email subject and message; every other client gets the share
     * message through the system chooser.
     */
    void shareToClient(String clientName, String shareUrl) {
        String code = referralDetails.getReferralCode();
        Intent intent;
        if ("Email".equalsIgnoreCase(clientName)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTemplate.getEmailSubject());
            intent.putExtra(Intent.EXTRA_TEXT, String.format(shareTemplate.getEmailMessage(), shareUrl, code));
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(shareTemplate.getShareMessage(), shareUrl, code));
            intent = Intent.createChooser(sendIntent, getString(StringIds.share_title));
        }
        startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return "Refer and Earn";
    }
}

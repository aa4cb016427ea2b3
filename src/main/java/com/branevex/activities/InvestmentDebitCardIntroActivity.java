/*
 * Introduces the investment debit card and starts the application flow. Taps on back, apply and
 * know-more are handled by separate listener classes built with this activity. onLoadFailed logs
 * the proceed event, opens the address review screen with the same folio number and finishes this
 * screen so it is not returned to.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.branevex.AppResources;

public class InvestmentDebitCardIntroActivity extends BaseActivity{

    private ImageView backButton;
    private View knowMoreButton;
    private Button applyButton;
    public String folioNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and forwarded unchanged to the address review screen; null if the extra
        // is missing.
        folioNumber = getIntent().getStringExtra("extra_folio_number");

        backButton =  (ImageView) findViewById(AppResources.ViewIds.apply_debit_card_intro_back);
        knowMoreButton =  findViewById(AppResources.ViewIds.know_more_debit_card_intro_button);
        applyButton =  (Button)findViewById(AppResources.ViewIds.apply_debit_card_intro_button);

        backButton.setOnClickListener(new BackClickListener(this));

        applyButton.setOnClickListener(new DebitCardIntroClickListener(this));
        knowMoreButton.setOnClickListener(new MoreInfoClickListener(this));


    }

    final void onLoadFailed() {

        trackProceed("debit card address review");
        Intent intent = new Intent(context, InvestmentDebitCardAddressReviewActivity.class);
        intent.putExtra("extra_folio_number",folioNumber);
        context.startActivity(intent);
        finish();

    }

    public void trackProceed(String destination) {
        Bundle params = new Bundle();
        params.putString("Destination", destination);
        com.branevex.AppUtils.logBundleEvent(this, "Green Account Debit Card Intro Proceed", params);
    }

    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.activity_investment_debit_card_intro);
    }
}

/*
 * Shows where an investment debit card will be delivered and lets the user either continue to the
 * card form or ask for an address change. loadData reads the first stored investor record and any
 * address-change request for the folio, and initializeView turns those two fields into the shown
 * name, address, subtitle and update-button visibility. The folio number arrives as the
 * "extra_folio_number" intent extra and is passed on unchanged to each screen started from here.
 * Results come back through onActivityResult, keyed by request code 101 for the card form and 100
 * for the address change.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppResources;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.RmfDebitCardAddressChangeRequestDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;

import java.sql.SQLException;
import java.util.List;

public class InvestmentDebitCardAddressReviewActivity extends BaseActivity implements View.OnClickListener {


    private View titleView;
    private View deliveryAddressParent;
    private TextView deliveryAddressName;
    private TextView deliveryAddressAddress;
    private TextView subtitle;
    private Button nextButton;
    private View addressUpdateButton;
    public String folioNumber;
    private InvestorDetails investorDetails;
    /**
     * Stays null when no request exists for the folio or the query fails; initializeView treats
     * null as no pending change.
     */
    RmfDebitCardAddressChangeRequest addressChangeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up right after super.onCreate, so the layout must already be set by
        // then or the listener calls below would fail on null.
        super.onCreate(savedInstanceState);
        // Null if the starting intent lacks the extra; it is then used as null in the query and in
        // the extras for the next screens.
        folioNumber = getIntent().getStringExtra("extra_folio_number");
        titleView =  findViewById(com.branevex.AppResources.ViewIds.title_investment_debit_card_fill_up);
        deliveryAddressParent =  findViewById(com.branevex.AppResources.ViewIds.i_debit_adrress_review_delivery_address_parent);
        deliveryAddressName =  (TextView)findViewById(com.branevex.AppResources.ViewIds.i_debit_adrress_review_delivery_address_name);
        subtitle =  (TextView)findViewById(com.branevex.AppResources.ViewIds.i_debit_adrress_review_subtitle);
        deliveryAddressAddress =  (TextView)findViewById(com.branevex.AppResources.ViewIds.i_debit_adrress_review_delivery_address_address);
        nextButton =  (Button)findViewById(com.branevex.AppResources.ViewIds.i_debit_adrress_review_next_button);
        addressUpdateButton =  findViewById(com.branevex.AppResources.ViewIds.i_debit_address_review_delivery_address_update);
        setTitle("");
        nextButton.setOnClickListener(this);
        addressUpdateButton.setOnClickListener( this);

    }

    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.activity_investment_debit_card_address_review);
    }

    @Override
    protected void loadData() {
        try {
            // Both DAOs come from the ORMLite factory over getConnection(); the casts rely on
            // these model classes being mapped to these DAO types.
            InvestorDetailsDao investorDetailsDao= (InvestorDetailsDao)BaseDaoFactory.getInstance().getDao(getConnection(), InvestorDetails.class);
            RmfDebitCardAddressChangeRequestDao rmfDebitCardAddressChangeRequestDao= (RmfDebitCardAddressChangeRequestDao)BaseDaoFactory.getInstance().getDao(getConnection(), RmfDebitCardAddressChangeRequest.class);

            List<InvestorDetails> investorDetailsList = investorDetailsDao.queryForAll();

            // Only the first investor row is used; an empty table leaves investorDetails null, and
            // so does a SQLException, which is only printed.
            if(investorDetailsList!=null && !investorDetailsList.isEmpty())
                investorDetails = investorDetailsList.get(0);

            this.addressChangeRequest = rmfDebitCardAddressChangeRequestDao.getFolioForFolioNo(folioNumber);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs even after a failed query, with the fields left as they were.
        super.loadData();
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // Without an investor record the name and address views keep their layout defaults.
        if(investorDetails != null) {
            String gender  = investorDetails.getKycGender();
            String name = investorDetails.getName();

            // Gender picks the honorific: "M" in any case gives the mr_ prefix, any other
            // non-empty value gives ms_, and an empty or null gender leaves the bare name; e.g.
            // gender "m" and name "NAME" show the mr_ text followed directly by "NAME".
            if(com.branevex.utils.StringUtils.isNotEmpty(gender)){
                if("M".equalsIgnoreCase(gender)){
                    name = getString(AppResources.StringIds.mr_).concat(name);
                }else{
                    name =  getString(AppResources.StringIds.ms_).concat(name);
                }

            }
            deliveryAddressName.setText(name);
            // The stored address carries a literal "PINCODE" label, replaced here by the localized
            // pin_code string in upper case.
            deliveryAddressAddress.setText(investorDetails.getFormattedKycAddress().replace("PINCODE", getString(AppResources.StringIds.pin_code).toUpperCase()));
        }

        // A pending address change hides the update option
        if(addressChangeRequest==null || "COMPLETED".equalsIgnoreCase(addressChangeRequest.getStatus()) || "CREATE_FAILED".equalsIgnoreCase(addressChangeRequest.getStatus())) {
            addressUpdateButton.setVisibility(View.VISIBLE);
            subtitle.setText(AppResources.StringIds.text_inv_debit_card_delivery_subtext);

        }else{
            addressUpdateButton.setVisibility(View.GONE);
            subtitle.setText(AppResources.StringIds.text_inv_debit_card_delivery_subtext_address_change_applied);

        }

    }

    @Override
    public void onClick(View v) {

        // The request code picks the branch in onActivityResult: 101 for the card form, 100 for
        // the address change; each branch also logs a proceed event naming its destination.
        if(v.getId() == AppResources.ViewIds.i_debit_adrress_review_next_button){
            Intent intent = new Intent(context, InvestmentDebitCardFillUpFormActivity.class);
            intent.putExtra("extra_folio_number",folioNumber);
            startActivityForResult(intent,101);
            trackProceed("debit card form");
        }else if(v.getId() == AppResources.ViewIds.i_debit_address_review_delivery_address_update){
            Intent intent = new Intent(context, InvestmentDebitCardAddressChangeActivity.class);
            intent.putExtra("extra_folio_number",folioNumber);
            startActivityForResult(intent,100);
            trackProceed("debit card address change");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful form submission replaces this screen with the status screen; finish() keeps
        // the review out of the back stack.
        if(requestCode == 101){
            if(resultCode == RESULT_OK ){
                Intent intent = new Intent(context, InvestmentDebitCardStatusActivity.class);
                intent.putExtra("extra_folio_number",folioNumber);
                startActivity(intent);
                finish();
            }

        }else if(requestCode == 100){
            if(resultCode == RESULT_OK ){
                 // After a successful address change this screen is left through the normal back
                 // handling rather than redrawn; any other result code keeps the user here.
                 onBackPressed();
            }

        }
    }

    /**
     * Logs one analytics event per proceed action, with the target screen name in the Destination
     * parameter.
     */
    public void trackProceed(String destination) {
        Bundle params = new Bundle();
        params.putString("Destination", destination);
        com.branevex.AppUtils.logBundleEvent(this, "Green Account Debit Card Address Review Proceed", params);
    }
}

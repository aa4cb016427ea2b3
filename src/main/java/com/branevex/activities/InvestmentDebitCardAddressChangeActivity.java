/*
 * Shows the steps for changing the address tied to an investment debit card. onCreate reads the
 * folio number extra and binds the views, and loadData loads the first InvestorDetails row and the
 * current user. initializeView puts the user's email into the step one text and gives the button a
 * SubmitAddressChangeClickListener. trackProceed logs the chosen destination as an analytics
 * event.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.User;

import java.sql.SQLException;
import java.util.List;

public class InvestmentDebitCardAddressChangeActivity extends BaseActivity {

    private View debitCardButton;

    private TextView stepOneContent;

    private User user;

    /**
     * Folio number from the "extra_folio_number" extra; it is null when the extra is absent.
     */
    public String folioNumber;

    InvestorDetails investorDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        folioNumber = intent.getStringExtra("extra_folio_number");

        debitCardButton = findViewById(AppResources.ViewIds.i_debit_card_address_change_button);
        stepOneContent = (TextView) findViewById(AppResources.ViewIds.i_debit_card_address_change_step_1_content);
        setTitle(AppResources.StringIds.change_address);
    }

    @Override
    public void initializeView() {
        super.initializeView();

        // Uses the user loaded in loadData; a SQLException thrown before getCurrentUser leaves
        // user unset here.
        stepOneContent.setText(getString(AppResources.StringIds.print_form_content, user.getEmail()));
        debitCardButton.setOnClickListener(new SubmitAddressChangeClickListener(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        try {
            // The DAO is cast to InvestorDetailsDao, so the factory must return that subclass for
            // InvestorDetails.
            InvestorDetailsDao investorDetailsDao = (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(getConnection(), InvestorDetails.class);
            List<InvestorDetails> investorDetails = investorDetailsDao.queryForAll();
            // Only the first row is kept; an empty table leaves investorDetails null.
            if (investorDetails != null && !investorDetails.isEmpty()) {
                this.investorDetails = investorDetails.get(0);
            }
            user = getCurrentUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.activity_investment_debit_card_address_change);
    }

	public void trackProceed(String method) {
		Bundle params = new Bundle();
		params.putString("Destination", method);
		AppUtils.logActivityEvent(this, "Green Account Debit Card Address Change Proceed", params);		
	}
}

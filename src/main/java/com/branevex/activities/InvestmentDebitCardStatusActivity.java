/*
 * Shows a three-step progress tracker for one folio's debit card request. The request is read from
 * the local database by folio number, and its status decides which step circles and connecting
 * lines turn green and which stay grey. Stored dates and the investor's address fill the labels
 * under the steps. loadData fills the request and investor fields that initializeView reads, so
 * the view code needs loadData to have run first, or the request is null and the screen closes. A
 * menu action opens the phone dialer, and a helper logs refresh events.
 */
package com.branevex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.RmfDebitCardRequestDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.utils.DateUtils2;


import java.sql.SQLException;
import java.util.List;

public class InvestmentDebitCardStatusActivity extends BaseActivity {

    /**
     * Date labels for the three steps; each is hidden when its step has no stored date or has not
     * been reached yet.
     */
    TextView step1DateText;
    TextView step2DateText;
    TextView step3DateText;
    TextView step2AddressText;

    /**
     * Circles and connecting lines of the tracker: a step is drawn complete with the green round
     * drawable and green lines, and pending with grey ones.
     */
    View step1Line2;
    View step1Circle;

    View step2Line1;
    View step2Line2;
    View step2Circle;

    View step3Line1;
    View step3Circle;
    SwipeRefreshLayout refreshLayout;

    /**
     * Set in loadData and read in initializeView; null means no row matched the folio or the query
     * failed.
     */
    RmfDebitCardRequest request;
    /**
     * First investor details row; its KYC address is shown under step two.
     */
    InvestorDetails investorDetails;
    /**
     * Folio passed in by the launching intent; when the extra is absent it stays null and is still
     * used as the lookup key.
     */
    public String folioNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        folioNumber = getIntent().getStringExtra("extra_folio_number");

        // These lookups need the layout from setUpViews to be in place already, since findViewById
        // returns null before a content view is set.
        step1Line2 = findViewById(R.id.i_debit_card_status_step_1_line_2);
        step1Circle = findViewById(R.id.i_debit_card_status_step_1_circle);

        step2Line1 = findViewById(R.id.i_debit_card_status_step_2_line_1);
        step2Line2 = findViewById(R.id.i_debit_card_status_step_2_line_2);
        step2Circle = findViewById(R.id.i_debit_card_status_step_2_circle);

        step3Line1 = findViewById(R.id.i_debit_card_status_step_3_line_1);
        step3Circle = findViewById(R.id.i_debit_card_status_step_3_circle);

        step1DateText = (TextView) findViewById(R.id.i_debit_card_status_step_1_date);
        step2DateText = (TextView) findViewById(R.id.i_debit_card_status_step_2_date);
        step3DateText = (TextView) findViewById(R.id.i_debit_card_status_step_3_date);

        step2AddressText = (TextView) findViewById(R.id.i_debit_card_status_step_2_address);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.i_debit_card_status_swipe_refresh_layout);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both DAOs come from the shared factory on the activity's connection; the request DAO
        // returns the request for this folio.
        try {
            request = ((RmfDebitCardRequestDao) BaseDaoFactory.getInstance()
                    .getDao(getConnection(), RmfDebitCardRequest.class)).getFolioForFolioNo(folioNumber);
            // Only the first row of all investor details is used, so with several stored investors
            // the address comes from whichever row the query returns first; an empty or null list
            // leaves investorDetails null.
            List<InvestorDetails> list = ((InvestorDetailsDao) BaseDaoFactory.getInstance()
                    .getDao(getConnection(), InvestorDetails.class)).queryForAll();
            if (list != null && !list.isEmpty()) {
                investorDetails = list.get(0);
            }
        } catch (SQLException e) {
            // A failed query is only printed, so the fields keep their previous value (null on
            // first load), which initializeView treats as a missing request or address.
            e.printStackTrace();
        }
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // The listener is attached before the null check, so it is set even when the screen is
        // about to close.
        refreshLayout.setOnRefreshListener(new StatusRefreshListener(this));
        // With no request, a toast reports failure and the activity closes; returning here keeps
        // the status checks off a null request.
        if (request == null) {
            com.branevex.utils.AppUtils.showToast(InvestmentDebitCardStatusActivity.this, getString(R.string.request_failed));
            finish();
            return;
        }

        // Status checks ignore case, and a null status matches none of them; "NONE" is reported as
        // a failed request and the screen closes, but without a return the address step below
        // still runs.
        if ("NONE".equalsIgnoreCase(request.getStatus())) {
            com.branevex.utils.AppUtils.showToast(InvestmentDebitCardStatusActivity.this, getString(R.string.request_failed));
            finish();
        } else if ("CREATED".equalsIgnoreCase(request.getStatus())
                || "CREATED_RETRY".equalsIgnoreCase(request.getStatus())
                || "SUBMIT_TO_KARVY".equalsIgnoreCase(request.getStatus())
                || "ACCEPTED_KARVY".equalsIgnoreCase(request.getStatus())
                || "REJECTED_KARVY".equalsIgnoreCase(request.getStatus())) {
            // Request still in processing: only the first step is complete
            step1Circle.setBackgroundResource(R.drawable.background_round_brand_green);
            // Steps two and three and every line past step one stay grey.
            step2Circle.setBackgroundResource(R.drawable.background_round_grey_300);
            step3Circle.setBackgroundResource(R.drawable.background_round_grey_300);

            step1Line2.setBackgroundResource(R.color.brand_green);
            step2Line1.setBackgroundResource(R.color.grey_300);
            step2Line2.setBackgroundResource(R.color.grey_300);
            step3Line1.setBackgroundResource(R.color.grey_300);
            // The creation date is formatted as two-digit day, short month name and four-digit
            // year; with no date the label is hidden rather than left with layout text.
            if (request.getDateCreated() == null) {
                step1DateText.setVisibility(View.GONE);
            } else {
                step1DateText.setVisibility(View.VISIBLE);
                step1DateText.setText(DateUtils2.formatDate(request.getDateCreated(), "dd MMM yyyy"));
            }
            // Later steps have not happened, so their dates are hidden even if stored.
            step2DateText.setVisibility(View.GONE);
            step3DateText.setVisibility(View.GONE);
        } else {
            // Any status not named in these checks falls through both branches and leaves circles,
            // lines and dates as the layout defines them.
            if ("CARD_DISPATCHED".equalsIgnoreCase(request.getStatus())) {
                // Dispatched: steps one and two and the line between them are green, while the
                // line into step three stays grey.
                step1Circle.setBackgroundResource(R.drawable.background_round_brand_green);
                step2Circle.setBackgroundResource(R.drawable.background_round_brand_green);
                step3Circle.setBackgroundResource(R.drawable.background_round_grey_300);

                step1Line2.setBackgroundResource(R.color.brand_green);
                step2Line1.setBackgroundResource(R.color.brand_green);
                step2Line2.setBackgroundResource(R.color.brand_green);
                step3Line1.setBackgroundResource(R.color.grey_300);

                if (request.getDateCreated() == null) {
                    step1DateText.setVisibility(View.GONE);
                } else {
                    step1DateText.setVisibility(View.VISIBLE);
                    step1DateText.setText(DateUtils2.formatDate(request.getDateCreated(), "dd MMM yyyy"));
                }
                // The dispatch date is shown only when stored, so a dispatched card without that
                // date shows step two complete with no date.
                if (request.getDateCardDispatched() == null) {
                    step2DateText.setVisibility(View.GONE);
                } else {
                    step2DateText.setVisibility(View.VISIBLE);
                    step2DateText.setText(DateUtils2.formatDate(request.getDateCardDispatched(), "dd MMM yyyy"));
                }
                step3DateText.setVisibility(View.GONE);
            } else if ("CARD_DELIVERED".equalsIgnoreCase(request.getStatus())) {
                // Delivered: every circle and line is green.
                step1Circle.setBackgroundResource(R.drawable.background_round_brand_green);
                step2Circle.setBackgroundResource(R.drawable.background_round_brand_green);
                step3Circle.setBackgroundResource(R.drawable.background_round_brand_green);

                step1Line2.setBackgroundResource(R.color.brand_green);
                step2Line1.setBackgroundResource(R.color.brand_green);
                step2Line2.setBackgroundResource(R.color.brand_green);
                step3Line1.setBackgroundResource(R.color.brand_green);

                if (request.getDateCreated() != null) {
                    step1DateText.setVisibility(View.VISIBLE);
                    step1DateText.setText(DateUtils2.formatDate(request.getDateCreated(), "dd MMM yyyy"));
                } else
                    step1DateText.setVisibility(View.GONE);


                if (request.getDateCardDispatched() == null) {
                    step2DateText.setVisibility(View.GONE);
                } else {
                    step2DateText.setVisibility(View.VISIBLE);
                    step2DateText.setText(DateUtils2.formatDate(request.getDateCardDispatched(), "dd MMM yyyy"));
                }
                // Each date is checked on its own, so a missing one hides only its own label.
                if (request.getDateCardDelivered() == null) {
                    step3DateText.setVisibility(View.GONE);
                } else {
                    step3DateText.setVisibility(View.VISIBLE);
                    step3DateText.setText(DateUtils2.formatDate(request.getDateCardDelivered(), "dd MMM yyyy"));
                }
            }
        }
        // Runs for every status that did not return early, including "NONE".
        if (investorDetails == null) {
            step2AddressText.setVisibility(View.GONE);
        } else {
            step2AddressText.setVisibility(View.VISIBLE);
            // The literal token "PINCODE" in the formatted address is replaced by the pin_code
            // string in upper case (default locale), so that word follows the app's language.
            step2AddressText.setText(investorDetails.getFormattedKycAddress().replace("PINCODE", getString(R.string.pin_code).toUpperCase()));
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_investment_debit_card_address_status);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_investment_debit_card_status_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean featureHandled = false;
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        if (item.getItemId() == R.id.action_call) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:18005550100"));
            startActivity(intent);
            // The event is logged only after startActivity returns without throwing.
            trackProceed("call");
            featureHandled = true;
        } else {
            // Other items go to the base class, whose result is returned directly.
            return super.onOptionsItemSelected(item);
        }
        return featureHandled;
    }

    /**
     * Logs a proceed event whose Destination parameter names where the user went, such as "call"
     * from the menu.
     */
    public void trackProceed(String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("Destination", destination);
        AppUtils.logBundleEvent(InvestmentDebitCardStatusActivity.this, "Green Account Debit Card Status Proceed", bundle);
    }

    /**
     * Logs a refresh event with the given source and status; the keys differ in case, "source"
     * against "Status", and are sent as written.
     */
    public void trackRefresh(String source, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("Status", status);
        AppUtils.logBundleEvent(InvestmentDebitCardStatusActivity.this, "Green Account Debit Card Status Refresh", bundle);
    }
}

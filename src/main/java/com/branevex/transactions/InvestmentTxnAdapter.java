/*
 * Feeds a RecyclerView with two kinds of row from one list of InvestItem. View type 0 is a scheme
 * header with balance, gain, folio and invest/withdraw buttons; view type 1 is one mutual fund
 * transaction with a status line. Status texts are styled once in the constructor and reused by
 * every bind. Tapping a pending status starts a check task with this adapter as its listener, and
 * the results patch the matching item and rebind only its row. The package-visible updating flag
 * makes the listeners refuse new checks.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branevex.R;
import com.branevex.db.model.InvestItem;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentTxnHeader;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.format2.Transliterator;
import com.branevex.investment.InvestmentActivity;
import com.branevex.investment.InvestmentTransactionActivity;
import com.branevex.investment.PaymentStatusListener;
import com.branevex.investment.WithdrawalStatusListener;
import com.branevex.invest.holders.InvestItemViewHolder;
import com.branevex.utils.AppUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder it is given; every holder comes
 * from createHolder.
 */
public class InvestmentTxnAdapter extends RecyclerView.Adapter implements PaymentStatusListener, WithdrawalStatusListener {
    /**
     * The click listeners in this package read this directly for toasts, fragment managers and
     * starting activities.
     */
    InvestmentTransactionActivity activity;
    /**
     * The caller's list itself, not a copy, so items.set in showTransactionStatus writes into that
     * list.
     */
    private List<InvestItem> items;
    /**
     * Scratch value for the theme lookup in the constructor; selectableBackgroundRes keeps the
     * resolved resource id.
     */
    private final TypedValue typedValue = new TypedValue();
    private int selectableBackgroundRes;
    /**
     * Date pattern passed to DateUtils2.formatDate for both header and transaction rows.
     */
    private String dateFormat = "dd MMM";
    /**
     * The status click listeners read this directly. While it is set, bindHolder shows the
     * checking text on pending purchase rows and sets no check listener.
     */
    boolean updating;
    /**
     * Start of the header's returns line; the primary-format returns value and a percent sign
     * follow it.
     */
    private String returnsPrefix = "Annualized Returns: ";
    private SpannableString paymentFailedRetryText;
    private SpannableString paymentFailedText;
    private SpannableString txnRejectedText;
    private SpannableString txnFailedText;
    private SpannableString redemptionFailedText;
    private SpannableString checkPaymentStatusText;
    private SpannableString checkStatusText;
    private SpannableString checkingPaymentStatusText;
    /**
     * Rebuilt on every header bind from that row's returns, unlike the other spannables, which are
     * built once.
     */
    private SpannableString returnsText;
    private SpannableString paymentReceivedText;
    private SpannableString awaitingUnitsText;
    private SpannableString requestSubmittedText;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createHolder, so this cast holds.
        bindHolder((InvestItemViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Resolves theme attributes and strings right away, so the styled texts reflect the activity's
     * resources at construction time.
     */
    public InvestmentTxnAdapter(InvestmentTransactionActivity activity, List<InvestItem> items) {
        // With resolveRefs true, attribute references are followed down to the final resource id.
        activity.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        selectableBackgroundRes = typedValue.resourceId;
        this.items = items;
        this.activity = activity;

        // Each concatenation joins two resource strings with one space. The tail spans below
        // therefore count back from the end of the joined text: for an 18-character text,
        // characters 13 to 18 turn red.
        paymentFailedRetryText = new SpannableString(activity.getString(R.string.payment_failed) + " "
                + activity.getString(R.string.retry));
        paymentFailedText = new SpannableString(activity.getString(R.string.payment_failed));
        txnRejectedText = new SpannableString(activity.getString(R.string.txn_rejected));
        txnFailedText = new SpannableString(activity.getString(R.string.txn_failed));
        redemptionFailedText = new SpannableString(activity.getString(R.string.redemption_failed));
        checkPaymentStatusText = new SpannableString(activity.getString(R.string.check) + " "
                + activity.getString(R.string.payment_status));
        checkStatusText = new SpannableString(activity.getString(R.string.check_status));
        checkingPaymentStatusText = new SpannableString(activity.getString(R.string.checking) + " "
                + activity.getString(R.string.payment_status));
        paymentReceivedText = new SpannableString(activity.getString(R.string.payment_received));
        awaitingUnitsText = new SpannableString(activity.getString(R.string.awaiting_units));
        requestSubmittedText = new SpannableString(activity.getString(R.string.req_submitted_successful));

        // Colour only the trailing "retry" word
        paymentFailedRetryText.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red)),
                paymentFailedRetryText.length() - 5,
                paymentFailedRetryText.length(), 0);
        // Colour only the trailing "payment status" words
        checkPaymentStatusText.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_green)),
                checkPaymentStatusText.length() - 14,
                checkPaymentStatusText.length(),
                0);
        // These spans run from 0 to the full length, unlike the two tail-only spans above.
        checkStatusText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_green)), 0,
                checkStatusText.length(), 0);
        paymentFailedText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red)), 0,
                paymentFailedText.length(), 0);
        txnRejectedText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red)), 0,
                txnRejectedText.length(), 0);
        redemptionFailedText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.holo_red)), 0,
                redemptionFailedText.length(), 0);
    }

    /**
     * The item decides its own view type; createHolder and bindHolder handle the values 0 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Type 0 inflates the header layout and type 1 the transaction layout. attachToRoot is false
     * because RecyclerView attaches holder views itself.
     */
    public InvestItemViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View itemView = null;
        InvestItemViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.recyclerview_item_invest_header, viewGroup, false);
                viewHolder = new InvestItemViewHolder(itemView, viewType);
                break;
            case 1:
                itemView = LayoutInflater.from(activity)
                        .inflate(R.layout.recyclerview_item_invest_txn, viewGroup, false);
                viewHolder = new InvestItemViewHolder(itemView, viewType);
                break;
            default:
                Log.e("Error", "Blank Default");
                break;
        }

        return viewHolder;

    }

    /**
     * Stores the item on the holder, then branches on the item's view type. That type matches the
     * holder's own, because getItemViewType reads the same item.
     */
    public void bindHolder(InvestItemViewHolder viewHolder, int i) {
        viewHolder.item = items.get(i);
        switch (viewHolder.item.getViewType()) {
            case 0:
                InvestmentTxnHeader item = (InvestmentTxnHeader) viewHolder.item;
                UserAccount ua = item.getInvestmentAccount();
                InvestmentProduct product = item.getInvestmentProduct();
                // The scheme name goes through Transliterator with the activity as context. The
                // name and the info icon each get their own listener, but both open the same
                // account's product dialog.
                viewHolder.rowHolder.schemeName.setText(Transliterator.transliterate(activity, item.getSchemeName()));
                viewHolder.rowHolder.infoIcon.setOnClickListener(accountClickListener(ua));
                viewHolder.rowHolder.schemeName.setOnClickListener(accountClickListener(ua));
                viewHolder.rowHolder.planDescription.setText(item.getPlanDesc());
                // Returns of exactly 0 hide the returns line and the gain layout, but the gain
                // block below can make the gain layout visible again.
                if (item.getReturns() == 0) {
                    viewHolder.rowHolder.gainLayout.setVisibility(View.GONE);
                    viewHolder.rowHolder.planReturns.setVisibility(View.GONE);
                } else {
                    // For example, returns of 12.5 give the prefix, the primary-formatted 12.5 and
                    // a percent sign.
                    returnsText = new SpannableString(returnsPrefix + com.branevex.AppUtils.getPrimaryNumberFormat().format(item.getReturns()
                    ) + "%");
                    viewHolder.rowHolder.planReturns.setText(returnsText);
                    viewHolder.rowHolder.gainLayout.setVisibility(View.VISIBLE);
                    viewHolder.rowHolder.planReturns.setVisibility(View.VISIBLE);
                }
                ImageView accountImageView = viewHolder.rowHolder.amcLogo;

                // If the inflated layout has no amcLogo view, no image is set.
                if (accountImageView != null) {
                    String str = product.getImageUrl();
                    if (StringUtils.isNotEmpty(str)) {
                        if (!str.startsWith("http://") && !str.startsWith("https://")) {
                            // Non-URL image names refer to bundled drawables
                            int iid = activity.getResources().getIdentifier(str, "drawable",
                                    activity.getPackageName());
                            // getIdentifier returns 0 when no drawable has that name, so the view
                            // keeps whatever image it had before.
                            if (iid != 0) {
                                accountImageView.setImageResource(iid);
                            }
                        } else {
                            // URLs are loaded asynchronously by Universal Image Loader with the
                            // shared bankImageOptions.
                            ImageLoader.getInstance().displayImage(str, accountImageView, com.branevex.AppUtils.bankImageOptions);
                        }
                    }
                }
                viewHolder.rowHolder.date.setText(DateUtils2.formatDate(item.getCurrentDate(), dateFormat));
                // amount is the header's own figure. gain is derived from the account as current
                // minus starting balance, for example 10500 - 10000 = 500.
                double amount = item.getAmount();
                double gain = ua.getCurrentBalance() - ua.getStartingBalance();
                viewHolder.rowHolder.amount.setText(com.branevex.AppUtils.getSecondaryNumberFormat()
                        .format(amount));
                // The else branch resets the label, because holders are reused for other headers.
                if (item.isProvisional()) {
                    viewHolder.rowHolder.provisionalLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rowHolder.provisionalLabel.setVisibility(View.GONE);
                }
                // Gain is shown only for products that enable it. A gain of zero hides it; a
                // positive gain gets a leading plus, so 500 shows as +500 in the secondary format.
                // A negative gain gets no extra sign.
                if (product.isShowGain()) {
                    if (gain == 0) {
                        viewHolder.rowHolder.gainLayout.setVisibility(View.GONE);
                        viewHolder.rowHolder.gain.setVisibility(View.GONE);
                    } else {
                        final StringBuilder b = new StringBuilder();
                        if (gain > 0) b.append("+");
                        viewHolder.rowHolder.gainLayout.setVisibility(View.VISIBLE);
                        b.append(com.branevex.AppUtils.getSecondaryNumberFormat()
                                .format(gain));
                        viewHolder.rowHolder.gain.setVisibility(View.VISIBLE);
                        viewHolder.rowHolder.gain.setText(b.toString());
                    }
                }

                // Tax savings are a fixed 30.9 percent of the starting balance, for example 20000
                // * 30.9 / 100 = 6180, shown between two resource strings.
                if (product.isShowTaxSavings()) {
                    viewHolder.rowHolder.infoHeader.setVisibility(View.VISIBLE);
                    double taxSavingPercentage = 30.9;
                    double taxSavings = ua.getStartingBalance() * taxSavingPercentage / 100;
                    viewHolder.rowHolder.infoHeader.setText(activity.getString(R.string.you_have_saved) +
                            com.branevex.AppUtils.getSecondaryNumberFormat().format(taxSavings) +
                            activity.getString(R.string.in_taxes));
                }

                // If the last transaction is a new purchase with payment received, the plan line
                // shows the folio-creation text. Otherwise the folio text is set only when the
                // folio is non-empty and does not start with MV. For new purchases without such a
                // folio, the line is made INVISIBLE, which keeps its space.
                if ("PURCHASE_NEW".equalsIgnoreCase(((InvestmentTxnHeader) viewHolder.item).getLastTxnType())) {
                    if ("PAYMENT_SUCCESS".equalsIgnoreCase(((InvestmentTxnHeader) viewHolder.item).getLastTxnStatus())) {
                        viewHolder.rowHolder.planName.setText(R.string.folio_creation_progress);
                        viewHolder.rowHolder.planName.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rowHolder.planName.setVisibility(View.VISIBLE);
                        String folioNumber = ((InvestmentTxnHeader) viewHolder.item).getFolioNo();
                        if (StringUtils.isNotEmpty(folioNumber) && !folioNumber.startsWith("MV")) {
                            viewHolder.rowHolder.planName.setText(activity.getString(R.string.folio) + " : " + folioNumber);
                        } else {
                            viewHolder.rowHolder.planName.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Outside new purchases, planName visibility is left as it was, and its text
                    // changes only when a folio qualifies.
                    String folioNumber = ((InvestmentTxnHeader) viewHolder.item).getFolioNo();
                    if (StringUtils.isNotEmpty(folioNumber) && !folioNumber.startsWith("MV")) {
                        viewHolder.rowHolder.planName.setText(activity.getString(R.string.folio) + " : " + folioNumber);
                    }
                }

                // The account status chooses which operations are open, and either button also
                // needs operational status INVEST_ALL. For example, UNBLOCKED with INVEST_ALL
                // shows both buttons, and INVEST_BLOCKED with INVEST_ALL shows only withdraw. A
                // status not listed here hides the whole container.
                boolean showInvestOps = false;
                boolean showInvest = false;
                boolean showWithdraw = false;
                // Both buttons act on the activity's onBannerInfoClicked account, not on this
                // header's account. Each listener captures that account's product id and id at
                // bind time.
                viewHolder.rowHolder.investButton.setOnClickListener(
                        operationClickListener("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE",
                                activity.onBannerInfoClicked().getProductId(), activity.onBannerInfoClicked().getId()));
                viewHolder.rowHolder.withdrawButton.setOnClickListener(
                        operationClickListener("INVESTMENT_OPERATION_WITHDRAWAL",
                                activity.onBannerInfoClicked().getProductId(), activity.onBannerInfoClicked().getId()));
                UserAccount userAccount = activity.onBannerInfoClicked();
                if ("UNBLOCKED".equalsIgnoreCase(userAccount.getStatus())) {
                    // Under UNBLOCKED, an operational status other than NONE or INVEST_ALL shows
                    // the container with no buttons.
                    if (!"NONE".equalsIgnoreCase(userAccount.getOperationalStatus())) {
                        showInvestOps = true;
                        if ("INVEST_ALL".equalsIgnoreCase(userAccount.getOperationalStatus())) {
                            showInvest = true;
                            showWithdraw = true;
                        }
                    }
                } else if ("INVEST_BLOCKED".equalsIgnoreCase(userAccount.getStatus())) {
                    showInvestOps = true;
                    if ("INVEST_ALL".equalsIgnoreCase(userAccount.getOperationalStatus())) {
                        showWithdraw = true;
                    }
                } else if ("WITHDRAW_BLOCKED".equalsIgnoreCase(userAccount.getStatus())) {
                    showInvestOps = true;
                    if ("INVEST_ALL".equalsIgnoreCase(userAccount.getOperationalStatus())) {
                        showInvest = true;
                    }
                }
                // A zero or negative available balance hides withdraw whatever the statuses said.
                // For example, UNBLOCKED with INVEST_ALL and a balance of 0 shows only invest.
                if (userAccount.getAvailableInvestmentBalance() <= 0) {
                    showWithdraw = false;
                }
                viewHolder.rowHolder.operationsContainer.setVisibility(showInvestOps ? View.VISIBLE : View.GONE);
                viewHolder.rowHolder.investButton.setVisibility(showInvest ? View.VISIBLE : View.GONE);
                viewHolder.rowHolder.withdrawButton.setVisibility(showWithdraw ? View.VISIBLE : View.GONE);
                break;
            case 1:
                MutualFundSchemeTransaction txn =
                        (MutualFundSchemeTransaction) viewHolder.item;
                // Transactions with no status skip all of the binding below.
                if (txn.getTxnStatus() == null) break;

                // The date line uses the NAV date when present and the creation date otherwise.
                viewHolder.statusHolder.date.setText(new StringBuilder().append(activity.getString(R.string.label_balance_on)).append(DateUtils2.formatDate(txn.getDateNav() != null ? txn.getDateNav() :
                        txn.getDateCreated(), dateFormat)).toString());
                // Reset on every bind because only some branches below turn these on and holders
                // are recycled across rows.
                viewHolder.statusHolder.inProgress.setVisibility(View.GONE);
                viewHolder.statusHolder.normalRedeem.setVisibility(View.GONE);
                if ("PURCHASE_NEW".equalsIgnoreCase(txn.getTxnType()) ||
                        "PURCHASE_SUBSEQUENT".equalsIgnoreCase(txn.getTxnType()) ||
                        "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(txn.getTxnType())) {
                    // Pending payment statuses. With no update running, the row offers a
                    // check-payment link; otherwise it shows the checking text and sets no new
                    // listener.
                    if ("SUBMIT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())
                            || "PAYMENT_ABORTED".equalsIgnoreCase(txn.getTxnStatus())
                            || "PAYMENT_STATUS_CHECK_FAILED".equalsIgnoreCase(txn.getTxnStatus())
                            || "PAYMENT_STATUS_CHECK_FAILED_EXCEPTION".equalsIgnoreCase(txn.getTxnStatus())) {
                        if (!updating) {
                            viewHolder.statusHolder.status.setText(checkPaymentStatusText);
                            viewHolder.statusHolder.status.setOnClickListener(new FetchStatusClickListener(this, txn));
                        } else {
                            viewHolder.statusHolder.status.setText(checkingPaymentStatusText);
                        }
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.units.setVisibility(View.GONE);
                    } else if ("PAYMENT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(paymentReceivedText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.units.setText(awaitingUnitsText);
                        viewHolder.statusHolder.inProgress.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.units.setVisibility(View.VISIBLE);

                    } else if ("RTA_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                        // RTA_SUCCESS shows the traded units in the primary format and hides the
                        // status line.
                        viewHolder.statusHolder.units.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.status.setVisibility(View.GONE);
                        viewHolder.statusHolder.units.setText(activity.getString(R.string.units_allocated) + ": " +
                                com.branevex.AppUtils.getPrimaryNumberFormat().format(txn.getTradedUnits()));
                    } else if ("PURCHASE_NEW".equalsIgnoreCase(txn.getTxnType()) || "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(txn.getTxnType())) {
                        // Reached by any other status on a new purchase or a new-scheme subsequent
                        // purchase: red retry text that reopens the investment screen.
                        // PURCHASE_SUBSEQUENT falls to the branch below instead, so
                        // PURCHASE_SUBSEQUENT with PAYMENT_FAILED shows plain payment-failed text
                        // with no retry.
                        viewHolder.statusHolder.status.setText(paymentFailedRetryText);
                        viewHolder.statusHolder.status.setOnClickListener(new RetryPaymentClickListener(this, txn));
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.units.setVisibility(View.GONE);
                    } else {
                        // RTA_FAILED gives the rejected text, PAYMENT_FAILED the payment-failed
                        // text, and any other status the generic failure text.
                        if (txn.getTxnStatus().equalsIgnoreCase(
                                "RTA_FAILED")) {
                            viewHolder.statusHolder.status.setText(txnRejectedText);
                        } else if (txn.getTxnStatus().equalsIgnoreCase(
                                "PAYMENT_FAILED")) {
                            viewHolder.statusHolder.status.setText(paymentFailedText);
                        } else {
                            viewHolder.statusHolder.status.setText(txnFailedText);
                        }
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.units.setVisibility(View.GONE);
                    }
                    // Every purchase row gets the same label and green add icon, whatever its
                    // status.
                    viewHolder.statusHolder.type.setText(R.string.purchase);
                    viewHolder.statusHolder.txnTypeIcon.setImageResource(R.drawable.ic_invest_add_green_40px);
                } else if ("REDEMPTION".equalsIgnoreCase(txn.getTxnType())) {
                    // Normal redemption. Submitted shows the in-progress indicator, RTA_SUCCESS
                    // shows redeemed units, and any other status shows the red redemption-failed
                    // text.
                    viewHolder.statusHolder.type.setText(R.string.withdrawal);
                    viewHolder.statusHolder.txnTypeIcon.setImageResource(R.drawable.ic_withdraw_min_orange_40px);
                    viewHolder.statusHolder.units.setVisibility(View.GONE);
                    if ("SUBMIT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(requestSubmittedText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.inProgress.setVisibility(View.VISIBLE);
                    } else if ("RTA_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(activity.getString(R.string.units_redeemed) + " : " + com.branevex.AppUtils.getPrimaryNumberFormat().format(txn.getTradedUnits()));
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.statusHolder.status.setText(redemptionFailedText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                    }

                } else if ("REDEMPTION_INSTA".equalsIgnoreCase(txn.getTxnType())) {
                    // Instant redemption. Only plain SUBMIT_SUCCESS gets a tappable check-status
                    // link, wired to CheckStatusClickListener. SUBMIT_SUCCESS_NORMAL also reveals
                    // the normalRedeem view.
                    viewHolder.statusHolder.txnTypeIcon.setImageResource(R.drawable.ic_instant_withdraw_yellow_40px);
                    viewHolder.statusHolder.type.setText(R.string.instant_withdrawal);
                    viewHolder.statusHolder.units.setVisibility(View.GONE);
                    if ("SUBMIT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(checkStatusText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.status.setOnClickListener(new CheckStatusClickListener(this, txn));
                        viewHolder.statusHolder.inProgress.setVisibility(View.VISIBLE);
                    } else if ("SUBMIT_SUCCESS_INSTA".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(requestSubmittedText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.inProgress.setVisibility(View.VISIBLE);
                    } else if ("SUBMIT_SUCCESS_NORMAL".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(requestSubmittedText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.inProgress.setVisibility(View.VISIBLE);
                        viewHolder.statusHolder.normalRedeem.setVisibility(View.VISIBLE);
                    } else if ("RTA_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                        viewHolder.statusHolder.status.setText(activity.getString(R.string.units_redeemed) + " : " + com.branevex.AppUtils.getPrimaryNumberFormat().format(txn.getTradedUnits()));
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.statusHolder.status.setText(redemptionFailedText);
                        viewHolder.statusHolder.status.setVisibility(View.VISIBLE);
                    }

                }
                // A submitted redeem-all REDEMPTION shows the full-balance label instead of an
                // amount. Once the status becomes RTA_SUCCESS, the amount is shown again.
                if ("REDEMPTION".equalsIgnoreCase(txn.getTxnType()) && txn.isRedeemAll() &&
                        "SUBMIT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                    viewHolder.statusHolder.amount.setText(R.string.full_balance);
                } else {
                    viewHolder.statusHolder.amount.setText(com.branevex.AppUtils.getSecondaryNumberFormat().format(txn.getAmount()));
                }
                break;
        }

    }

    /**
     * Each call makes a new listener bound to the given account.
     */
    private View.OnClickListener accountClickListener(final UserAccount ua) {
        return new AccountDetailsClickListener(this, ua);
    }

    /**
     * Maps a failed transaction's type to the operation to reopen. A new purchase or a new-scheme
     * subsequent purchase becomes a new-purchase retry in transact mode, PURCHASE_SUBSEQUENT an
     * additional purchase, and REDEMPTION a withdrawal. Any other type shows a toast and starts
     * nothing. The product id comes from the activity's onBannerInfoClicked account.
     */
    void openInvestmentScreen(String accountId, String txnType) {
        Intent investIntent = new Intent(activity, InvestmentActivity.class);
        investIntent.putExtra("INVESTMENT_PRODUCT_ID", activity.onBannerInfoClicked().getProductId());
        if ("PURCHASE_NEW".equalsIgnoreCase(txnType) || "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(txnType)) {
            investIntent.putExtra("INVESTMENT_OPERATION_TYPE", "INVESTMENT_OPERATION_NEW_PURCHASE_RETRY");
            investIntent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
        } else if ("PURCHASE_SUBSEQUENT".equalsIgnoreCase(txnType)) {
            investIntent.putExtra("INVESTMENT_OPERATION_TYPE", "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE");
        } else if ("REDEMPTION".equalsIgnoreCase(txnType)) {
            investIntent.putExtra("INVESTMENT_OPERATION_TYPE", "INVESTMENT_OPERATION_WITHDRAWAL");
        } else {
            AppUtils.showToast(activity, "Unknown txn type : " + txnType);
            return;
        }

        // Reached only for a matched type, because unknown types return above.
        investIntent.putExtra("INVESTMENT_PRODUCT_ACCOUNT_ID", accountId);
        activity.startActivity(investIntent);
    }


    @Override
    public int getItemCount() {
        // Headers and transactions are counted together.
        return items.size();
    }

    /**
     * Payment and withdrawal results share one handler.
     */
    @Override
    public void onPaymentStatus(MutualFundSchemeTransaction mfst) {
        showTransactionStatus(mfst);
    }

    /**
     * Null results are ignored. Otherwise a toast reports success, failure or a plain refresh.
     * Then only the status is copied onto the matching list item, and only that row is rebound.
     * indexOf relies on MutualFundSchemeTransaction equality, so a result with no match only shows
     * the toast.
     */
    private void showTransactionStatus(MutualFundSchemeTransaction mfst) {
        if (mfst != null) {
            if ("PAYMENT_SUCCESS".equalsIgnoreCase(mfst.getTxnStatus())) {
                Toast.makeText(activity, R.string.payment_successfully_rcvd, Toast.LENGTH_SHORT).show();
            } else if ("PAYMENT_FAILED".equalsIgnoreCase(mfst.getTxnStatus())) {
                Toast.makeText(activity, R.string.payment_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.transaction_status_refreshed, Toast.LENGTH_SHORT).show();
            }
            int index = items.indexOf(mfst);
            if (index > -1) {
                // The existing item is kept; fields of the fetched transaction other than its
                // status are not applied.
                MutualFundSchemeTransaction old = (MutualFundSchemeTransaction) items.get(index);
                old.setTxnStatus(mfst.getTxnStatus());
                items.set(index, old);
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onWithdrawalStatus(MutualFundSchemeTransaction mfst) {
        showTransactionStatus(mfst);
    }

    /**
     * This method's parameters are ordered operation type, product id, account id.
     * OperationClickListener2 takes product id before operation type, hence the swapped order in
     * the call.
     */
    private View.OnClickListener operationClickListener(final String operationType,
                                                        final String productId, final String accountId) {
        return new OperationClickListener2(this, productId, operationType, accountId);
    }

    /**
     * Only changes the flag. Listeners read it on their next tap, but rows switch between the
     * check and checking texts only after they are rebound, for example through
     * notifyDataSetChanged.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }
}

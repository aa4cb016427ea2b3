/*
 * Feeds a RecyclerView with three kinds of rows, chosen by each item's view type: type 3
 * investment product cards, type 1 KYC status cards and type 2 PAN link banners.
 * onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindViewHolder,
 * which cast the item at a position to the model class that matches the holder's type. Product
 * cards look up the user's account by product id in a shared map, and a product without an account
 * is drawn as not yet opened, with a learn-more link and an invest button. Investor details drive
 * the KYC card and also decide whether unopened products offer the invest button. Click listeners
 * receive this adapter so they can reach the activity, the action listener and submitKycDetails,
 * and updateData swaps the list, the map and the investor details together before redrawing every
 * row.
 */
package com.branevex.transactions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache2;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.db.model.UserAccount;
import com.branevex.drawables.ProgressBarDrawable;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.KycUtils;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestmentProductsAdapter extends RecyclerView.Adapter {

    /**
     * Serves as the context for inflating, strings and colours, and as the host that the listeners
     * start screens from, which is why it is package-private.
     */
    BaseActivity activity;

    private LayoutInflater inflater;
    /**
     * Rows in display order. Each item must be the class that bindViewHolder casts to for its
     * type: InvestmentProduct for 3, AccountSummaryItem for 1 and StatusItem for 2.
     */
    List<ViewType> items = new ArrayList<>();
    /**
     * Keyed by InvestmentProduct id. A product with no entry binds with a null account and is
     * shown as not yet opened.
     */
    private Map<String, UserAccount> accountsByProductId = new HashMap<>();

    /**
     * May be null. In that case the KYC card is hidden, and the PAN and video-KYC check on
     * unopened products' invest button is skipped.
     */
    InvestorDetails investorDetails;
    /**
     * Optional. Each use in putNmdIdExtra and OpenTransactionClickListener checks it for null
     * first.
     */
    InvestmentCardListener actionListener;

    public void setActionListener(InvestmentCardListener actionListener) {
        this.actionListener = actionListener;
    }

    // Adds the listener's screen name to intents started from this adapter
    void putNmdIdExtra(Intent intent) {
        // With no listener the intent is left without the extra.
        if (actionListener != null) {
            intent.putExtra("arg_nmd_id", actionListener.getScreenName());
        }
    }

    /**
     * The list and map are kept by reference, so addPanLinkItem inserts into the caller's own
     * list.
     */
    public InvestmentProductsAdapter(BaseActivity activity, List<ViewType> initData, Map<String, UserAccount> initAccounts, InvestorDetails investorDetails) {
        this.activity = activity;
        items = initData;
        this.investorDetails = investorDetails;
        this.accountsByProductId = initAccounts;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns null for any type other than 1, 2 or 3. Since getItemViewType passes on whatever the
     * item reports, every item must report one of these three.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int type) {

        if (type == 3) {
            return new InvestmentProductViewHolder(this, inflater.inflate(R.layout.item_investment_product, parent, false));
        } else if (type == 1) {
            return new KycStatusViewHolder(this, inflater.inflate(R.layout.item_kyc_status_fragment, parent, false));
        } else if (type == 2) {
            return new PanBannerViewHolder(this, inflater.inflate(R.layout.user_account_pan_link_banner, parent, false));
        }

        return null;
    }
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        // Dispatches on the holder's type rather than re-reading the item, so the casts below rely
        // on the holder's type and the item's reported type agreeing.
        int type = viewHolder.getItemViewType();
        if (type == 3) {
            InvestmentProduct product = (InvestmentProduct) items.get(position);
            // Null when the user has no account for this product, which bindInvestmentProduct
            // treats as an unopened product.
            UserAccount account = accountsByProductId.get(product.getId());
            bindInvestmentProduct((InvestmentProductViewHolder) viewHolder, account, product);
        } else if (type == 1) {
            AccountSummaryItem invSummary = (AccountSummaryItem) items.get(position);
            bindKycStatus((KycStatusViewHolder) viewHolder, invSummary);
        } else if (type == 2) {
            ((PanBannerViewHolder) viewHolder).bind((StatusItem) items.get(position));
        }
    }

    /**
     * Takes one of two paths. The first is an upgrade prompt, used when the amount exceeds 10000,
     * the PAN is VALID, the mode is ekyc and no video KYC has been attempted. The second is a
     * registration panel driven by PAN status and review status. The operation container is shown
     * when any path sets isOptLayoutVisible, but this method never hides it.
     */
    private void bindKycStatus(KycStatusViewHolder holder, AccountSummaryItem invSummary) {

        // The card is hidden rather than removed, so item positions and the count stay the same.
        if(investorDetails == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
        }

        boolean isOptLayoutVisible = false;

        holder.hideStatusSections();

        // The PAN check here is case-sensitive, while the ekyc and VALID checks further down
        // ignore case.
        if(invSummary.amount > 10000 && "VALID".equals(investorDetails.getPanStatus()) &&
                "ekyc".equalsIgnoreCase(investorDetails.getKycMode())
                && !KycLauncher.getInstance(activity).hasAttemptedVideoKyc()) {
            holder.progressParent.setVisibility(View.VISIBLE);
            // The current amount, cast to int, and the fixed 50000 are both shown with grouping
            // separators.
            String message = activity.getString(R.string.ekyc_limit_cross_message,
                    AppUtils.getGroupedNumberFormat().format((int)invSummary.amount), AppUtils.getGroupedNumberFormat().format(50000));
            holder.progressText.setText(message);
            // The bar is filled in proportion to the amount over 50000.
            double progress = invSummary.amount / 50000;
            ProgressBarDrawable pgDrawable = new ProgressBarDrawable(activity, ContextCompat.getColor(activity, R.color.red_error), 3, progress);
            holder.progressBar.setBackgroundDrawable(pgDrawable.setTrackColor(ContextCompat.getColor(activity, R.color.light_gray)));
            isOptLayoutVisible = true;
            holder.resubmitButton.setVisibility(View.VISIBLE);
            holder.resubmitButton.setText(R.string.upgrade_now);
            // This button collects the user's contact details from the summary and launches KYC
            // through submitKycDetails.
            holder.resubmitButton.setOnClickListener(new KycSubmitClickListener(this, invSummary));
        }else {
            // Both buttons get listeners here, which replaces the upgrade listener that a recycled
            // holder may still carry from the path above.
            holder.resubmitButton.setOnClickListener(new ContactDetailsClickListener(this, invSummary));
            holder.aadharButton.setOnClickListener(new PanVerificationClickListener(this));
            boolean isPanUpdateRequired = false;
            boolean shouldRegStatusBeVisible = false;

            // INVALID and INDETERMINANT are both treated as needing a PAN update, and both show
            // the aadhar button.
            if ("INVALID".equalsIgnoreCase(investorDetails.getPanStatus()) || "INDETERMINANT".equalsIgnoreCase(investorDetails.getPanStatus())) {
                isPanUpdateRequired = true;
                isOptLayoutVisible = true;
                holder.aadharButton.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(investorDetails.getPanNo())) {
                holder.registrationHeading.setText(R.string.registration_status);
            } else {
                // The heading reads the registration status label, then " : ", then the PAN
                // number.
                holder.registrationHeading.setText(activity.getString(R.string.registration_status) + " : " + investorDetails.getPanNo());
            }

            String regMsg = "";
            boolean appendNotMsg = false;

            // A VALID PAN with vkyc or an empty mode counts as verified. A VALID PAN with ekyc
            // falls through to the review-status checks below.
            if("VALID".equalsIgnoreCase(investorDetails.getPanStatus()) && ("vkyc".equalsIgnoreCase(investorDetails.getKycMode()) || StringUtils.isEmpty(investorDetails.getKycMode()))) {
                holder.registrationParent.setVisibility(View.VISIBLE);
                holder.registrationStatus.setText(activity.getString(R.string.kyc_status_valid));
                holder.registrationStatus.setTextColor(activity.getResources().getColor(R.color.brand_green));
                holder.registrationImage.setImageResource(R.drawable.dot_mark_pink);
                shouldRegStatusBeVisible = true;
            }else{
                // Only this comparison is case-sensitive; the other review statuses are matched
                // ignoring case.
                if ("KYC INCOMPLETE".equals(investorDetails.getUserDataReviewStatus())) {
                    holder.progressParent.setVisibility(View.VISIBLE);
                    int missingCount = KycUtils.countMissingProofs();
                    shouldRegStatusBeVisible = true;
                    final int totalCount = KycUtils.getRequiredDocumentCount();
                    holder.progressText.setText(activity.getString(R.string.vkyc_incomplete_message, missingCount));
                    // The fill is (total − missing) / total, computed in double. For example, 5
                    // required documents with 2 missing gives 0.6.
                    ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable(activity, ContextCompat.getColor(activity, R.color.red_error), 3, (double) (totalCount - missingCount) / (double) totalCount);
                    holder.progressBar.setBackgroundDrawable(progressBarDrawable.setTrackColor(ContextCompat.getColor(activity, R.color.light_gray)));
                    holder.resubmitButton.setVisibility(View.VISIBLE);
                    holder.resubmitButton.setText(R.string.complete_now);
                    isOptLayoutVisible = true;
                } else if ("CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus()) || "WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                    shouldRegStatusBeVisible = true;
                    holder.registrationParent.setVisibility(View.VISIBLE);
                    // The number of rejected proofs is put into the invalid message.
                    final int invalidDocCount = KycUtils.countRejectedProofs(investorDetails);
                    holder.registrationStatus.setText(activity.getString(R.string.kyc_status_invalid));
                    holder.registrationStatus.setTextColor(activity.getResources().getColor(R.color.red_error));
                    holder.registrationImage.setImageResource(R.drawable.dot_mark_red);
                    holder.registrationReason.setVisibility(View.VISIBLE);
                    holder.registrationReason.setTextColor(activity.getResources().getColor(R.color.red_error));
                    holder.registrationReason.setText(activity.getString(R.string.vkyc_invalid_message, invalidDocCount));
                    holder.resubmitButton.setText(R.string.resubmit);
                    // Lets the first remark from the summary take the note's place further down.
                    appendNotMsg = true;
                    isOptLayoutVisible = true;
                    holder.resubmitButton.setVisibility(View.VISIBLE);
                } else if ("DATA ENTRY".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                    shouldRegStatusBeVisible = true;
                    holder.registrationParent.setVisibility(View.VISIBLE);
                    holder.registrationStatus.setText(activity.getString(R.string.kyc_status_review_pending));
                    holder.registrationStatus.setTextColor(activity.getResources().getColor(R.color.brand_green));
                    holder.registrationImage.setImageResource(R.drawable.dot_mark_pink);
                    regMsg = activity.getString(R.string.vkyc_review_pending_message);
                }else if("SUBMIT TO KRA".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                    shouldRegStatusBeVisible = true;
                    holder.registrationParent.setVisibility(View.VISIBLE);
                    holder.registrationStatus.setText(activity.getString(R.string.kyc_submit_complete));
                    holder.registrationStatus.setTextColor(activity.getResources().getColor(R.color.brand_green));
                    holder.registrationImage.setImageResource(R.drawable.dot_mark_pink);
                } else {
                    // For any other review status, the pending state is shown only after a
                    // recorded video KYC attempt; otherwise the registration parent is not
                    // touched.
                    KycLauncher launcher = KycLauncher.getInstance(activity);
                    if (launcher.hasAttemptedVideoKyc()) {
                        shouldRegStatusBeVisible = true;
                        holder.registrationParent.setVisibility(View.VISIBLE);
                        holder.registrationStatus.setText(activity.getString(R.string.kyc_status_review_pending));
                        holder.registrationStatus.setTextColor(activity.getResources().getColor(R.color.brand_green));
                        holder.registrationImage.setImageResource(R.drawable.dot_mark_pink);
                        regMsg = activity.getString(R.string.vkyc_review_pending_message);
                    }
                }
            }

            // No shown branch sets both regMsg and appendNotMsg, so the note holds either the
            // pending message or a remark.
            if (StringUtils.isNotEmpty(regMsg)) {
                holder.registrationNote.setVisibility(View.VISIBLE);
                holder.registrationNote.setMaxLines(4);
                holder.registrationNote.setText(regMsg);
            }

            // Only the first remark is shown. With no remarks and no regMsg the note is hidden,
            // even when appendNotMsg is set.
            if (appendNotMsg && invSummary.remarks != null && invSummary.remarks.size() > 0) {
                holder.registrationNote.setVisibility(View.VISIBLE);
                holder.registrationNote.setMaxLines(4);
                String message = invSummary.remarks.get(0).getComments();
                holder.registrationNote.setText(message);
            } else if (StringUtils.isEmpty(regMsg)) {
                holder.registrationNote.setVisibility(View.GONE);
            }

            // When only a PAN update is needed, the parent is shown with its heading but without
            // the status text and dot.
            if (isPanUpdateRequired && !shouldRegStatusBeVisible) {
                holder.registrationParent.setVisibility(View.VISIBLE);
                holder.registrationStatus.setVisibility(View.GONE);
                holder.registrationImage.setVisibility(View.GONE);
            }
        }

        if(isOptLayoutVisible){
            holder.operationContainer.setVisibility(View.VISIBLE);
            holder.operationDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads investorDetails when the button is clicked, so it must be non-null then. The ekyc mode
     * flag and the PAN are passed along with the user's contact details.
     */
    final void submitKycDetails(String phone, String email, String firstName, String lastName) {

        String panNumber = investorDetails.getPanNo();

        KycLauncher.getInstance(activity).launchKycWithName(
                InvestmentUtils.getKycPageMode(activity, activity.getConnection()),
                panNumber, phone, email, firstName, lastName, "ekyc".equalsIgnoreCase(investorDetails.getKycMode()));

    }


    /**
     * Fills one product card in order: balance, title and folio, debit-card section, note, row
     * click, icon, button label, and finally the operation buttons. A null account means the
     * product is not yet opened.
     */
    private void bindInvestmentProduct(InvestmentProductViewHolder holder, UserAccount account, InvestmentProduct product) {
        Context context = activity;

        boolean showOperations;
        boolean showRetryButton = false;
        boolean showWithdrawButton = false;
        boolean showInvestButton;

        // A case-insensitive match on this group id switches the button label and is also passed
        // to the listeners.
        boolean isTaxSaverBased = "MVELSS2".equalsIgnoreCase(product.getGroupId());
        // Unopened products show a balance of 0.
        double bankBalance = account == null ? 0 : account.getBankBalanceAsOfNow();
        holder.currentAmount.setText(AppUtils.getSecondaryNumberFormat().format(bankBalance));

        if (account == null) {
            holder.groupTitle.setText(product.getLangName(context));
            holder.folioNumber.setTextColor(ContextCompat.getColor(context, R.color.brand_green));
            holder.folioNumber.setText(R.string.learn_more);
            holder.folioNumber.setOnClickListener(new ProductTourClickListener(this, product, isTaxSaverBased));
            holder.updatedDate.setText("");

            holder.freeDebitCardContainer.setVisibility(View.GONE);
        } else {
            holder.groupTitle.setText(DataCache2.getInstance(context).translate(account.getProductName()));
            holder.folioNumber.setTextColor(ContextCompat.getColor(context, R.color.txt_primary_disabled));
            // With no folio number the text is empty; otherwise it is the "folio" label, then ":
            // ", then the number.
            String folio = account.getFolioNumber() == null ? "" : context.getString(R.string.folio).concat(": ").concat(account.getFolioNumber());
            holder.folioNumber.setText(folio);
            // Clears the learn-more listener that a recycled holder may carry from an unopened
            // product.
            holder.folioNumber.setOnClickListener(null);
            String updatedDate = DateUtils2.formatDate(account.getDateCurrentUpdated(), DateUtils2.DATE_FORMAT);
            holder.updatedDate.setText(updatedDate);

            RmfDebitCardRequest rmfDebitCardRequest = account.getRmfDebitCardRequest();
            RmfDebitCardAddressChangeRequest addressChangeRequest = account.getRmfDebitCardAddressChangeRequest();

            // The debit-card section is chosen by the card request's status. With no request at
            // all, the section is hidden.
            if (rmfDebitCardRequest == null) {
                holder.freeDebitCardContainer.setVisibility(View.GONE);
            } else if ("NONE".equalsIgnoreCase(rmfDebitCardRequest.getStatus())) {
                if (addressChangeRequest != null) {
                    holder.freeDebitCardContainer.setVisibility(View.VISIBLE);
                    holder.freeDebitCardTitle.setText(activity.getString(R.string.message_free_debit_card_title));
                    holder.freeDebitCardButton.setText(activity.getString(R.string.proceed));
                    if ("CREATED".equalsIgnoreCase(addressChangeRequest.getStatus()) ||
                            "CREATED_RETRY".equalsIgnoreCase(addressChangeRequest.getStatus())) {
                        holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_email_sent, activity.getCurrentUser().getEmail()));
                    } else if ("IN_PROGRESS".equalsIgnoreCase(addressChangeRequest.getStatus()) ||
                            "REJECTED".equalsIgnoreCase(addressChangeRequest.getStatus()) ||
                            "SUBMITTED".equalsIgnoreCase(addressChangeRequest.getStatus())) {
                        holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_email_received));
                    } else if ("COMPLETED".equalsIgnoreCase(addressChangeRequest.getStatus())) {
                        holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_address_update));
                    } else if ("CREATE_FAILED".equalsIgnoreCase(addressChangeRequest.getStatus())) {
                        holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_email_received));
                    }
                    holder.freeDebitCardContainer.setOnClickListener(new DebitCardAddressReviewClickListener(this, account));
                } else {
                    holder.freeDebitCardContainer.setVisibility(View.VISIBLE);
                    holder.freeDebitCardTitle.setText(activity.getString(R.string.message_free_debit_card_title));
                    holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_default));
                    holder.freeDebitCardButton.setText(activity.getString(R.string.get_now));
                    holder.freeDebitCardContainer.setOnClickListener(new DebitCardIntroClickListener(this, account));
                }
            } else if ("CREATED".equalsIgnoreCase(rmfDebitCardRequest.getStatus()) ||
                    "CREATED_RETRY".equalsIgnoreCase(rmfDebitCardRequest.getStatus()) ||
                    "SUBMIT_TO_KARVY".equalsIgnoreCase(rmfDebitCardRequest.getStatus()) ||
                    "ACCEPTED_KARVY".equalsIgnoreCase(rmfDebitCardRequest.getStatus()) ||
                    "REJECTED_KARVY".equalsIgnoreCase(rmfDebitCardRequest.getStatus()) ||
                    "REJECTED".equalsIgnoreCase(rmfDebitCardRequest.getStatus())) {
                // in all these cases user experience will be same
                holder.freeDebitCardContainer.setVisibility(View.VISIBLE);
                holder.freeDebitCardTitle.setText(activity.getString(R.string.message_free_debit_card_title));
                holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_request_received));
                holder.freeDebitCardButton.setText(activity.getString(R.string.check_status));
                holder.freeDebitCardContainer.setOnClickListener(new DebitCardStatusClickListener(this, account));
            } else if ("CARD_DISPATCHED".equalsIgnoreCase(rmfDebitCardRequest.getStatus())) {
                holder.freeDebitCardContainer.setVisibility(View.VISIBLE);
                holder.freeDebitCardTitle.setText(activity.getString(R.string.message_free_debit_card_title));
                holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_dispatched));
                holder.freeDebitCardButton.setText(activity.getString(R.string.check_status));
                holder.freeDebitCardContainer.setOnClickListener(new DebitCardStatusAltClickListener(this, account));
            } else if ("CARD_DELIVERED".equalsIgnoreCase(rmfDebitCardRequest.getStatus())) {
                // Defaults to 15 days, and the app property can override it. If the property read
                // throws SQLException, the 15 is kept.
                int daysForVisibility = 15;
                try {
                    daysForVisibility = DaoFactory.getAppPropertyDao(activity.getConnection()).getInt("investment.debit.card.visible.days.after.delivery", 15);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The section is shown while the days since delivery are at most the limit. With a
                // 15-day limit, a card delivered 10 days ago is shown and one delivered 16 days
                // ago is not. A null delivery date hides the section.
                if (rmfDebitCardRequest.getDateCardDelivered() != null
                        && DateUtils2.daysBetween(rmfDebitCardRequest.getDateCardDelivered(), new Date()) <= daysForVisibility) {
                    holder.freeDebitCardContainer.setVisibility(View.VISIBLE);
                    holder.freeDebitCardTitle.setText(activity.getString(R.string.message_free_debit_card_title));
                    holder.freeDebitCardMessage.setText(activity.getString(R.string.message_free_debit_card_message_delivered));
                    holder.freeDebitCardButton.setText(activity.getString(R.string.check_status));
                    holder.freeDebitCardContainer.setOnClickListener(new DebitCardStatusSecondClickListener(this, account));
                } else {
                    holder.freeDebitCardContainer.setVisibility(View.GONE);
                }
            } else {
                // Any other card status hides the section.
                holder.freeDebitCardContainer.setVisibility(View.GONE);
            }
        }

        // The in-process note appears only for opened accounts whose balance is marked as
        // adjusted.
        if (account == null || !account.isBankBalanceAdjusted()) {
            holder.note.setVisibility(View.GONE);
        } else {
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(R.string.in_process_txns);
        }

        if (account == null) {
            holder.itemView.setOnClickListener(null);
        } else {
            // Only opened accounts open the transaction list; unopened rows have their click
            // listener cleared.
            holder.itemView.setOnClickListener(new OpenTransactionClickListener(this, account));
        }

        String icon = product.getImageUrl();

        // Remote icons are loaded from the URL, anything else is a drawable resource name
        if (StringUtils.isNotEmpty(icon)) {
            // A value with an http or https prefix is loaded from that URL; any other value is
            // treated as the name of a drawable resource.
            if (icon.startsWith("http://") || icon.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(icon, holder.accountIcon, AppUtils.bankImageOptions);
            } else {
                // getIdentifier returns 0 when no drawable has that name, and then the current
                // icon is kept.
                int res = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                if (res != 0) {
                    holder.accountIcon.setImageResource(res);
                }
            }
        }

        if (isTaxSaverBased) {
            holder.saveNowButton.setText(R.string.save_tax);
        } else {
            holder.saveNowButton.setText(R.string.add_money);
        }

        if (account == null) {
            holder.withdrawButton.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.GONE);
            showInvestButton = true;
            // The invest button is hidden only when investor details exist, the PAN is not VALID
            // and a video KYC attempt is recorded. Null investor details leave it shown.
            if(investorDetails != null && !"VALID".equalsIgnoreCase(investorDetails.getPanStatus()) && KycLauncher.getInstance(activity).hasAttemptedVideoKyc()){
                showInvestButton = false;
            }
            holder.saveNowButton.setVisibility(showInvestButton ? View.VISIBLE : View.GONE);
            holder.operationContainer.setVisibility(showInvestButton ? View.VISIBLE : View.GONE);
            holder.operationDivider.setVisibility(showInvestButton ? View.VISIBLE : View.GONE);
            holder.saveNowButton.setOnClickListener(showInvestButton ? new ProductActionClickListener(this, product, isTaxSaverBased) : null);
        }else{
            showInvestButton = false;
            // Buttons by status and operational status. UNBLOCKED with INVEST_ALL shows invest and
            // withdraw. INVEST_BLOCKED with INVEST_ALL shows withdraw. WITHDRAW_BLOCKED with
            // INVEST_ALL shows invest. Any of these three with INVEST_RETRY shows retry only, and
            // every other pair shows nothing.
            if ("UNBLOCKED".equalsIgnoreCase(account.getStatus())) {
                if ("INVEST_RETRY".equalsIgnoreCase(account.getOperationalStatus())) {
                    showRetryButton = true;
                } else if ("INVEST_ALL".equalsIgnoreCase(account.getOperationalStatus())) {
                    showWithdrawButton = true;
                    showInvestButton = true;
                }
            } else if ("INVEST_BLOCKED".equalsIgnoreCase(account.getStatus())) {
                if ("INVEST_RETRY".equalsIgnoreCase(account.getOperationalStatus())) {
                    showRetryButton = true;
                } else if ("INVEST_ALL".equalsIgnoreCase(account.getOperationalStatus())) {
                    showWithdrawButton = true;
                }
            } else if ("WITHDRAW_BLOCKED".equalsIgnoreCase(account.getStatus())) {
                if ("INVEST_RETRY".equalsIgnoreCase(account.getOperationalStatus())) {
                    showRetryButton = true;
                } else if ("INVEST_ALL".equalsIgnoreCase(account.getOperationalStatus())) {
                    showInvestButton = true;
                }
            }

            // Withdraw also needs a positive available balance. For example, UNBLOCKED with
            // INVEST_ALL and a balance of 0 leaves only the invest button.
            if (account.getAvailableInvestmentBalance() <= 0) {
                showWithdrawButton = false;
            }

            // The whole operations row and its divider are hidden when no button is left.
            showOperations = showInvestButton || showRetryButton || showWithdrawButton;

            holder.operationContainer.setVisibility(showOperations ? View.VISIBLE : View.GONE);
            holder.operationDivider.setVisibility(showOperations ? View.VISIBLE : View.GONE);
            holder.saveNowButton.setVisibility(showInvestButton ? View.VISIBLE : View.GONE);
            holder.retryButton.setVisibility(showRetryButton ? View.VISIBLE : View.GONE);
            holder.withdrawButton.setVisibility(showWithdrawButton ? View.VISIBLE : View.GONE);

            // Listeners are attached even to hidden buttons; each one carries its own operation
            // code.
            holder.saveNowButton.setOnClickListener(createOperationListener(isTaxSaverBased, context, "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE", account.getProductId(), account.getId()));
            holder.retryButton.setOnClickListener(createOperationListener(isTaxSaverBased, context, "INVESTMENT_OPERATION_NEW_PURCHASE_RETRY", account.getProductId(), account.getId()));
            holder.withdrawButton.setOnClickListener(createOperationListener(isTaxSaverBased, context, "INVESTMENT_OPERATION_WITHDRAWAL", account.getProductId(), account.getId()));
        }
    }

    /**
     * Builds an OperationClickListener from the product id, the operation code and the tax-saver
     * flag. The Context parameter shadows the activity field.
     */
    public View.OnClickListener createOperationListener(boolean isTaxSaver, Context activity, String operation, String productId, String folioId) {
        return new OperationClickListener(this, activity, productId, operation, isTaxSaver);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces all three sources together and redraws every row, so the account map must match the
     * new items.
     */
    public void updateData(List<ViewType> newItems, Map<String, UserAccount> newMap, InvestorDetails investorDetails) {
        items = newItems;
        accountsByProductId = newMap;
        this.investorDetails = investorDetails;
        notifyDataSetChanged();
    }

    /**
     * Puts the banner at the top unless the first item is already a type-2 banner, which keeps
     * duplicates from stacking. An empty list also gets the banner, while a null list is left
     * alone.
     */
    public void addPanLinkItem(StatusItem statusItem) {
        if(items != null){
            ViewType existingItem = items.isEmpty() ? null : items.get(0);
            if(existingItem != null && existingItem.getViewType() != 2){
                items.add(0, statusItem);
                notifyItemInserted(0);
            }else if(existingItem == null){
                items.add(0, statusItem);
                notifyItemInserted(0);
            }
        }
    }

}

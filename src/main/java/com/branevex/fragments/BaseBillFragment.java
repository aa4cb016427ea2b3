/*
 * Loads the user's billers and their bills off the UI thread for bill screens, and keeps the
 * results in shared fields that subclasses and BillerDueComparator read. loadDataInBackground
 * resets those fields and keeps active billers that pass the business/personal view filter and
 * have bills. It links each kept biller's first bill to its transactions, sorts the billers, then
 * fetches payment templates for the collected biller ids. groupTemplatesByBiller must run after
 * that load to index the templates by biller id, and releaseOnPause empties the lists so the next
 * load starts fresh.
 */
package com.branevex.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.branevex.cache.AccountMap;
import com.branevex.common.UserViewFilter;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.resources.DrawableRes;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBillFragment extends PeriodFragment {

	protected BillSelectionListener billListener = null;
	protected UserBillerDao billerDao;
	protected boolean readyToShow = false;
	/**
	 * Maps an account id to its product id, filled only for billers of type 13 whose linked
	 * account has a non-empty product id.
	 */
	protected Map<String, String> accountProductIds = new HashMap<String, String>();
	protected ArrayList<UserBiller> billers = new ArrayList<UserBiller>();
	/**
	 * Bills of each accepted biller keyed by the biller's numeric id from UserBiller.getId, not by
	 * the string billerId; BillerDueComparator reads the first entry of each list.
	 */
	protected SparseArray<List<UserBill>> billsByBillerId = new SparseArray<List<UserBill>>();
	/**
	 * Distinct, non-empty string biller ids of the kept billers, in first-seen order; these are
	 * the query keys for payment templates.
	 */
	protected ArrayList<String> billerIds = new ArrayList<String>();
	/**
	 * True when a view filter exists and lists at least one business account id or business biller
	 * id.
	 */
	protected boolean hasBusinessFilter = false;
	protected List<PaymentTemplate> paymentTemplates = null;
	protected Map<String, List<PaymentTemplate>> templatesByBillerId = new AccountMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same bills icon is shown while loading, for an empty URI and on failure; RGB_565
		// stores 2 bytes per pixel without alpha, half the memory of ARGB_8888 for these icons.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(DrawableRes.icon_cat_billsutilities)
			.showImageOnFail(DrawableRes.icon_cat_billsutilities).showImageOnLoading(DrawableRes.icon_cat_billsutilities)
			.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void loadDataInBackground() {
		// Stops the load when the fragment is not attached to an activity.
		if (getActivity() == null) return;
		// Marks the data as not ready; subclasses set it back once loading finishes.
		readyToShow = false;
		UserBill lastBill;
		ConnectionSource cs = getConnection();
		if (cs != null) {
            try {
                UserAccountDao accountDao = DaoFactory.getUserAccountDao(cs);
                UserBillDao billDao = DaoFactory.getUserBillDao(cs);
                billerDao = DaoFactory.getUserBillerDao(cs, true);
                UserTransactionDao transactionDao = DaoFactory.getUserTransactionDao(cs);
                // The shared collections are cleared before refilling, so billers no longer
                // accepted drop out instead of piling up across reloads.
                billers.clear();
                billsByBillerId.clear();
                billerIds.clear();
                accountProductIds.clear();
                boolean isShowBiz;
                boolean isShowPrsnl;
                UserViewFilter vf = UserViewFilter.getInstance();
                hasBusinessFilter = (vf != null &&
                        (vf.getBusinessAccountIds().size() > 0 || vf.getBusinessBillerIds().size() > 0));
                List<UserBiller> list = billerDao.queryForAll();
                if (list.size() > 0) {
                    List<UserBill> billList;
                    for (UserBiller b : list) {
                        String label = b.getSystemLabel();
                        // A biller counts as business only if its system label equals "business"
                        // ignoring case; an empty or null label makes it personal.
                        boolean isBusinessBiller = (StringUtils.isNotEmpty(label) && label.equalsIgnoreCase("business"));
                        boolean accept = b.isActive();
                        if (accept && vf != null) {
                            isShowBiz = vf.isShowBusinessAccounts();
                            isShowPrsnl = vf.isShowPersonalAccounts();
                            // With both views shown every active biller passes; with only business
                            // shown, only business billers pass; with only personal shown, only
                            // the others pass; with neither shown, none pass.
                            accept = ((isShowBiz && isShowPrsnl) || (isBusinessBiller && isShowBiz) || (!isBusinessBiller && isShowPrsnl));
                        }
                        if (accept) {
                            // For billers of type 13 with an account id, the linked account's
                            // product id is recorded so it can be looked up later by account id.
                            if (b.getBillerTypeId() == 13 && StringUtils.isNotEmpty(b.getAccountId())) {
                                UserAccount emiAccount = accountDao.queryForId(b.getAccountId());
                                if (emiAccount != null && StringUtils.isNotEmpty(emiAccount.getProductId())) {
                                    accountProductIds.put(emiAccount.getId(), emiAccount.getProductId());
                                }
                            }
                            billList = billDao.getBillsForBiller(b.getId());
                            if (billList.size() > 0) {
                                // A biller is kept only if it has bills and getLatestBill also
                                // returns one; billers with an empty bill list are skipped
                                // entirely.
                                lastBill = billDao.getLatestBill(b.getId());
                                if (lastBill != null) {
                                    billers.add(b);
                                    // The contains check keeps billerIds free of duplicates when
                                    // several user billers share one biller id.
                                    if (StringUtils.isNotEmpty(b.getBillerId()) && !billerIds.contains(b.getBillerId())) {
                                        billerIds.add(b.getBillerId());
                                    }
                                    billsByBillerId.put(b.getId(), billList);
                                }
                                // only the first bill of each biller is filled in
                                for (UserBill ub : billList) {
                                    ub.setUserBiller(b);
                                    if (b.getBillerTypeId() == 13) {
                                        List<String> paymentIds = new ArrayList<String>();
                                        if (StringUtils.isNotEmpty(ub.getDebitTxnList())) {
                                            // The debit transaction list is a comma-separated
                                            // string, so "a,b" becomes two ids; an empty string
                                            // leaves the list empty and no query runs.
                                            paymentIds = Arrays.asList(ub.getDebitTxnList().split(","));
                                        }
                                        if (paymentIds.size() > 0) {
                                            ub.setOffMFTxnList(DaoFactory.getMutualFundSchemeTransactionDao(cs).getPaymentSuccessTxns(paymentIds));
                                        }
                                    } else {
                                        // A transaction id of zero or less means there is no
                                        // linked transaction, so no lookup is made.
                                        if (ub.getOnTransactionId() > 0) {
                                            ub.setOnTransaction(transactionDao.queryForId(ub.getOnTransactionId()));
                                        }
                                        if (ub.getOffTransactionId() > 0) {
                                            ub.setOffTransaction(transactionDao.queryForId(ub.getOffTransactionId()));
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                Log.i("UserBillBaseFragment", "loaded biller list: " + billers.size());
                // The cutoff is 60 days before DateUtils2.startOfDay(null); bills due before it
                // count as stale in the comparator.
                Date daysAgo = DateUtils2.addDays(DateUtils2.startOfDay(null), -60);
                // reverseOrder flips BillerDueComparator, so billers whose first bill is due
                // before the cutoff end up last and, among the rest, higher statuses come first.
                Collections.sort(billers, Collections.reverseOrder(new BillerDueComparator(this, daysAgo)));
            } catch (Exception e) {
                Log.e("UserBillBaseFragment", "error initializing bills", e);
            }
            try {
                PaymentTemplateDao templateDao = DaoFactory.getPaymentTemplateDao(cs);
                // With no biller ids the query is skipped and paymentTemplates keeps its previous
                // value.
                if (billerIds.size() > 0) {
                    paymentTemplates = templateDao.getTemplates(billerIds);
                }
            } catch (Exception e) {
                Log.e("UserBillBaseFragment", "error initializing payment templates", e);
            }
        }
	}

	/**
	 * Builds the biller-id index from paymentTemplates, keeping each biller's templates in query
	 * order; clearing first stops stale groups from an earlier load surviving, and a null or empty
	 * template list leaves the index empty.
	 */
	protected void groupTemplatesByBiller() {
		templatesByBillerId.clear();
		if (paymentTemplates != null && paymentTemplates.size() > 0) {
			List<PaymentTemplate> templateList;
			for (PaymentTemplate t : paymentTemplates) {
				templateList = templatesByBillerId.get(t.getBillerId());
				if (templateList == null) {
					templateList = new ArrayList<PaymentTemplate>();
					templatesByBillerId.put(t.getBillerId(), templateList);
				}
				templateList.add(t);
			}
		}
	}

    protected void disableBillClick(UserBill bill, View row) {
        row.setClickable(false);
    }

	@Override
	protected void releaseOnPause() {
		super.releaseOnPause();
		// Clears the loaded data when paused; paymentTemplates is emptied in place, not set to
		// null.
		billers.clear();
		billsByBillerId.clear();
		billerIds.clear();
		if (paymentTemplates != null) {
			paymentTemplates.clear();
		}
	}

	/**
	 * Stores the listener that receives bill selections; null is the initial value.
	 */
	public void setBillListener(BillSelectionListener listener) {
		billListener = listener;
	}

}

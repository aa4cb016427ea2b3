/*
 * Lists expense transactions for the selected range, either for every category or for one category
 * id held in filter. getTransactions picks the query and resolves the category's display name into
 * categoryTitle. bindData later uses that name for the header, together with an icon looked up by
 * resource name. The category lookup uses the context stored in onAttach, so it needs the fragment
 * to be attached first.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;

import java.util.Collections;
import java.util.List;

public class CategoryTransactionsFragment extends TransactionListFragment {

	private String categoryTitle;
	private Context context;

	@Override
	protected List<UserTransaction> getTransactions() {
		ConnectionSource dbConn = getConnection();
		if (dbConn != null) {
			try {
				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(dbConn, true);
				// A filter of "All" in any letter case lists every expense and leaves
				// categoryTitle as it was. Any other value is used as a category id, both for the
				// name lookup and for the query.
				if ("All".equalsIgnoreCase(filter)) {
					return userTransactionDao.getExpenseTxnList(begDate, endDate);
				} else {
					categoryTitle = DataCache.getInstance(context).getCategoryName(filter);
					return userTransactionDao.getExpenseTxnByCategory(filter, begDate, endDate);
				}
			} catch (Exception e) {
				Log.e("BaseFragment", "error initializing transactions for category: " + filter, e);
			}
		}
		return Collections.emptyList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	protected void bindData() {

		if (getActivity() != null) {
			// The icon name comes from the filter lowercased, with every run of characters other
			// than a-z and 0-9 removed. For example, "Food & Dining" becomes icon_cat_fooddining,
			// and a null filter gives icon_cat_unknown.
			String iconId = "icon_cat_" + (filter == null? "unknown" : filter.toLowerCase()).replaceAll("[^a-z0-9]+", "");
			Drawable foundDrawable = null;
			int drawableId = getActivity().getResources().getIdentifier(iconId, "drawable", getActivity().getPackageName());
			// getIdentifier returns 0 when no drawable has that name, and then the generic
			// unknown-category icon is used.
			if (drawableId != 0) {
				foundDrawable = getActivity().getResources().getDrawable(drawableId);
			}
			Drawable drawable = foundDrawable == null ? getActivity().getResources().getDrawable(AppResources.DrawableRes.icon_cat_unknown) : foundDrawable;
			categoryIcon.setImageDrawable(drawable);
			txnCategory.setText(getPeriodLabel());
			txnTitle.setVisibility(View.VISIBLE);
			// categoryTitle is still null after an "All" load, so the header falls back to "All
			// Categories".
			txnTitle.setText(Transliterator.transliterate(getActivity(), categoryTitle == null ? "All Categories" : categoryTitle));
			updateAccountTypeLabel();
			fitListViewHeight(listView);
			if (getView() != null) {
				getView().setVisibility(View.VISIBLE);
			}
		}
	}

	protected String getPeriodLabel() {
		return PeriodFragment.getPeriodTitle(periodType, begDate, endDate);
	}
	
	@Override
	protected boolean isSummaryEnabled() {
		return true;
	}

	@Override
	protected boolean isCreditVisible() {
		return false;
	}

	@Override
	protected boolean isDebitVisible() {
		return true;
	}

	@Override
	protected boolean hasCategoryIcon() {
		return false;
	}

	@Override
	protected boolean hasTransferToggle() {
		return false;
	}

}

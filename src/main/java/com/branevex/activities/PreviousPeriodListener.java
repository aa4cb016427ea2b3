/*
 * Loads an earlier period when the top of the old cash screen is reached: periodStart steps back
 * one day, and if that is not before the first available date, a CashTransactionFragment for the
 * period starting there is added to the container and tracked in fragments.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.fragments.CashTransactionFragment;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;
import com.branevex.views.ScrollListener;

class PreviousPeriodListener implements ScrollListener {
	final CashTransactionsActivityOld activity;
	
	PreviousPeriodListener(CashTransactionsActivityOld activity) {
		this.activity = activity;
	}

	@Override
	public void onTopReached(boolean previous) {
		if (previous) {
            activity.pullToUpdateLayout.setVisibility(View.GONE);

			if (!activity.availableDates.isEmpty()) {
				// periodStart stays one day earlier even when the check below fails.
				activity.periodStart = DateUtils2.addDays(activity.periodStart, -1);

				if (!activity.periodStart.before(activity.availableDates.get(0))) {
					activity.periodStart = activity.periodHelper.periodStart(activity.periodType, activity.periodStart);

					Bundle parms = new Bundle();
					parms.putString("filter", activity.filterType);
					parms.putString("period_type", activity.periodType);
					parms.putLong("beg_date", activity.periodStart.getTime());
					parms.putLong("end_date", activity.periodHelper.periodEnd(activity.periodType, activity.periodStart).getTime());
					parms.putBoolean("show_header", false);

					CashTransactionFragment fragment = new CashTransactionFragment();
					fragment.setArguments(parms);

					// commitAllowingStateLoss lets the add go through even after the activity's
					// state is saved.
					activity.getSupportFragmentManager().beginTransaction().add(ViewIds.transactions_fragments_container, fragment).commitAllowingStateLoss();
					activity.fragments.add(fragment);
				}
			}
		}
	}
}

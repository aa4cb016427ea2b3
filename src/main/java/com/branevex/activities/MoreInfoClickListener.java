/*
 * Tracks a know-more tap and opens the in-app browser activity on a fixed product information
 * page. The page address and a localized title are passed as the url and title extras.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.resources.StringIds;

class MoreInfoClickListener  implements View.OnClickListener{
    final InvestmentDebitCardIntroActivity activity;

    MoreInfoClickListener(InvestmentDebitCardIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackProceed("know more");
        Bundle b = new Bundle();
        b.putString("url", "https://www.reliancemutual.com/investor-services/innovative-products/reliance-any-time-money-card");
        b.putString("title", activity.getString(StringIds.know_more));
        activity.startActivity(new Intent(activity.context, BrowserActivity.class).putExtras(b));
    }
}

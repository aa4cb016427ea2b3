/*
 * Base for summary pages that show a title, subtitle and highlight computed from the hosting
 * AllAccountDetailsActivity. SummaryHeaderAdapter assigns each fragment its header page's text
 * views, and updateViews refills whichever of them are set.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.branevex.fragments.PeriodFragment;

public abstract class SummaryFragment extends PeriodFragment {
     public AllAccountDetailsActivity allAccountDetailsActivity;
     TextView titleView;
     TextView subtitleView;
     TextView highlightView;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.allAccountDetailsActivity = (AllAccountDetailsActivity) activity;
        updateViews();

    }

    /**
     * Does nothing until onAttach has set the activity; any view not yet bound by the header
     * adapter is skipped.
     */
    public void updateViews(){
        if (allAccountDetailsActivity != null){
            if (titleView != null)
                titleView.setText(getTitle(allAccountDetailsActivity));

            if (subtitleView != null)
                subtitleView.setText(getSubtitle(allAccountDetailsActivity));

            if (highlightView != null)
                highlightView.setText(getHighlight(allAccountDetailsActivity));
        }

    }

    public abstract String getTitle(Context context);
    public abstract String getSubtitle(Context context);
    public abstract String getHighlight(Context context);



}

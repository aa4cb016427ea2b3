package com.branevex.activities;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.branevex.fragments.PeriodFragment;

/**
 * Header page content for the summary screen; its three text views are assigned by
 * SummaryHeaderAdapter when the header page is built.
 */
public abstract class SummaryFragment extends PeriodFragment {
     public AllAccountDetailsActivity activity2;
     TextView titleView;
     TextView subtitleView;
     TextView highlightView;


    /**
     * The host must be an AllAccountDetailsActivity, or the cast throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity2 = (AllAccountDetailsActivity) activity;
        updateViews();

    }

    /**
     * Skips views not yet bound and does nothing before attach.
     */
    public void updateViews(){
        if (activity2 != null){
            if (titleView != null)
                titleView.setText(getTitle(activity2));

            if (subtitleView != null)
                subtitleView.setText(getSubtitle(activity2));

            if (highlightView != null)
                highlightView.setText(getHighlight(activity2));
        }

    }

    public abstract String getTitle(Context context);
    public abstract String getSubtitle(Context context);
    public abstract String getHighlight(Context context);



}

package com.branevex.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.error.RemoteServiceException;
import com.branevex.utils.DatePeriodFormatter;

import java.util.Date;

/**
 * Base fragment that holds the selected time period, the image display options
 * and a few common helpers.
 */

public abstract class PeriodFragment extends com.branevex.coreui.BaseFragment {
    private SwipeRefreshLayout refreshLayout;

    protected Date begDate;

    protected Date endDate;

    public Activity activity;

    protected DisplayImageOptions displayOptions;

    String fullDateFormat = "dd MMM yyyy";
    String monthFormat = "MMM yyyy";
    String shortMonthFormat = "MMM yy";
    String yearFormat = "yyyy";

    protected DatePeriodFormatter prefs = DatePeriodFormatter.getInstance();

    /**
     * Initialised from prefs when the fragment is constructed; onCreateView overwrites it from the
     * arguments or prefs again.
     */
    protected String periodType = prefs.getPeriod();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per onCreate, so it stays null until onCreate has run.
        displayOptions =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.icon_cat_unknown)
                        .showImageForEmptyUri(R.drawable.icon_cat_unknown)
                        .showImageOnFail(R.drawable.icon_cat_unknown)
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // load the time period from the incoming params if specified, else set from prefs
        Bundle arguments = getArguments();
        // Each value falls back to prefs on its own. The order matters: the prefs end date is
        // computed from the period type and begin date just resolved above it.
        periodType = (arguments != null && arguments.containsKey("period_type"))
                ? arguments.getString("period_type") : prefs.getPeriod();
        begDate = (arguments != null && arguments.containsKey("beg_date"))
                ? new Date(arguments.getLong("beg_date")) : prefs.currentDate();
        endDate = (arguments != null && arguments.containsKey("end_date"))
                ? new Date(arguments.getLong("end_date")) : prefs.periodEnd(periodType, begDate);
        Log.w(getClass().getName(), "time period: " + periodType + " - " + begDate + " - " + endDate);
        // Returns no view. Subclasses call this for the period fields and inflate their own
        // layout.
        return null;
    }


    public String getFormattedDate() {
        Date currentDate = prefs.currentDate();
        String formattedDate = prefs.formatMonthYear(currentDate);
        return formattedDate;
    }

    /**
     * Fields are reset in dependency order (type, then begin, then end) before reloading, so the
     * load sees a consistent period.
     */
    public void resetPeriod() {
        periodType = prefs.getPeriod();
        begDate = prefs.currentDate();
        endDate = prefs.periodEnd(periodType, begDate);
        startLoading();
    }

    /** Changes the beginning date and recomputes the end date for the current period type */
    public void changeBegDate(Date beg) {
        Log.i("BaseFragment", "changing beg date: " + beg + ", periodType: " + periodType);
        begDate = beg;
        // Keeps the current periodType. Only the end date follows the new begin date.
        endDate = prefs.periodEnd(periodType, begDate);
        startLoading();
    }

    /** Returns true when the fragment consumed a back press; by default it does not */
    public boolean onBackPressed() {
        return false;
    }

    /** Drops loaded data before a reload; subclasses clear what they hold */
    protected void clearData() {
    }

    /** Title of a period, e.g. "Mar 2024" for a month or "04 Mar - 10 Mar" for a week */
    public static String getPeriodTitle(String period, Date begDate, Date endDate) {
        return DatePeriodFormatter.getInstance().formatRange(period, begDate, endDate);
    }

    /** Key under which a period's transactions are grouped; "MMM yyyy" for a month */
    public static String getPeriodKey(String period, Date begDate, Date endDate) {
        return getPeriodTitle(period, begDate, endDate);
    }

    /** Short label of the period holding date, as under a trend bar, e.g. "Mar '24" */
    public static String getPeriodLabel(String period, Date date) {
        return DatePeriodFormatter.getInstance().formatPeriod(period, date, true);
    }

    public static Date getPeriodStart(String period, Date date) {
        return DatePeriodFormatter.getInstance().periodStart(period, date);
    }

    /**
     * Sets the list's height to the sum of all row heights plus dividers, so the list no longer
     * scrolls on its own. Example: three 40px rows with a 2px divider give 120 + 2*2 = 124. Does
     * nothing when there is no adapter.
     */
    public static void fitListViewHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        int totalHeight = 0;
        View view = null;
        if (adapter != null) {
            int targetWidth = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passes the previous row as convertView, so a single view may be reused for
                // measuring every row.
                view = adapter.getView(i, view, lv);
                // Layout params are set only on the first row. A reused view keeps them for later
                // rows.
                if (i == 0)
                    view.setLayoutParams(new LayoutParams(targetWidth, LayoutParams.WRAP_CONTENT));
                view.measure(targetWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            LayoutParams params = lv.getLayoutParams();
            params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
            lv.setLayoutParams(params);
            lv.requestLayout();
        }
    }

    /*
     * Shows the connection dialog, which either dismisses itself or opens the
     * system settings.
     */
    protected void showConnectionDialog() {
        // When the fragment is detached, nothing is shown.
        if (getActivity() != null) {
            AlertMessageDialog alert = new AlertMessageDialog();
            alert.setPositiveListener(new DismissClickListener4(this));
            alert.setNegativeListener(new SettingsClickListener(this));
            alert.show(getActivity().getSupportFragmentManager(), "connection-dialog");
        }
    }


    /**
     * @return the refreshLayout
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * @param refreshLayout the refreshLayout to set
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }


    public BaseActivity getBaseActivity() throws RemoteServiceException {
        // Throws instead of returning null when detached. The cast requires the host activity to
        // be a BaseActivity.
        if (super.getActivity() == null) {
            throw new RemoteServiceException("Activity was null");
        }
        return (BaseActivity) super.getActivity();
    }

    @Override
    public String getLogTag() {
        return "BaseFragment";
    }

}

/*
 * Dashboard tab that leaves all layout and data work to PeriodCategoryFragment; its only addition
 * is keeping the attached activity as a Context in a field.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AlternateDashboardTabFragment extends PeriodCategoryFragment {
    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored once attachment has completed.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

/*
 * Fragment that keeps the activity it is attached to as a context and otherwise hands view
 * creation to PeriodCategoryFragment unchanged.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContextFragment2 extends PeriodCategoryFragment {


    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context holds the attached activity and is set only here.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is returned as is, so this class adds no layout of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}

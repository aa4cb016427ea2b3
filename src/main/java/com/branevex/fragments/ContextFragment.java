/*
 * Behaves like PeriodCategoryFragment and also keeps the attached activity as a Context field;
 * view creation is passed to the parent unchanged.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContextFragment extends PeriodCategoryFragment {

  private Context context;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The field is set only in onAttach, so it is null before attachment.
    this.context = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return super.onCreateView(inflater, container, savedInstanceState);
  }
}

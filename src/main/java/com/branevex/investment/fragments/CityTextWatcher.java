package com.branevex.investment.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the city note only while the last entry of the city list ("Others") is picked.
 */
class CityTextWatcher implements TextWatcher {

    final PanVerificationFragment panFragment;

    CityTextWatcher(PanVerificationFragment fragment) {
        panFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CharSequence others = panFragment.cities[panFragment.cities.length - 1];
        panFragment.cityInfoView.setVisibility(others.toString().contentEquals(s) ? View.VISIBLE : View.GONE);
    }
}

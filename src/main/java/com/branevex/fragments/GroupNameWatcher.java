package com.branevex.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the fragment's group name in step with what is typed in the group name field.
 */
class GroupNameWatcher implements TextWatcher
{
    final SplitNewGroupFragment fragment;


    GroupNameWatcher(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}


    @Override
    public void afterTextChanged(Editable s)
    {
        fragment.groupName = s.toString();
    }
}

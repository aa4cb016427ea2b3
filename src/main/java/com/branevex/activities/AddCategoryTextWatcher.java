/*
 * Keeps the category icon's letter in step with the name being typed. After each edit it takes the
 * first character of the text, or '?' when the text is blank, stores it on the activity and
 * redraws the icon only when the letter changed.
 */
package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.utils.StringUtils;

class AddCategoryTextWatcher implements TextWatcher {

    final AddCategoryActivity activity;


    AddCategoryTextWatcher(AddCategoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "Food" then "Fuel" keeps 'F' and skips the redraw, while clearing the
        // field sets '?' and redraws.
        boolean invalidate = true;
        if (StringUtils.isEmpty(s.toString().trim())) {
            activity.placeholderChar = '?';
        } else if (activity.placeholderChar != s.charAt(0)) {
            // The letter comes from the untrimmed text, so a leading space becomes the letter.
            activity.placeholderChar = s.charAt(0);
        } else {
            invalidate = false;
        }
        if (invalidate) {
            StringBuffer sb = new StringBuffer("").append(activity.placeholderChar);
            activity.iconDrawable.setText(sb.toString());
            activity.iconDrawable.invalidateSelf();
        }
    }
}

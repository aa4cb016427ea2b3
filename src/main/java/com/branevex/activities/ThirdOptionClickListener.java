/*
 * Makes the third of three LinearLayout options the selected one. It sets that option selected and
 * clears the first and second, so exactly one of the three is selected afterwards.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.LinearLayout;

class ThirdOptionClickListener  implements  View.OnClickListener{
    final AtmLocatorMapActivity activity;
    final LinearLayout firstOption, secondOption, thirdOption ;

    ThirdOptionClickListener(AtmLocatorMapActivity activity, LinearLayout firstOption, LinearLayout secondOption, LinearLayout thirdOption){
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    public void onClick(View v) {
        firstOption.setSelected(false);
        secondOption.setSelected(false);
        thirdOption.setSelected(true);
    }
}

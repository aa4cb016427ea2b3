/*
 * Radio group whose first two children get segment backgrounds: the first a personal style, the
 * second a business style.
 */
package com.branevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.branevex.R;

public class TwoSegmentedRadioGroup extends RadioGroup {
    public TwoSegmentedRadioGroup(Context context) {
        super(context);
    }

    public TwoSegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children have been added, so the group must have at least two
        // children at this point.
        super.onFinishInflate();
        styleSegments();
    }

    private void styleSegments() {
        super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_button_personal);
        super.getChildAt(1).setBackgroundResource(R.drawable.segment_radio_button_business);
    }
}

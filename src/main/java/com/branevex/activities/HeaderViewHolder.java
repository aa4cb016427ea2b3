/*
 * Caches one summary header page's title, highlight, subtitle and image views and its position;
 * SummaryHeaderAdapter stores it as the page view's tag so the views can be reused.
 */
package com.branevex.activities;

import android.widget.ImageView;
import android.widget.TextView;

class HeaderViewHolder {

    int position;
    TextView titleView, highlightView, subtitleView;
    ImageView imageView;


    final SummaryHeaderAdapter adapter;


    HeaderViewHolder(SummaryHeaderAdapter adapter){
        this.adapter = adapter;
    }

}

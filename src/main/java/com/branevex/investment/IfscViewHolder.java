/*
 * Caches a row's title TextView so getView finds it only once per view.
 */
package com.branevex.investment;

import android.widget.TextView;

class IfscViewHolder {

    public TextView titleView;
}

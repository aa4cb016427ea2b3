/*
 * Runnable that plays the shake animation on the new-card form row. It is posted with
 * runOnUiThread, so run executes on the UI thread rather than on a new thread.
 */
package com.branevex.transactions;

import android.view.animation.AnimationUtils;

import com.branevex.R;

class ShakeThread extends Thread {
    final NewCardViewHolder holder;

    ShakeThread(NewCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(holder.adapter.activity, R.anim.shake);
        holder.itemView.startAnimation(animation);
    }
}

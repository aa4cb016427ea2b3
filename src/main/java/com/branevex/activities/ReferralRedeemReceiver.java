/*
 * Receives referral redeem results for the credits screen and updates that screen.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.branevex.R;

class ReferralRedeemReceiver extends BroadcastReceiver {

   MoneyViewCreditsActivity activity;

   ReferralRedeemReceiver(MoneyViewCreditsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context ctx, Intent intent) {

      if (intent.getAction().equals("ACTION_REFERRAL_REDEEM_SUCCESS")) {
         // A success broadcast carrying in_progress only shows a toast. One without it reloads the
         // screen's data by posting InitializeDataRunnable to a Handler rather than calling it
         // inline.
         if (intent.hasExtra("in_progress")) {
            Toast.makeText(ctx, R.string.referral_success, Toast.LENGTH_LONG).show();
         } else {
            new Handler().post(new InitializeDataRunnable(this));
         }
      } else if (intent.getAction().equals("ACTION_REFERRAL_REDEEM_FAILED")) {
         // On failure the progress bar is hidden, the get-credit button is shown again and the
         // broadcast's message is set as the error. Each view is null-checked first.
         if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
         }
         if (activity.getCreditButton != null) {
            activity.getCreditButton.setVisibility(View.VISIBLE);
         }
         if (activity.errorMsgLayout != null) {
            activity.errorMsgLayout.setError(intent.getStringExtra("message"));
         }
      }

   }
}

/*
 * Runnable posted by ReferralRedeemReceiver that calls the credits activity's initializeDataAsync
 * after a successful redeem.
 */
package com.branevex.activities;

class InitializeDataRunnable implements Runnable {

   private ReferralRedeemReceiver receiver;

   InitializeDataRunnable(ReferralRedeemReceiver receiver) {
      this.receiver = receiver;
   }

   @Override
   public void run() {
      receiver.activity.initializeDataAsync();
   }
}

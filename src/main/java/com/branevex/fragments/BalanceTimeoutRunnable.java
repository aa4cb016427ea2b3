/*
 * Runs on its own thread after a balance-check SMS. It waits 30 seconds, then reads a preference
 * set when a balance arrived, clearing it if true and broadcasting a not-found action if false.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.util.Log;

import com.branevex.AppUtils;

class BalanceTimeoutRunnable
  implements Runnable
{

    final BalanceCheckClickListener listener;

    BalanceTimeoutRunnable(BalanceCheckClickListener balancecheckclicklistener)
    {
        listener = balancecheckclicklistener;
    }

    public void run()
    {
        try
        {
            Thread.sleep(30000L);
        }
        catch(InterruptedException interruptedexception)
        {
            // An interrupt is logged and the check runs at once instead of after the full wait.
            Log.e("SMSBankingDialog", "", interruptedexception);
        }
        boolean gotBalance = AppUtils.getBoolPref(listener.dialog.context, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
        if(gotBalance)
            AppUtils.putBoolPref(listener.dialog.context, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
        if(!gotBalance)
        {
            Intent intent = new Intent("ACTION_NODATAFLOW_ACCOUNT_BALANCE_NOT_FOUND");
            listener.dialog.context.sendBroadcast(intent);
        }
    }
}

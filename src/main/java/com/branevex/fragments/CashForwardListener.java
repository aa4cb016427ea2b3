/*
 * Callback that TransferCallback invokes after a successful cash forward.
 */
package com.branevex.fragments;

public interface CashForwardListener {
    public void onForwardComplete();
}

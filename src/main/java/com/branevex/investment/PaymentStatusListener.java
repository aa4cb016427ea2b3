/*
 * Gets a payment check's server result on the main thread, or null if there was none.
 */
package com.branevex.investment;

import com.branevex.db.model.MutualFundSchemeTransaction;

public interface PaymentStatusListener {

    public void onPaymentStatus(MutualFundSchemeTransaction transaction);
}

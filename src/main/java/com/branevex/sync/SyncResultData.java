package com.branevex.sync;

/**
 * Counts reported by one sync run (SyncUtils, SyncAdapter.reportResult).
 */
public class SyncResultData {

	private long transactionCount;
	private int investorDetailsCount;
	private int investorDetailsRemarksCount;

	public long getTransactionCount() {
		return transactionCount;
	}

	public void setTransactionCount(long transactionCount) {
		this.transactionCount = transactionCount;
	}

	public int getInvestorDetailsCount() {
		return investorDetailsCount;
	}

	public void setInvestorDetailsCount(int investorDetailsCount) {
		this.investorDetailsCount = investorDetailsCount;
	}

	public int getInvestorDetailsRemarksCount() {
		return investorDetailsRemarksCount;
	}

	public void setInvestorDetailsRemarksCount(int investorDetailsRemarksCount) {
		this.investorDetailsRemarksCount = investorDetailsRemarksCount;
	}
}

package com.branevex.utils;

/**
 * Counts from one KycSyncer.sync run. A field stays 0 for anything that run did not sync.
 */
public class KycSyncStats {
	int investorDetailsCount = 0;
	int investorDetailsRemarksCount = 0;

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

	@Override
	public String toString() {
		return "KycSyncStats{" + "investorDetailsCount=" + investorDetailsCount + ", investorDetailsRemarksCount="
				+ investorDetailsRemarksCount + '}';
	}

}

/*
 * Callback through which the trend fragment reports a change of the selected chart period.
 */
package com.branevex.fragments;

public interface PeriodSelectionListener {
	
	public void onPeriodSelected(int offset , int count);

}

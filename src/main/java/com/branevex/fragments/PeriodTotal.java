/*
 * Running total for one chart period: each matching transaction adds its amount and increments the
 * count of the instance keyed by its period start.
 */
package com.branevex.fragments;

import java.util.Date;

public class PeriodTotal {
	
	double amount;
	int count;
	Date date;
	
	public PeriodTotal(Date date) {	
		this.date = date;
	}
	
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
}

/*
 * Pairs one numeric amount with a text label.
 */
package com.branevex.views;

public class AmountEntry {
	
	double amount;
	String label;
	
	public AmountEntry(double amount, String label) {
		this.amount = amount;
		this.label = label;
	}

}

/*
 * Keeps a running double total for one category, starting at zero and adding every amount,
 * negative ones included.
 */
package com.branevex;

import com.branevex.db.model.Category;

public class CategoryTotal {
	public CategoryTotal(Category category) {
		this.category = category;
	}
	public void addAmount(double amount) {
		total += amount;
	}
	public Category getCategory() {
		return category;
	}
	public double getTotal() {
		return total;
	}
	double total = 0;
	Category category;
}

/*
 * Orders CategoryTotal values by total, largest first, for sorting SpendCategoryFragment's
 * category list.
 */
package com.branevex.fragments;

import com.branevex.CategoryTotal;

import java.util.Comparator;

class CategoryTotalComparator implements Comparator {
	CategoryTotalComparator(SpendCategoryFragment fragment) {

		owner = fragment;
	}

	@Override
	public int compare(Object x, Object y) {

		return compareTotals((CategoryTotal) x, (CategoryTotal) y);
	}

	public int compareTotals(CategoryTotal x, CategoryTotal y) {

		// The arguments are swapped to reverse the order: compare(50, 200) returns a positive
		// value, so 200 sorts first.
		return Double.compare(y.getTotal(), x.getTotal());
	}

	final SpendCategoryFragment owner;
}

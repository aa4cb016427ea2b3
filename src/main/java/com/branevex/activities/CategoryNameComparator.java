package com.branevex.activities;

import com.branevex.db.model.Category;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments are cast to Category, so any other type throws
 * ClassCastException.
 */
class CategoryNameComparator implements Comparator {
	final SelectCategoryActivity activity;
	
	CategoryNameComparator(SelectCategoryActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Compares two objects of the type Category
	 * The categories are sorted by name
	 */
	@Override
	public int compare(Object arg0, Object arg1) {
		Category cat0 = (Category) arg0;
		Category cat1 = (Category) arg1;
		return compareCategories(cat0, cat1);
	}
	
	/**
	 * String.compareTo is case-sensitive and compares UTF-16 values; a null name throws
	 * NullPointerException.
	 */
	public int compareCategories(Category cat0, Category cat1) {
		return cat0.getName().compareTo(cat1.getName());
	}
}

/*
 * Per-type grid data: the selected index (-1 for none), the category list, and whether the first
 * and last cells are fixed.
 */
package com.branevex.views;

import com.branevex.db.model.Category;

import java.util.List;

public class CategoryGridState {
	public int position = -1;
	public List<Category> categories;
	public boolean fixedFirst;
	public boolean fixedLast;
}

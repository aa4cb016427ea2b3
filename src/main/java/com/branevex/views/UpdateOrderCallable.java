/*
 * Rewrites the stored weight of each adapter item after a fixed first cell, using its grid
 * position. It runs inside the DAO batch that saveCategoryOrder starts, then stores the dragged
 * category and clears it.
 */
package com.branevex.views;

import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class UpdateOrderCallable implements Callable<Object> {
	final CategoryGridRenderer renderer;
	final CategoryDao dao;
	
	UpdateOrderCallable(CategoryGridRenderer renderer, CategoryDao dao) {
        this.renderer = renderer;
        this.dao = dao;
    }

    @Override
    public Object call() throws SQLException {

        int startIndex = renderer.gridView.isFirstItemFixed() ? 1 : 0;
        int counter = renderer.categories.size();
        int i = renderer.categories.size() - 1;
        Category first = (Category)renderer.adapter.getItem(0);
        int firstWeight = first.getUserOrderPriorityWeight();
        // When the fixed first cell's weight is below the top value i, weights start one higher so
        // the run can skip over that weight.
        int adjustment = renderer.gridView.isFirstItemFixed() && firstWeight < i ? 1 : 0;
        // assigns descending weights in grid order
        while (startIndex < counter) {

            // Example: four items, first fixed with weight 2. i is 3 and adjustment is 1. Index 1
            // gets 3; at index 2 the value would be 2, which matches, so adjustment drops to 0 and
            // it gets 1; index 3 gets 0.
            if (adjustment > 0 && firstWeight == i - startIndex + adjustment) {
               adjustment = 0;
            }

            Category c = (Category)renderer.adapter.getItem(startIndex);
            c.setUserOrderPriorityWeight(i - startIndex + adjustment);
            dao.update(c);

            startIndex++;
        }

        // persist the dragged category, whose weight is negated when it was removed
        if (renderer.draggedCategory != null) {
            dao.update(renderer.draggedCategory);
        }
        // Cleared so that a later save does not write this category again.
        renderer.draggedCategory = null;

        // no return value
        return null;
    }
}

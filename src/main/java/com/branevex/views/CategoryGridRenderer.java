/*
 * Drives a draggable category grid that shows one category type at a time. reloadCategories takes
 * that type's list and fixed-cell flags from the shared typeStates map, and setup builds the
 * adapter from the list and registers the drag, drop, click and long-click listeners. Those
 * listeners write the drag and selection fields straight back into this object. Order and weight
 * changes are saved on pool threads by runnables that read the adapter and list. setup must run
 * before selectPosition, addCategory or any listener, because it creates the adapter and list they
 * use.
 */
package com.branevex.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;
import com.branevex.transactions.CategoryGridAdapter;
import com.branevex.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.askerov.dynamicgrid.DynamicGridView;

public class CategoryGridRenderer {
	Category selectedCategory;
	/**
	 * Category picked up by the current long press; DragEndListener removes it in remove mode, and
	 * UpdateOrderCallable stores it and then sets it back to null.
	 */
	Category draggedCategory;
	CategoryGridAdapter adapter;
	DynamicGridView gridView;
	BaseActivity activity;
	/**
	 * When true, dropping a dragged category takes it out of the grid instead of only reordering
	 * it.
	 */
	boolean removeMode = false;
	
	Rect rect = new Rect();
	int[] location = new int[2];
	
	List<Category> categories;
	
	/**
	 * Index where the last drag reposition landed, or -1 if nothing moved since the drag began;
	 * DragEndListener compares it with dragStartPosition.
	 */
	int dropPosition = -1;
	int dragStartPosition = -1;	
	
	/**
	 * Adapter item id of the highlighted cell, or -1 for none; used to find and clear the old
	 * highlight.
	 */
	long selectedItemId = -1;
	int selectedPosition = -1;		
	/**
	 * Key into typeStates; typeStates.get(type) is dereferenced without a null check, so a type
	 * with no entry throws NullPointerException.
	 */
	private String type = "expense";
	
	private Map<String, CategoryGridState> typeStates;
	
	public CategoryGridRenderer(BaseActivity activity, DynamicGridView gridView, View filterOverlay, Map<String, CategoryGridState> typeStates, View inlineAddLayout) {
		super();		
		this.activity = activity;
		this.gridView = gridView;
		this.typeStates = typeStates;
	}
	
	public void setup() {
		
		gridView.setWobbleInEditMode(true);
		
		// Must come before the adapter is built, because it fills the categories list the adapter
		// receives.
		reloadCategories();
		
		// The column count comes from a saved preference, with a value based on the screen density
		// bucket as the default.
		int numCols = AppUtils.getIntPref(activity, "DynamicCategoryGridRenderer_cols_number", AppUtils.getDensityBucket((Context) activity));
		gridView.setNumColumns(numCols);
		
		adapter = new CategoryGridAdapter(activity, categories, numCols);
		gridView.setAdapter(adapter);
				
		gridView.setOnDropListener(new DragEndListener(this));
		gridView.setOnDragListener(new DragListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnDragMoveListener(new DragMoveListener(this));
		
		onSetupComplete();
	}
	
	public Category getSelectedCategory() {
		return selectedCategory;
	}
	
	/**
	 * Clears the old highlight, then records and highlights the new cell; v is null when the cell
	 * has no view, but the selection fields are still set.
	 */
	public void selectPosition(int position) {
		

		View v = gridView.getViewForId(gridView.getItemIdAtPosition(position));

		if (selectedItemId > -1 && gridView.getViewForId(selectedItemId) != null) {
			gridView.getViewForId(selectedItemId)
			.setBackgroundColor(Color.TRANSPARENT);
		}
	
		selectedItemId = gridView.getItemIdAtPosition(position);
		// The index is also written to the current type's state, not only to selectedPosition.
		typeStates.get(type).position = position;		
		if (v != null) v.setBackgroundColor(Color.parseColor("#D8D8D8"));
		
		selectedPosition = position;		
		
		selectedCategory = (Category)adapter.getItem(position);
	}
	
	ClickCallback clickCallback;
	public void setOnClickCallback(ClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}
	
	public void onSetupComplete() {
		
	}
	
	public void addCategory(String categoryId) {
		
		// Returns without change for an empty id or an id the data cache does not know.
		if (StringUtils.isEmpty(categoryId)) return;
		
		Category c = DataCache.getInstance(activity).getCategoriesById().get(categoryId);
		if (c == null) return;
		
		// The new category goes to index 1 when gridView.isFirstItemFixed() is true, otherwise to index 0.
		int startPosition = gridView.isFirstItemFixed() ? 1 : 0;
		// The min keeps the index inside the adapter; for example, an empty adapter with a fixed
		// first item gives 0 rather than 1.
		int insertPos = Math.min(startPosition, adapter.getCount());
		// The weight is one above the current item at that index (1 when there is none), so the new one sorts ahead of
		// it. For example, 7 gives 8. Results of 0 or below become 1, so -1 gives 1 and so does an
		// overflow past Integer.MAX_VALUE.
		int firstWeight = adapter.getCount() > insertPos ? ((Category) adapter.getItem(insertPos)).getUserOrderPriorityWeight() : 0;
		int w = firstWeight + 1;
		c.setUserOrderPriorityWeight(w > 0 ? w : 1);
		// Both the adapter and categories get the insert, so the order save, which reads the
		// adapter up to the list's size, stays in step.
		adapter.insert(insertPos, c);
		categories.add(insertPos, c);

		// Posted to the main thread's Handler, so the selection runs after this call returns.
		new Handler().post(new SelectPositionRunnable(this, insertPos));
		
		// The new weight is written to the database on a pool thread.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new UpdateCategoryRunnable(this, c));
		
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Clears all drag and selection state, then loads the current type's list and fixed flags;
	 * call it after setType.
	 */
	public void reloadCategories() {
		this.dropPosition = -1;
		this.dragStartPosition = -1;
		this.selectedItemId = -1;
		this.selectedCategory = null;
		this.draggedCategory = null;
		this.selectedPosition = -1;		

		gridView.setLastItemFixed(typeStates.get(type).fixedLast);
		gridView.setFirstItemFixed(typeStates.get(type).fixedFirst);
		categories = typeStates.get(type).categories;
		categories = AppUtils.sortCategories(categories);

		// The sorted list is reversed in place, so its last item is shown first.
		Collections.reverse(categories);
	}
	
	public void saveCategoryOrder() {
        try {

            CategoryDao categoryDao = DaoFactory.getCategoryDao(activity.getConnection());
            // Every weight update runs inside one DAO batch; the data cache is reloaded
            // afterwards.
            categoryDao.callBatchTasks(new UpdateOrderCallable(this, categoryDao));
            
            DataCache.getInstance(activity).reload();
        }
        catch (Exception e) {
        }		
	}

}

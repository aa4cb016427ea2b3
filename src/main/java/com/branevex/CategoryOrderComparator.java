package com.branevex;

import com.branevex.db.model.Category;

import java.util.Comparator;

/**
* A comparator to sort the Categories based on the userOrderPriorityWeight field.
* 
*/
final class CategoryOrderComparator implements Comparator {
	/**
	 * Raw Comparator, so both elements must be Category.
	 */
	public int compare(Object obj1, Object obj2) {
	return compareWeights((Category)obj1, (Category)obj2);
	}
	
	/**
	* Compares two Categories for sort
	* @param c1
	* @param c2
	* @return value of compareTo operation
	*/
	public int compareWeights(Category c1, Category c2) {
		// Sorts ascending, so a lower weight comes first. Equal weights return 0, so a stable sort
		// keeps their input order.
		if(c1.getUserOrderPriorityWeight() < c2.getUserOrderPriorityWeight()){
			return -1;
		} else if(c1.getUserOrderPriorityWeight() > c2.getUserOrderPriorityWeight()){
			return 1;
		} else{
			return 0;
		}
	};
}

/*
 * Sorts categories in ascending order of priority weight; equal weights compare as 0, so a stable
 * sort keeps their existing order.
 */
package com.branevex;

import com.branevex.db.model.Category;

import java.util.Comparator;

final class CategoryOrderComparator2 implements Comparator {

  @Override
  public int compare(Object o, Object o1) {
    return compareOrderPriority((Category)o, (Category)o1);
  }

  public int compareOrderPriority(Category category, Category category1) {
    return category.getOrderPriorityWeight() < category1.getOrderPriorityWeight() ? -1 : category.getOrderPriorityWeight() > category1.getOrderPriorityWeight() ? 1 : 0;
  }
}

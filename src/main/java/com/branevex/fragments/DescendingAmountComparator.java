/*
 * A raw Comparator that orders CategoryTotal entries by total, largest first; compare casts both
 * arguments to CategoryTotal.
 */
package com.branevex.fragments;

import com.branevex.CategoryTotal;

import java.util.Comparator;

class DescendingAmountComparator implements Comparator {
  final PeriodCategoryFragment owner;

  DescendingAmountComparator(PeriodCategoryFragment summaryFragment) {
    this.owner = summaryFragment;
  }

  @Override
  public int compare(Object o, Object o2) {
    return this.compareAmounts((CategoryTotal) o, (CategoryTotal) o2);
  }

  /**
   * Swapping the arguments inverts Double.compare: for totals 120.0 and 500.0 the result is
   * positive, so 500.0 sorts first.
   */
  public int compareAmounts(CategoryTotal spend1, CategoryTotal spend2) {
    // to sort in descending order
    return Double.compare(spend2.getTotal(), spend1.getTotal());
  }
}

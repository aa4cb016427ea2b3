/*
 * Holds the spend amount and transaction count gathered for one date. Amount and count start at
 * zero and are changed through the setters, and the date is given at construction.
 */
package com.branevex.fragments;

import java.util.Date;

class SpendTotals {
  double amount;
  int count;
  Date date;
  final PeriodCategoryFragment summaryFragment;

  public SpendTotals(PeriodCategoryFragment summaryFragment, Date date) {
    this.summaryFragment = summaryFragment;
    this.date = date;
  }

  public double getAmount() {
    return amount;
  }
  public void setAmount(double amount) {
    this.amount = amount;
  }
  public int getCount() {
    return count;
  }
  public void setCount(int count) {
    this.count = count;
  }
}

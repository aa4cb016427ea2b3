/*
 * Plain holder for an amount and a count, with a getter and setter for each, created with a
 * reference to the set-budget activity.
 */
package com.branevex.activities;

class BudgetValues {
    double amount;
    int count;
    final SetBudgetActivity activity;

    BudgetValues(SetBudgetActivity activity) {
        this.activity = activity;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Orders category totals from largest to smallest, so sorting with it puts the biggest spend
 * first.
 */
package com.branevex.fragments;

import com.branevex.CategoryTotal;

import java.util.Comparator;

class CategorySpendComparator implements Comparator {
    final UserTransactionsFragment fragment;

    CategorySpendComparator(UserTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByAmountDesc((CategoryTotal) obj, (CategoryTotal) obj1);
    }

    public int compareByAmountDesc(CategoryTotal categorytotal, CategoryTotal categorytotal1) {
        // Arguments are compared in reverse: totals 50 and 80 return a positive result, placing 80
        // before 50.
        return Double.compare(categorytotal1.getTotal(), categorytotal.getTotal());
    }
}

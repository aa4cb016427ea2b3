package com.branevex.db.model;

/**
 * Row of the loan.multiplier app property: the loan and EMI multipliers for a salary band.
 */
public class LoanMultiplier extends BaseObject {

    private int pentile;

    private double minSalary;

    private double maxSalary;

    private double amountMultiplier;

    private double emiMultiplier;

    public int getPentile() {
        return pentile;
    }

    public double getMinSalary() {
        return minSalary;
    }

    public double getMaxSalary() {
        return maxSalary;
    }

    public double getAmountMultiplier() {
        return amountMultiplier;
    }

    public double getEmiMultiplier() {
        return emiMultiplier;
    }
}

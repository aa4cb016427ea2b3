package com.branevex.utils;

import java.util.ArrayList;
import java.util.List;

public enum IncomeSource {

	GIFT("Gift", "GIFT"), SALARY("Salary", "SALARY"), OTHERS("Others", "OTHERS"), 
	ROYALTY("Royalty", "ROYALTY"), PRIZE_MONEY("Prize Money", "PRIZE_MONEY"), 
	RENTAL_INCOME("Rental Income", "RENTAL_INCOME"), BUSINESS_INCOME("Business Income", "BUSINESS_INCOME"), 
	ANCESTRAL_PROPERTY("Ancestral Property", "ANCESTRAL_PROPERTY");

	private String code;
	private String label;

	private IncomeSource(String label, String code) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return this.code;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * The display order is fixed here and differs from the declaration order. Index into this
	 * array, not into values().
	 */
	public static String[] getLabels() {
		List<String> strings = new ArrayList<String>();
		strings.add(SALARY.getLabel());
		strings.add(BUSINESS_INCOME.getLabel());
		strings.add(GIFT.getLabel());
		strings.add(ANCESTRAL_PROPERTY.getLabel());
		strings.add(RENTAL_INCOME.getLabel());
		strings.add(PRIZE_MONEY.getLabel());
		strings.add(ROYALTY.getLabel());
		strings.add(OTHERS.getLabel());
		return strings.toArray(new String[strings.size()]);
	}

	public static String codeForLabel(final String label) {
		if (StringUtils.isNotEmpty(label)) {
			for (IncomeSource incomeSource : IncomeSource.values()) {
				if (incomeSource.getLabel().equalsIgnoreCase(label)) {
					return incomeSource.getCode();
				}
			}
		}

		return null;
	}

	public static String labelForCode(final String code) {
		if (StringUtils.isNotEmpty(code)) {
			for (IncomeSource incomeSource : IncomeSource.values()) {
				if (incomeSource.getCode().equalsIgnoreCase(code)) {
					return incomeSource.getLabel();
				}
			}
		}

		return null;
	}

	/**
	 * Returns a label rather than a code, matching an entry in getLabels.
	 */
	public static String getDefault() {
		return SALARY.getLabel();
	}

}

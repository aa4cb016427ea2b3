package com.branevex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Annual income brackets in lakh and crore. Lookups ignore case and return null when nothing
 * matches.
 */
public enum AnnualIncome {
	AI_BELOW_1L("Below 1 Lacs", "BELOW_1L"), AI_1L_TO_5L("1 Lacs - 5 Lacs", "1L_TO_5L"), 
	AI_5L_TO_10L("5 Lacs - 10 Lacs", "5L_TO_10L"), AI_10L_TO_25L("10 Lacs - 25 Lacs", "10L_TO_25L"), 
	AI_25L_TO_1C("25 Lacs - 1 Crore", "25L_TO_1C"), AI_1C_AND_MORE("Above 1 Crore", "1C_AND_MORE");

	private String code;
	private String label;

	private AnnualIncome(String label, String code) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return this.code;
	}

	public String getLabel() {
		return this.label;
	}

	public static String[] getLabels() {
		List<String> strings = new ArrayList<String>();
		strings.add(AI_BELOW_1L.getLabel());
		strings.add(AI_1L_TO_5L.getLabel());
		strings.add(AI_5L_TO_10L.getLabel());
		strings.add(AI_10L_TO_25L.getLabel());
		strings.add(AI_25L_TO_1C.getLabel());
		strings.add(AI_1C_AND_MORE.getLabel());
		return strings.toArray(new String[strings.size()]);
	}

	public static String codeForLabel(final String label) {
		if (StringUtils.isNotEmpty(label)) {
			for (AnnualIncome annualIncome : AnnualIncome.values()) {
				if (annualIncome.getLabel().equalsIgnoreCase(label)) {
					return annualIncome.getCode();
				}
			}
		}

		return null;
	}

	public static String labelForCode(final String code) {
		if (StringUtils.isNotEmpty(code)) {
			for (AnnualIncome annualIncome : AnnualIncome.values()) {
				if (annualIncome.getCode().equalsIgnoreCase(code)) {
					return annualIncome.getLabel();
				}
			}
		}

		return null;
	}

	public static String getDefault() {
		// Returns the label of the 1 to 5 lakh bracket, which can be matched against the getLabels
		// entries.
		return AI_1L_TO_5L.getLabel();
	}

}

package com.branevex.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum Occupation {

	AGRICULTURIST("Agriculturist", "AGRICULTURIST"), BUSINESS("Business", "BUSINESS"), DOCTOR("Doctor", "DOCTOR"), 
	FOREX_DEALER("Forex Dealer", "FOREX_DEALER"), GOVERNMENT_SERVICE("Government Service", "GOVERNMENT_SERVICE"), 
	HOUSEWIFE("Housewife", "HOUSEWIFE"), OTHERS("Others", "OTHERS"), PRIVATE_SECTOR_SERVICE("Private Sector Service",
			"PRIVATE_SECTOR_SERVICE"), PROFESSIONAL("Professional", "PROFESSIONAL"), PUBLIC_SECTOR_SERVICE(
			"Public Sector Service", "PUBLIC_SECTOR_SERVICE"), RETIRED("Retired", "RETIRED"), SERVICE("Service",
			"SERVICE"), STUDENT("Student", "STUDENT");

	private String code;
	private String label;

	private Occupation(String label, String code) {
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
	 * Labels are sorted alphabetically here, so their positions do not follow the declaration
	 * order. Map a chosen label back with codeForLabel, not by index into values().
	 */
	public static String[] getLabels() {
		List<String> strings = new ArrayList<String>();
		for (Occupation occupation : Occupation.values()) {
			strings.add(occupation.getLabel());
		}
		Collections.sort(strings);
		return strings.toArray(new String[strings.size()]);
	}

	public static String codeForLabel(final String label) {
		if (StringUtils.isNotEmpty(label)) {
			for (Occupation occupation : Occupation.values()) {
				if (occupation.getLabel().equalsIgnoreCase(label)) {
					return occupation.getCode();
				}
			}
		}

		return null;
	}

	public static String labelForCode(final String code) {
		if (StringUtils.isNotEmpty(code)) {
			for (Occupation occupation : Occupation.values()) {
				if (occupation.getCode().equalsIgnoreCase(code)) {
					return occupation.getLabel();
				}
			}
		}

		return null;
	}

	/**
	 * Returns the SERVICE label, which matches an entry in getLabels.
	 */
	public static String getDefault() {
		return SERVICE.getLabel();
	}

}

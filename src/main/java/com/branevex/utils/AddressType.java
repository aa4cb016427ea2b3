package com.branevex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Label and code pairs for address choices. Lookups ignore case and return null for empty or
 * unmatched input.
 */
public enum AddressType {
	RESIDENTIAL("Residential", "RESIDENTIAL"), 
	BUSINESS("Business", "BUSINESS"), 
	RESIDENTIAL_OR_BUSINESS("Residential or Business", "RESIDENTIAL_OR_BUSINESS"), 
	REGISTERED_OFFICE("Registered Office", "REGISTERED_OFFICE");

	private String code;
	private String label;

	private AddressType(String label, String code) {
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
		strings.add(RESIDENTIAL.getLabel());
		strings.add(BUSINESS.getLabel());
		strings.add(RESIDENTIAL_OR_BUSINESS.getLabel());
		strings.add(REGISTERED_OFFICE.getLabel());
		return strings.toArray(new String[strings.size()]);
	}

	public static String codeForLabel(final String label) {
		if (StringUtils.isNotEmpty(label)) {
			for (AddressType addressType : AddressType.values()) {
				if (addressType.getLabel().equalsIgnoreCase(label)) {
					return addressType.getCode();
				}
			}
		}
		return null;
	}

	public static String labelForCode(final String code) {
		if (StringUtils.isNotEmpty(code)) {
			for (AddressType addressType : AddressType.values()) {
				if (addressType.getCode().equalsIgnoreCase(code)) {
					return addressType.getLabel();
				}
			}
		}

		return null;
	}

	/**
	 * Returns a label rather than a code, so it can be matched directly against the getLabels
	 * entries.
	 */
	public static String getDefault() {
		return RESIDENTIAL.getLabel();
	}

}

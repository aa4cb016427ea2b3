package com.branevex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constant pairs a display label with a server code. Lookups match either one ignoring case,
 * and return null for empty or unknown input.
 */
public enum IdProofType {

	DL("Driving Licence", "DRIVING_LICENCE"), PASSPORT("Passport", "PASSPORT"), GAS_BILL("Gas Bill", "GAS_BILL"), 
	VOTER_ID("Voter ID Card", "VOTER_ID"), AADHAAR_CARD("Aadhaar Card", "ADHAAR_CARD"), BANK_STATEMENT("Bank Statement",
			"BANK_STATEMENT");

	private String code;
	private String label;

	private IdProofType(String label, String code) {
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
	 * The display order is fixed here and matches the declaration order.
	 */
	public static String[] getLabels() {
		List<String> strings = new ArrayList<String>();
		strings.add(DL.getLabel());
		strings.add(PASSPORT.getLabel());
		strings.add(GAS_BILL.getLabel());		
		strings.add(VOTER_ID.getLabel());
		strings.add(AADHAAR_CARD.getLabel());
		strings.add(BANK_STATEMENT.getLabel());
		return strings.toArray(new String[strings.size()]);
	}

	public static String labelOf(IdProofType idProofType) {
		return idProofType.getLabel();
	}

	public static String codeForLabel(final String label) {
		if (StringUtils.isNotEmpty(label)) {
			for (IdProofType idProofType : IdProofType.values()) {
				if (idProofType.getLabel().equalsIgnoreCase(label)) {
					return idProofType.getCode();
				}
			}
		}

		return null;
	}

	public static String labelForCode(final String code) {
		if (StringUtils.isNotEmpty(code)) {
			for (IdProofType idProofType : IdProofType.values()) {
				if (idProofType.getCode().equalsIgnoreCase(code)) {
					return idProofType.getLabel();
				}
			}
		}

		return null;
	}

}

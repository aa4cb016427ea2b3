/*
 * Orders message templates by ascending processing weight, for use as a raw Comparator.
 */
package com.branevex;

import com.branevex.db.model.MsgTemplate;

import java.util.Comparator;

class MsgTemplateComparator implements Comparator {
	final TransactionProcessor owner;

	MsgTemplateComparator(TransactionProcessor transactionprocessor) {
		owner = transactionprocessor;
	}

	public int compare(Object obj, Object obj1) {
		MsgTemplate msgtemplate = (MsgTemplate) obj;
		MsgTemplate msgtemplate1 = (MsgTemplate) obj1;
		return compareTemplates(msgtemplate, msgtemplate1);
	}

	/**
	 * Equal weights compare as 0, so a stable sort keeps their current order. For example, weights
	 * 3 and 7 give a negative result, which puts 3 first.
	 */
	public int compareTemplates(MsgTemplate msgtemplate, MsgTemplate msgtemplate1) {
		return Integer.valueOf(msgtemplate.getProcessingWeight()).compareTo(
				Integer.valueOf(msgtemplate1.getProcessingWeight()));
	}
}

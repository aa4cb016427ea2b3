/*
 * True when the first child's value is strictly below the second's, with null or non-Comparable
 * operands yielding false. Operands of different classes are compared through the helper chosen by
 * the first of Double, Float, Long and Integer that either side has, and otherwise by their string
 * forms.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

public class LessThanCondition extends BinaryExpression {
	
	public LessThanCondition(Expression condition1, Expression condition2) {
		super(condition1, condition2);
	}

	@Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
		Object value1 = condition1.evaluate(context, connectionSource);
		Object value2 = condition2.evaluate(context, connectionSource);

		if (!(value1 instanceof Comparable) || !(value2 instanceof Comparable)) {
			return false;
		}
		int result = 0;
		//if the class are not the same, just do a double/long conversion to compare the values
		if(!value1.getClass().equals(value2.getClass())) {
			if(value1 instanceof Double || value2 instanceof Double) {
				result = compareAsDouble(value1, value2);
			}else if(value1 instanceof Float || value2 instanceof Float) {
				result = compareAsFloat(value1, value2);
			}else if(value1 instanceof Long || value2 instanceof Long) {
				result = compareAsLong(value1, value2);
			}else if(value1 instanceof Integer || value2 instanceof Integer) {
				result = compareAsInteger(value1, value2);
			}else {
				// For example, a String "b" and a Character 'a' fall here: "b" against "a" is
				// positive, so the result is false.
				result = value1.toString().compareTo(value2.toString());
			}
		}else {
			result = ((Comparable) value1).compareTo(value2);
		}
		return result < 0;
	}

}

/*
 * Short-circuit logical OR: the second child is evaluated only when the first is not Boolean true,
 * and the second child's Boolean value then decides the result.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

public class OrCondition extends BinaryExpression {

	public OrCondition(Expression condition1, Expression condition2) {
		super(condition1, condition2);
	}

	@Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        Object val1 = condition1.evaluate(context, connectionSource);
        if(val1 instanceof Boolean && (Boolean)val1) {
            return true;
        }else {
            Object val2 = condition2.evaluate(context, connectionSource);
            if (val2 instanceof Boolean) {
                boolean v2 = (Boolean) val2;
                return v2;
            }
        }
        // A non-Boolean second value gives false, even when the first value was non-Boolean as
        // well.
        return false;
	}
}

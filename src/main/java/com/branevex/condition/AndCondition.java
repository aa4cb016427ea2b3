/*
 * Short-circuit logical AND over two child expressions: the second child is skipped only when the
 * first yields Boolean false, and a true result needs both to be Boolean true.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

public class AndCondition extends BinaryExpression {

	public AndCondition(Expression condition1, Expression condition2) {
		super(condition1, condition2);
	}

	@Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        Object val1 = condition1.evaluate(context, connectionSource);
        // A non-Boolean first value still evaluates the second child, but the type check below
        // then falls through to false.
        if(!(val1 instanceof Boolean) || (Boolean)val1) {
            //continue
            Object val2 = condition2.evaluate(context, connectionSource);
            if (val1 instanceof Boolean && val2 instanceof Boolean) {
                boolean v2 = (Boolean) val2;
                return v2;
            }
        }
        return false;
	}
}

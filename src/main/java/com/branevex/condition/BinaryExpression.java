/*
 * Base for two-operand nodes. It holds the left and right child expressions and offers numeric
 * comparison helpers that subclasses use when the two evaluated values have different classes.
 * Each helper converts a value of another type through its toString form, so a non-numeric string
 * makes it throw NumberFormatException.
 */
package com.branevex.condition;

public abstract class BinaryExpression implements Expression {

    /**
     * Package-private so subclasses in this package read both children directly.
     */
    Expression condition1 ;
    Expression condition2 ;

    public BinaryExpression(Expression cond1, Expression cond2) {
        this.condition1 = cond1;
        this.condition2 = cond2;
    }

    /**
     * For example, Integer 5 and Double 5.0: "5" parses to 5.0, so the result is 0.
     */
    protected int compareAsDouble(Object value1, Object value2) {

        Double d1 = (value1 instanceof Double)? (Double)value1 : Double.parseDouble(value1.toString());
        Double d2 = (value2 instanceof Double)? (Double)value2 : Double.parseDouble(value2.toString());
        return d1.compareTo(d2);
    }

    protected int compareAsFloat(Object value1, Object value2) {

        Float d1 = (value1 instanceof Float)? (Float)value1 : Float.parseFloat(value1.toString());
        Float d2 = (value2 instanceof Float)? (Float)value2 : Float.parseFloat(value2.toString());
        return d1.compareTo(d2);
    }

    protected int compareAsLong(Object value1, Object value2) {

        Long d1 = (value1 instanceof Long)? (Long)value1 : Long.parseLong(value1.toString());
        Long d2 = (value2 instanceof Long)? (Long)value2 : Long.parseLong(value2.toString());
        return d1.compareTo(d2);
    }

    /**
     * For example, "2.5" throws NumberFormatException here, while compareAsDouble would accept it.
     */
    protected int compareAsInteger(Object value1, Object value2) {

        Integer d1 = (value1 instanceof Integer)? (Integer)value1 : Integer.parseInt(value1.toString());
        Integer d2 = (value2 instanceof Integer)? (Integer)value2 : Integer.parseInt(value2.toString());
        return d1.compareTo(d2);
    }
}

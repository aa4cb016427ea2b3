package com.branevex.condition;

/**
 * this is like a placeholder for values
 */
public interface ExpressionValue extends Expression{

}

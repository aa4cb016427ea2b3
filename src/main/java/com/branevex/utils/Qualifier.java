package com.branevex.utils;

/**
 * Filter applied to each parsed element. Only elements for which it returns true are stored and
 * returned.
 */
public interface Qualifier<T> {
	boolean qualifies(T candidate);
}

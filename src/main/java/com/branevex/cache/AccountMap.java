package com.branevex.cache;

import java.util.HashMap;

/**
 * Map keyed by a string such as an account, biller or category id.
 */
public class AccountMap<V> extends HashMap<String, V> {

	public AccountMap() {
		super();
	}

	public AccountMap(int initialCapacity) {
		super(initialCapacity);
	}

	public V putValue(String key, V value) {
		return put(key, value);
	}

	public V putEntry(String key, V value) {
		return put(key, value);
	}

	public V add(String key, V value) {
		return put(key, value);
	}

	public V addValue(String key, V value) {
		return put(key, value);
	}
}

/*
 * Map whose get returns a settable fallback, instead of null, for a missing key or a key mapped to
 * null; DataCache sets the fallbacks after loading.
 */
package com.branevex.cache;

public class DefaultValueMap<V> extends AccountMap<V> {

	V defaultValue;
	
	public DefaultValueMap(V defaultValue) {
		super();
		this.defaultValue = defaultValue;
	}
	
	@Override
	public V get(Object key) {
		V value = super.get(key);
		if (value == null) {
			value = defaultValue;
		}
		return value;
	}


	public V getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(V defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	
	
}

package com.branevex.utils;

/**
 * Pairs an item with an int weight that sets its share of the total in KycUtils.pickWeighted.
 */
public class WeightedItem {
	int weight;
	Object item;
	
	public WeightedItem(int weight, Object item) {
		super();
		this.weight = weight;
		this.item = item;
	}
	
	public Object getItem() {
		return this.item;
	}
}

package com.branevex.graph;

/**
 * One bar of a BarGraph: its label, the value it shows, the text printed above it and its colour.
 * An animated bar grows from its start (min) value to its goal (max) value; current is the height
 * drawn. A new entry is an empty bar of height 0.
 */
public class BarEntry {

	private String label = "";
	private String valueText = "";
	private float value;
	private float min;
	private float max;
	private float current;
	private int color = 0xff33b5e5;

	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.label = name;
	}

	public String getValueText() {
		return valueText;
	}

	public void setValueString(String valueString) {
		this.valueText = valueString;
	}

	public float getValue() {
		return value;
	}

	/**
	 * Also the height drawn until an animation moves it.
	 */
	public void setValue(float value) {
		this.value = value;
		this.current = value;
	}

	public float getMin() {
		return min;
	}

	public void setStartValue(float startValue) {
		this.min = startValue;
	}

	public float getMax() {
		return max;
	}

	public void setGoalValue(float goalValue) {
		this.max = goalValue;
	}

	public float getCurrent() {
		return current;
	}

	public void setCurrent(float current) {
		this.current = current;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}

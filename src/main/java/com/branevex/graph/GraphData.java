/*
 * Holds one series of graph points kept in ascending x order, plus an enabled flag and a selected
 * index that the caller sets and reads.
 */
package com.branevex.graph;

import java.util.ArrayList;

public class GraphData {

	private ArrayList<GraphPoint> points = new ArrayList<GraphPoint>();
	private boolean enabled = true;
	private int selectedIndex;
    private int spacing = 6;
    private boolean highlighted = false;

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Returns the live list, so adding to it directly bypasses the ordering that addPoint keeps.
	 */
	public ArrayList<GraphPoint> getPoints() {
		return points;
	}

	/**
	 * Inserts before the first stored point with a larger x, so points with equal x go after the
	 * existing ones. Example: with stored x 1 and 3, adding x 2 lands at index 1.
	 */
	public void addPoint(GraphPoint point) {
        for (int i = 0; i < points.size(); i++) {
            GraphPoint storedPoint = points.get(i);
            if (point.getX() < storedPoint.getX()) {
                points.add(i, point);
                return;
            }
        }
		points.add(point);
	}

	public GraphPoint getPoint(int index) {
		return points.get(index);
	}

	public int getPointCount(){
		return points.size();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

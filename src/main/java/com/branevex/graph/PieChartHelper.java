package com.branevex.graph;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Set-up shared by the spend pie charts, and the label shown when a slice is picked.
 */
public class PieChartHelper {

	/**
	 * A pie that only shows: no taps, no slice names, values as percents.
	 */
	public static void setUp(PieChart chart) {
		setUp(chart, false, null, false);
	}

	/**
	 * Taps select slices and reach the listener only when interactive is true; sliceText draws the
	 * x labels on the slices.
	 */
	public static void setUp(PieChart chart, boolean interactive, OnChartValueSelectedListener listener, boolean sliceText) {
		chart.setDescription("");
		chart.setUsePercentValues(true);
		chart.setTouchEnabled(interactive);
		chart.setOnChartValueSelectedListener(listener);
		chart.setDrawSliceText(sliceText);
	}

	/**
	 * Shows the text briefly on the slice's color, topOffset pixels below the top of the screen.
	 */
	public static void showSelection(Activity activity, int color, String text, int topOffset) {
		if (activity == null) return;
		TextView label = new TextView(activity);
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		label.setPadding(padding, padding / 2, padding, padding / 2);
		label.setGravity(Gravity.CENTER);
		label.setBackgroundColor(color);
		label.setTextColor(0xffffffff);
		label.setText(text);
		Toast toast = new Toast(activity);
		toast.setView(label);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topOffset);
		toast.show();
	}
}

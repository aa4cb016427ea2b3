package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.DateUtils2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** SetBudgetActivity's six-month chart, drawn from the personal expenses of past months; the yearly spend summary. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreenTest {

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
	}

	@Test
	public void budgetChartPlotsPastMonthlyExpensesAndDraws() throws Exception {
		Date thisMonth = DateUtils2.startOfMonth(new Date());
		expense(thisMonth, -5, 2000);
		expense(thisMonth, -4, 2500);
		expense(thisMonth, -3, 2537);

		SetBudgetActivity budget = start(SetBudgetActivity.class, new Intent().putExtra("source", "Summary"));
		LineChart chart = budget.findViewById(R.id.line_chart);
		assertEquals(View.VISIBLE, budget.findViewById(R.id.line_chart_layout).getVisibility());

		LineData data = chart.getData();
		List<? extends Entry> entries = data.getDataSetByIndex(0).getYVals();
		float[] expected = {2000f, 2500f, 2537f, 0f, 0f, 0f};
		assertEquals(expected.length, entries.size());
		assertEquals(expected.length, data.getXValCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], entries.get(i).getVal(), 0.001f);
			assertEquals(i, entries.get(i).getXIndex());
		}
		// (2000 + 2500 + 2537) / 3 = 2345.67, rounded down to 2300: the limit line and the prefilled budget.
		assertEquals(2300f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
		assertEquals(AppUtils.getSecondaryNumberFormat().format(2300),
				((EditText) budget.findViewById(R.id.budgetET)).getText().toString());

		chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 600, 400);
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		// Draws the axes, the filled line through the six points and the average line.
		chart.draw(new Canvas(bitmap));
	}

	@Test
	public void yearlySpendSummaryTotalsTheAprilToMarchYearOfToday() throws Exception {
		Calendar today = Calendar.getInstance();
		Date thisMonth = DateUtils2.startOfMonth(today.getTime());
		expense(thisMonth, 0, 300);
		expense(thisMonth, -12, 200);

		SpendSummaryActivity summary = start(SpendSummaryActivity.class, new Intent());
		((Spinner) summary.findViewById(R.id.spinner)).setSelection(3);
		ScreenFixtures.await("yearly total", () -> summary.yearCategoryFragment.totalSpend != null
				&& summary.yearCategoryFragment.totalSpend.getText().length() > 0);
		View year = summary.yearCategoryFragment.getView();
		int from = today.get(Calendar.YEAR) % 100 - (today.get(Calendar.MONTH) < Calendar.APRIL ? 1 : 0);
		assertEquals("Apr " + from + " - Mar " + (from + 1), ((TextView) year.findViewById(R.id.spend_period)).getText().toString());
		assertEquals(AppUtils.getSecondaryNumberFormat().format(300), summary.yearCategoryFragment.totalSpend.getText().toString());
	}

	/** A cash expense on the 15th of the month that many months from the given one, entered on the add screen. */
	private static void expense(Date month, int monthsAgo, double amount) throws Exception {
		Calendar day = Calendar.getInstance();
		day.setTime(new Date(DateUtils2.addMonths(month, monthsAgo).getTime() + 14L * 24 * 3600 * 1000));
		AddNeoTransactionActivity add = ScreenFixtures.openAdd("cash");
		add.findViewById(R.id.datePickerLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ScreenFixtures.save(add, String.valueOf((int) amount), "Market");
	}
}

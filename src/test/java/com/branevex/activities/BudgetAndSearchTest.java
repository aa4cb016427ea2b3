package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static com.branevex.activities.ScreenFixtures.openAdd;
import static com.branevex.activities.ScreenFixtures.save;
import static com.branevex.activities.ScreenFixtures.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.IndexingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A monthly budget set from the home header (SummaryActivity to SetBudgetActivity and back) and shown as safe to
 * spend; full-text search (IndexingService, SearchableActivity) finding a manual transaction by its payee.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetAndSearchTest {

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
	}

	@Test
	public void budgetSetFromHomeHeaderShowsWhatIsLeftToSpend() throws Exception {
		save(openAdd("cash"), "99", "Coffee House");
		SummaryActivity home = start(SummaryActivity.class, new Intent());
		await("set budget button", () -> home.findViewById(R.id.btn_set_your_budget).isShown());
		home.findViewById(R.id.btn_set_your_budget).performClick();
		Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(SetBudgetActivity.class.getName(), request.getComponent().getClassName());

		SetBudgetActivity budget = start(SetBudgetActivity.class, request);
		EditText amount = budget.findViewById(R.id.budgetET);
		amount.setText("0");
		budget.findViewById(R.id.set_now_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please enter a non-zero amount", ShadowToast.getTextOfLatestToast());
		assertFalse(budget.isFinishing());

		amount.setText("15000");
		budget.findViewById(R.id.set_now_btn).performClick();
		assertTrue(budget.isFinishing());
		assertEquals(15000, PreferenceManager.getDefaultSharedPreferences(budget).getInt("pref_key_set_budget", 0));

		shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.findViewById(R.id.btn_set_your_budget).isShown());
		assertEquals(home.getString(R.string.safe_to_spend),
				((TextView) home.findViewById(R.id.txv_title_in_progress)).getText().toString());
		assertEquals(AppUtils.getSecondaryNumberFormat().format(15000 - 99),
				((TextView) home.findViewById(R.id.txv_value_in_progress)).getText().toString());
	}

	@Test
	public void searchFindsATransactionByItsPayee() throws Exception {
		save(openAdd("cash"), "99", "Coffee House");
		save(openAdd("cash"), "250", "Tea Stall");
		// Robolectric starts no services: run the indexing the saves asked for, as the system would.
		Application app = RuntimeEnvironment.getApplication();
		int indexed = 0;
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			if (IndexingService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildIntentService(IndexingService.class, started).create().handleIntent();
				indexed++;
			}
		}
		assertTrue("no indexing asked for", indexed > 0);

		SearchableActivity search = start(SearchableActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "coffee"));
		ListView results = search.findViewById(R.id.search_results);
		await("results", () -> results.getAdapter().getCount() > 0);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals(99, ((UserTransaction) results.getAdapter().getItem(0)).getAmount(), 0.001);
	}
}

package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.BlogEntry;
import com.branevex.db.model.Contact;
import com.branevex.db.model.User;
import com.branevex.db.model.UserFeedback;
import com.branevex.fragments.SettingsFragment;
import com.branevex.services.ReferralRedemptionService;
import com.branevex.views.VerticalViewPager;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Settings and the smaller screens against the server stand-in: a setting toggled from the list
 * persists, a feedback needs text before it is saved, a referral code is redeemed (an empty or bad
 * one refused), and the blog lists the entries the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMiscTest {

	private StubServer server;
	private Application app;
	private ConnectionSource cs;
	private User user;
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// the first run registers the user on the stand-in
		ScreenFixtures.firstRun();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		user = DaoFactory.getUserDao(cs).queryForId(AppUtils.getStringPrefWithDefault(app, "user_id", ""));
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	private <T extends Activity> T start(Class<T> type) {
		ActivityController<T> c = Robolectric.buildActivity(type, new Intent(app, type)).setup();
		started.add(c);
		idle();
		return c.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void showBalanceToggledFromTheListPersists() {
		SettingsActivity settings = start(SettingsActivity.class);
		SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertTrue(prefs.getBoolean("show_balance", false));

		Preference showBalance = fragment.findPreference("show_balance");
		ListView list = fragment.getListView();
		int position = 0;
		while (list.getAdapter().getItem(position) != showBalance) {
			position++;
		}
		list.performItemClick(null, position, 0);
		assertFalse(prefs.getBoolean("show_balance", true));
		list.performItemClick(null, position, 0);
		assertTrue(prefs.getBoolean("show_balance", false));
	}

	@Test
	public void feedbackNeedsTextThenIsSaved() throws Exception {
		// no screenshot on file: the screen opens without one
		SendFeedbackActivity feedback = start(SendFeedbackActivity.class);
		assertEquals(View.GONE, feedback.findViewById(R.id.feedback_screen_image).getVisibility());
		Button send = feedback.findViewById(R.id.feedback_send_btn);
		EditText text = feedback.findViewById(R.id.feedback_text);
		assertFalse(send.isEnabled());
		text.setText("Totals look wrong");
		assertTrue(send.isEnabled());
		text.setText("");
		assertFalse(send.isEnabled());

		feedback.findViewById(R.id.feedback_type_bug).performClick();
		text.setText("Totals look wrong");
		send.performClick();
		waitFor(feedback::isFinishing);
		List<UserFeedback> saved = DaoFactory.getUserFeedbackDao(cs).queryForAll();
		assertEquals(1, saved.size());
		assertEquals("Totals look wrong", saved.get(0).getFeedbackComments());
		assertEquals("bug", saved.get(0).getFeedbackType());
		assertEquals(user.getId(), saved.get(0).getUserId());
	}

	@Test
	public void referralCodeRedeemedBadOneRefused() throws Exception {
		// the user's own verified phone number
		Contact me = new Contact();
		me.setPhoneNumber("9800000001");
		me.setIsMe(true);
		me.setVerified(true);
		DaoFactory.getContactDao(cs).create(me);
		// the server runs a campaign and has the flow on: the credits screen syncs both on its first load
		JsonObject campaign = new JsonObject();
		campaign.addProperty("id", 2);
		campaign.addProperty("campaignIdentifier", "friends");
		campaign.addProperty("name", "Friends");
		campaign.addProperty("enabled", true);
		campaign.addProperty("appVersionCode", "0");
		server.getStore().put("referralcampaign", null, campaign, true);
		JsonObject enabled = new JsonObject();
		enabled.addProperty("name", "referral.enabled.new");
		enabled.addProperty("value", "true");
		server.getStore().put("appproperty", null, enabled, true);
		JsonObject referrer = new JsonObject();
		referrer.addProperty("id", "referrer-1");
		referrer.addProperty("username", "friend@example.com");
		referrer.addProperty("referralCode", "FRIEND1");
		server.getStore().put("users", null, referrer, true);

		MoneyViewCreditsActivity credits = start(MoneyViewCreditsActivity.class);
		View redeemForm = credits.findViewById(R.id.redeem_referral_container);
		waitFor(() -> redeemForm.getVisibility() == View.VISIBLE);
		TextInputLayout error = credits.findViewById(R.id.errorMsgTV);
		EditText code = credits.findViewById(R.id.referralCodeET);

		credits.findViewById(R.id.getCreditBtn).performClick();
		assertEquals(credits.getString(R.string.error_invalid_code), String.valueOf(error.getError()));
		assertEquals(null, nextRedeem());

		code.setText(" NOPE ");
		credits.findViewById(R.id.getCreditBtn).performClick();
		redeem(nextRedeemIntent("NOPE"));
		waitFor(() -> credits.findViewById(R.id.getCreditBtn).getVisibility() == View.VISIBLE);
		assertEquals("Invalid referral code", String.valueOf(error.getError()));
		assertFalse(AppUtils.getBoolPref(app, "referral_redeem_success", false));

		code.setText("FRIEND1");
		credits.findViewById(R.id.getCreditBtn).performClick();
		redeem(nextRedeemIntent("FRIEND1"));
		assertTrue(AppUtils.getBoolPref(app, "referral_redeem_success", false));
	}

	/** The next redeem service start, past the services the first run started (the system has run them). */
	private Intent nextRedeem() {
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (intent != null && !ReferralRedemptionService.class.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	private Intent nextRedeemIntent(String code) {
		Intent intent = nextRedeem();
		assertNotNull(intent);
		assertEquals(code, intent.getStringExtra("RC_KEY"));
		return intent;
	}

	private static void redeem(Intent intent) throws Exception {
		IntentServiceController<ReferralRedemptionService> service = Robolectric.buildIntentService(ReferralRedemptionService.class, intent).create();
		java.lang.reflect.Method handle = ReferralRedemptionService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service.get(), intent);
		service.destroy();
		idle();
	}

	@Test
	public void blogFetchesStoresAndShowsEntries() throws Exception {
		BlogReaderActivity blog = start(BlogReaderActivity.class);
		VerticalViewPager pager = blog.findViewById(R.id.vertical_flipper);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		assertEquals(3, DaoFactory.getBlogEntryDao(cs).queryForAll().size());

		PagerAdapter adapter = pager.getAdapter();
		View page = (View) adapter.instantiateItem(pager, 0);
		String first = ((TextView) page.findViewById(R.id.entry_title)).getText().toString();
		assertTrue(first, first.startsWith("Saving tip "));
	}
}

package com.branevex.passcodelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.activities.ScreenFixtures;
import com.branevex.activities.UserBillDetailsActivity;
import com.branevex.utils.ForgotPasscodePrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The passcode lock: set through the manage screen (the change goes through users/cpw), the lock
 * screen after the timeout, a wrong and the right passcode, change, turn off, and forgot passcode
 * through users/recover and users/recover/verify, then a new passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {

	private static final String EMAIL = "u1@example.com";

	private StubServer server;
	private Application app;
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// the first run registers the user on the stand-in
		ScreenFixtures.firstRun();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		server.stop();
	}

	/** Starts a screen and keeps it to be closed after the test, which releases its database helper. */
	private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		return c;
	}

	private static PasscodeLockManager manager() {
		return PasscodeManagerHolder.getInstance().getManager();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void type(Activity keypad, String digits) {
		int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9};
		if (keypad.getCurrentFocus() == null) {
			// the window's first focus, which a device gives the first field
			keypad.findViewById(R.id.pincode_1).requestFocus();
		}
		for (char c : digits.toCharArray()) {
			keypad.findViewById(buttons[c - '0']).performClick();
		}
	}

	private Activity manage(int type, String... entries) {
		Activity screen = start(PasscodeManagePasswordActivity.class, new Intent().putExtra("type", type)).get();
		for (String entry : entries) {
			type(screen, entry);
		}
		return screen;
	}

	/** Moves the last time the user was seen in the app back past the 5 s timeout. */
	private static void leaveFor(int seconds) {
		((PasscodeManager) manager()).lastUnlockTime = new Date(System.currentTimeMillis() - seconds * 1000L);
	}

	@Test
	public void setPasscodeLocksAfterTimeoutAndUnlocksOnlyWithIt() throws Exception {
		assertFalse(manager().isLocked());
		Activity set = manage(0, "1234", "1234");
		waitFor(set::isFinishing);
		assertTrue(manager().isLocked());
		String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("passcode_lock_prefs_password_key", null);
		assertNotNull(stored);
		assertNotEquals("1234", stored);

		ActivityController<UserBillDetailsActivity> bills = start(UserBillDetailsActivity.class, new Intent());
		shadowOf(app).clearNextStartedActivities();
		bills.pause();
		leaveFor(3);
		bills.resume();
		assertNull("no lock within the timeout", shadowOf(app).getNextStartedActivity());
		bills.pause();
		leaveFor(6);
		bills.resume();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertNotNull("locked after the timeout", lock);
		assertEquals(PasscodeUnlockActivity.class.getName(), lock.getComponent().getClassName());

		Activity unlock = start(PasscodeUnlockActivity.class, lock).get();
		type(unlock, "1111");
		assertFalse(unlock.isFinishing());
		assertEquals(app.getString(R.string.passcode_wrong_passcode), ShadowToast.getTextOfLatestToast());
		type(unlock, "1234");
		assertTrue(unlock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
		bills.pause();
		bills.resume();
		assertNull("unlocked", shadowOf(app).getNextStartedActivity());

		// left for the payment screen: exempt once, then guarded again by its own resume
		manager().addSkippedActivity(UserBillDetailsActivity.class.getName());
		bills.pause();
		leaveFor(6);
		bills.resume();
		assertNull("exempt screen", shadowOf(app).getNextStartedActivity());
		bills.pause();
		leaveFor(6);
		bills.resume();
		assertNotNull("guarded again", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void lockMenuShowsTheLockScreen() throws Exception {
		Activity set = manage(0, "1234", "1234");
		waitFor(set::isFinishing);
		Activity bills = start(UserBillDetailsActivity.class, new Intent()).get();
		shadowOf(app).clearNextStartedActivities();
		shadowOf(bills).clickMenuItem(R.id.action_lock);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(PasscodeUnlockActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(app.getString(R.string.screen_locked), lock.getStringExtra("message"));
	}

	@Test
	public void changeNeedsTheOldPasscodeAndTurnOffRemovesIt() throws Exception {
		Activity set = manage(0, "1234", "1234");
		waitFor(set::isFinishing);

		Activity change = manage(2, "9999");
		assertFalse("wrong current passcode", change.isFinishing());
		type(change, "1234");
		type(change, "5678");
		type(change, "5678");
		waitFor(change::isFinishing);
		assertFalse(manager().verifyPasscode("1234"));
		assertTrue(manager().verifyPasscode("5678"));

		Activity off = manage(1, "1234");
		assertFalse("old passcode refused", off.isFinishing());
		assertTrue(manager().isLocked());
		type(off, "5678");
		waitFor(off::isFinishing);
		assertFalse(manager().isLocked());
	}

	@Test
	public void forgotPasscodeResetsItWithTheMailedToken() throws Exception {
		Activity set = manage(0, "1234", "1234");
		waitFor(set::isFinishing);

		Activity unlock = start(PasscodeUnlockActivity.class, new Intent()).get();
		unlock.findViewById(R.id.forgot_passcode_btn).performClick();
		waitFor(() -> ForgotPasscodePrefs.isForgotPasscodeInProgress(app));
		assertEquals(EMAIL, ForgotPasscodePrefs.getForgotPasscodeEmail(app));
		String token = server.getStore().rows("users", row -> EMAIL.equals(row.json.get("email").getAsString()))
				.get(0).json.get("_resetToken").getAsString();

		type(unlock, "000000".equals(token) ? "111111" : "000000");
		waitFor(() -> unlock.findViewById(R.id.button0).isEnabled());
		assertTrue("a wrong token keeps forgot mode", ForgotPasscodePrefs.isForgotPasscodeInProgress(app));
		assertTrue(manager().isLocked());

		type(unlock, token);
		waitFor(unlock::isFinishing);
		assertFalse(ForgotPasscodePrefs.isForgotPasscodeInProgress(app));
		assertFalse("passcode reset", manager().isLocked());

		// a new passcode: the stand-in accepts the change from the reset one
		Activity again = manage(0, "4826", "4826");
		waitFor(again::isFinishing);
		assertTrue(manager().verifyPasscode("4826"));
		assertEquals("4826", server.getStore().rows("users", row -> EMAIL.equals(row.json.get("email").getAsString()))
				.get(0).json.get("_password").getAsString());
	}
}

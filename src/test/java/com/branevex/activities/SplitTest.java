package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.google.gson.JsonObject;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
import com.branevex.coreui.BaseFragment;
import com.branevex.fragments.SplitGroupsFragment;
import com.branevex.fragments.SplitNewGroupFragment;
import com.branevex.sync.SyncUtils;
import com.branevex.transactions.SplitContactAdapter;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Split expenses: a group made on CreateGroupActivity, a bank expense split over it on SplitTransactionActivity
 * (equal and unequal shares), the balances on SplitGroupsActivity, and the round trip through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitTest {

	private static final String ME = "+919800000001", ASHA = "+919800000002", BALA = "+919800000003";

	private Context ctx;
	private ConnectionSource cs;
	private User user;
	private server.StubServer server;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// the first run on the app's stand-in registers the user and loads the bundled categories (Split among them)
		server = TestServer.start();
		ScreenFixtures.firstRun();
		cs = BraneVexHelperManager.getHelper(ctx, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		// Asha and Bala in the phone's address book, which the app reads after a new SMS
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		// the user's name and number, which the split screen asks for the first time
		Intent first = new Intent(ctx, SplitTransactionActivity.class).putExtra("USER_TRANSACTION_ID", expense(100).getId());
		ActivityController<SplitTransactionActivity> details = Robolectric.buildActivity(SplitTransactionActivity.class, first).setup();
		((EditText) details.get().findViewById(R.id.name)).setText("Mona Self");
		((EditText) details.get().findViewById(R.id.phone_number)).setText(ME);
		shadowOf(details.get()).clickMenuItem(R.id.action_save);
		assertTrue(AppUtils.getBoolPref(ctx, "SPLIT_PERSONAL_DETAILS_TAKEN", false));
		details.pause().stop().destroy();
		user = DaoFactory.getUserDao(cs).queryForId(AppUtils.getStringPrefWithDefault(ctx, "user_id", ""));
	}

	@After
	public void tearDown() {
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	@Test
	public void groupIsCreatedWithTwoPickedMembersAndMe() throws Exception {
		SplitGroup group = DaoFactory.getSplitGroupDao(cs).queryForId(makeGroup());
		assertEquals("Trip", group.getGroupName());
		assertEquals(3, DaoFactory.getSplitGroupMemberDao(cs).getBySplitGroupId(group.getSplitGroupId()).size());

		// the groups tab lists it also when its groups are loaded before the first frame makes the tab's view
		ActivityController<SplitGroupsActivity> groups = Robolectric.buildActivity(SplitGroupsActivity.class,
				new Intent(ctx, SplitGroupsActivity.class)).create().start().resume();
		SplitGroupsFragment tab = groups.get().friendsFragment;
		Field loading = BaseFragment.class.getDeclaredField("loadTask"), loaded = SplitGroupsFragment.class.getDeclaredField("groups");
		loading.setAccessible(true);
		loaded.setAccessible(true);
		while (loading.get(tab) == null) {
			shadowOf(Looper.getMainLooper()).runOneTask(); // up to the screen's load, which starts the tab's
		}
		// the window is shown as ActivityController.visible() shows it, and its first frame comes once the load is done
		ReflectionHelpers.setField(groups.get(), "mDecor", groups.get().getWindow().getDecorView());
		ReflectionHelpers.callInstanceMethod(Activity.class, groups.get(), "makeVisible");
		while (loaded.get(tab) == null) {
			Thread.sleep(10);
		}
		List<?> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mRoots");
		ReflectionHelpers.callInstanceMethod(windows.get(windows.size() - 1), "doTraversal");
		while (loading.get(tab) != null) {
			shadowOf(Looper.getMainLooper()).idle(); // the load's result
			Thread.sleep(10);
		}
		assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.groupCardsList)).getAdapter().getItemCount());
		groups.pause().stop().destroy();
	}

	@Test
	public void groupRenamedFromItsTimeline() throws Exception {
		String groupId = makeGroup();
		Intent open = new Intent(ctx, SplitGroupsTimelineActivity.class).putExtra("PROPERTY_SPLIT_GROUP_ID", groupId)
				.putExtra("PROPERTY_SPLIT_GROUP_NAME", "Trip");
		SplitGroupsTimelineActivity timeline = Robolectric.buildActivity(SplitGroupsTimelineActivity.class, open).setup().get();
		assertTrue(shadowOf(timeline).clickMenuItem(R.id.action_edit));
		Intent edit = shadowOf(timeline).getNextStartedActivityForResult().intent;
		CreateGroupActivity act = Robolectric.buildActivity(CreateGroupActivity.class, edit).setup().get();
		await(() -> "Trip".equals(act.groupNameInput.getText().toString()));
		act.groupNameInput.setText("Trip 2026");
		assertTrue(shadowOf(act).clickMenuItem(R.id.action_save));
		await(act::isFinishing);
		assertEquals("Trip 2026", DaoFactory.getSplitGroupDao(cs).queryForId(groupId).getGroupName());
		assertEquals(3, DaoFactory.getSplitGroupMemberDao(cs).getBySplitGroupId(groupId).size());

		// the split screen's search, for the expense split in the setup, finds the group by its new name
		UserTransaction split = DaoFactory.getUserTransactionDao(cs).queryBuilder().orderBy("id", false).queryForFirst();
		AutoCompleteTextView search = form(openSplit(split)).getView().findViewById(R.id.searchBx);
		SplitContactAdapter found = (SplitContactAdapter) search.getAdapter();
		found.getFilter().filter("2026");
		await(() -> found.getCount() > 0);
		assertEquals(groupId, ((SplitGroup) found.getItem(0)).getSplitGroupId());
	}

	@Test
	public void equalSplitLeavesMyShareAndShowsWhatOthersOwe() throws Exception {
		String groupId = makeGroup();
		UserTransaction txn = expense(300);
		SplitTransactionActivity act = openSplit(txn);
		pick(form(act).getAutoCompleteField(), "Trip");
		assertTrue(shadowOf(act).clickMenuItem(R.id.action_save));
		await(act::isFinishing);

		UserTransaction saved = DaoFactory.getUserTransactionDao(cs).queryForId(txn.getId());
		assertEquals(100.0, saved.getAmount(), 0.001);
		assertEquals(300.0, saved.getAmountPaid(), 0.001);
		for (SplitTransaction share : DaoFactory.getSplitTransactionDao(cs).getBySplitTransactionDataId(
				saved.getSplitTransactionDataId())) {
			assertEquals(100.0, share.getSplitAmount(), 0.001);
		}
		assertEquals(3, DaoFactory.getSplitTransactionDao(cs).getBySplitGroupId(groupId).size());
		assertEquals(100.0, DaoFactory.getUserAccountDao(cs).queryForId(ASHA).getCurrentBalance(), 0.001);
		assertEquals(100.0, DaoFactory.getUserAccountDao(cs).queryForId(BALA).getCurrentBalance(), 0.001);

		// the split screen opened from the home screen's drawer shows its balances tab first
		SummaryActivity home = Robolectric.buildActivity(SummaryActivity.class).setup().get();
		((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_split, 0);
		SplitGroupsActivity groups = Robolectric.buildActivity(SplitGroupsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		await(() -> groups.splitFragment.getView() != null && ((ViewGroup) groups.splitFragment.getView()
				.findViewById(R.id.userAccountsContainer)).getChildCount() == 2);
		String balances = texts(groups.splitFragment.getView());
		assertTrue(balances, balances.contains("Asha") && balances.contains("Bala") && balances.contains("100"));
	}

	@Test
	public void unequalSharesThatDoNotAddUpAreRefused() throws Exception {
		makeGroup();
		UserTransaction txn = expense(300);
		SplitTransactionActivity act = openSplit(txn);
		SplitNewGroupFragment form = form(act);
		pick(form.getAutoCompleteField(), "Trip");
		((Spinner) act.findViewById(R.id.splitTypeSpinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();

		typeShares(form, "100", "100", "90");
		assertFalse(shadowOf(act).clickMenuItem(R.id.action_save));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Split Error", shadowOf(error).getTitle().toString());
		assertFalse(act.isFinishing());
		assertNull(DaoFactory.getUserTransactionDao(cs).queryForId(txn.getId()).getSplitTransactionDataId());
		assertEquals(0, DaoFactory.getSplitTransactionDataDao(cs).countOf());

		error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		typeShares(form, "199.5", "100", "0.5");
		shadowOf(act).clickMenuItem(R.id.action_save);
		await(act::isFinishing);
		assertEquals(199.5, DaoFactory.getUserTransactionDao(cs).queryForId(txn.getId()).getAmount(), 0.001);
		assertEquals(0.5, DaoFactory.getUserAccountDao(cs).queryForId(BALA).getCurrentBalance(), 0.001);

		// Bala's screen, as his row on the balances opens it: his 0.50 is owed, not settled up
		Intent i = new Intent(ctx, SplitAccountTransactionsActivity.class).putExtra("PROPERTY_SPLIT_USER_ACCOUNT_ID", BALA);
		SplitAccountTransactionsActivity bala = Robolectric.buildActivity(SplitAccountTransactionsActivity.class, i).setup().get();
		await(() -> bala.findViewById(R.id.markAsReceivedBtn).getVisibility() == View.VISIBLE);
		assertFalse(bala.getString(R.string.settled_up).equals(((TextView) bala.findViewById(R.id.totalAmount)).getText().toString()));
	}

	@Test
	public void splitDataSyncsToTheServerAndBack() throws Exception {
		String groupId = makeGroup();
		SplitTransactionActivity act = openSplit(expense(300));
		pick(form(act).getAutoCompleteField(), "Trip");
		shadowOf(act).clickMenuItem(R.id.action_save);
		await(act::isFinishing);
		SyncUtils.syncSplitDataOnly(ctx, cs, user);
		assertEquals(0, DaoFactory.getSplitGroupDao(cs).getUnsynced().size());
		assertEquals(0, DaoFactory.getSplitTransactionDao(cs).getUnsynced().size());

		for (String table : new String[] {"split_group", "split_group_member", "split_transaction_data", "split_transaction"}) {
			DaoFactory.getSplitGroupDao(cs).executeRaw("delete from " + table);
		}
		AppUtils.putLongPref(ctx, "last_split_sync", 0L);
		SyncUtils.syncSplitDataOnly(ctx, cs, user);
		assertEquals("Trip", DaoFactory.getSplitGroupDao(cs).queryForId(groupId).getGroupName());
		assertEquals(3, DaoFactory.getSplitGroupMemberDao(cs).getBySplitGroupId(groupId).size());
		assertEquals(1, DaoFactory.getSplitTransactionDataDao(cs).getByGroupId(groupId).size());
		assertEquals(3, DaoFactory.getSplitTransactionDao(cs).getBySplitGroupId(groupId).size());
	}

	@Test
	public void monthTotalsKeepMyExpenseBesideOneSplitAmongOthersOnly() throws Exception {
		String groupId = makeGroup();
		SplitTransactionActivity act = openSplit(expense(300));
		pick(form(act).getAutoCompleteField(), "Trip");
		shadowOf(act).clickMenuItem(R.id.action_save);
		await(act::isFinishing);
		SyncUtils.syncSplitDataOnly(ctx, cs, user);

		// Asha's later dinner, split between her and Bala only, as the server hands it to the group
		JsonObject dinner = server.getStore().rows("splittransactiondata", null).get(0).json.deepCopy();
		dinner.addProperty("id", "asha-dinner");
		dinner.addProperty("paidBy", ASHA);
		dinner.addProperty("originalPaymentAmount", 200);
		dinner.addProperty("transactionDate", dinner.get("transactionDate").getAsLong() + 1000);
		server.getStore().put("splittransactiondata", "asha", dinner, true);
		for (server.Store.Row row : server.getStore().rows("splittransaction", null)) {
			String phone = row.json.get("splitGroupMemberPhoneNumber").getAsString();
			if (!ME.endsWith(phone.substring(phone.length() - 10))) {
				JsonObject share = row.json.deepCopy();
				share.addProperty("id", "asha-dinner-" + phone);
				share.addProperty("splitTransactionDataId", "asha-dinner");
				share.addProperty("splitAmount", 100);
				share.addProperty("paidByGroupMemberPhoneNumber", ASHA);
				server.getStore().put("splittransaction", "asha", share, true);
			}
		}
		SyncUtils.syncSplitDataOnly(ctx, cs, user);

		Intent open = new Intent(ctx, SplitGroupsTimelineActivity.class).putExtra("PROPERTY_SPLIT_GROUP_ID", groupId)
				.putExtra("PROPERTY_SPLIT_GROUP_NAME", "Trip");
		SplitGroupsTimelineActivity timeline = Robolectric.buildActivity(SplitGroupsTimelineActivity.class, open).setup().get();
		await(() -> timeline.getSupportFragmentManager().findFragmentById(R.id.groupMonthlyTimelineFragmentsContainer) != null);
		View month = timeline.getSupportFragmentManager().findFragmentById(R.id.groupMonthlyTimelineFragmentsContainer).getView();
		ListView rows = month.findViewById(R.id.txnsList);
		await(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
		String paid = ((TextView) month.findViewById(R.id.youPaidTotal)).getText().toString();
		// the month's own share line is the layout's last view; each row holds one of the same id
		ViewGroup lines = (ViewGroup) month;
		String share = ((TextView) lines.getChildAt(lines.getChildCount() - 1)).getText().toString();
		assertTrue(paid + " " + share, paid.contains("300") && share.contains("100"));
		// a tap on the dinner, which holds no share of mine, offers nothing to link
		rows.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(timeline.getSupportFragmentManager().findFragmentByTag("split-link-txn-dialog"));
	}

	/** A bank expense as its SMS makes it. */
	private UserTransaction expense(int amount) throws Exception {
		ScreenFixtures.sms("Rs." + amount + ".00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00");
		return DaoFactory.getUserTransactionDao(cs).queryBuilder().orderBy("id", false).queryForFirst();
	}

	/** Makes "Trip" with Asha and Bala on CreateGroupActivity as its menu's save does; returns the group id. */
	private String makeGroup() throws Exception {
		Intent i = new Intent(ctx, CreateGroupActivity.class).putExtra("PROPERTY_NEW_GROUP_CREATION", true);
		CreateGroupActivity act = Robolectric.buildActivity(CreateGroupActivity.class, i).setup().get();
		act.groupNameInput.setText("Trip");
		pick(act.memberSearch, "Asha");
		pick(act.memberSearch, "Bala");
		assertTrue(shadowOf(act).clickMenuItem(R.id.action_save));
		await(act::isFinishing);
		SplitGroup group = DaoFactory.getSplitGroupDao(cs).getByGroupName("Trip");
		assertNotNull(group);
		return group.getSplitGroupId();
	}

	private SplitTransactionActivity openSplit(UserTransaction txn) throws Exception {
		Intent i = new Intent(ctx, SplitTransactionActivity.class).putExtra("USER_TRANSACTION_ID", txn.getId());
		SplitTransactionActivity act = Robolectric.buildActivity(SplitTransactionActivity.class, i).setup().get();
		SplitNewGroupFragment form = form(act);
		await(() -> form.getContactsAdapter() != null && form.getContactsAdapter().getPayer() != null);
		return act;
	}

	private static SplitNewGroupFragment form(SplitTransactionActivity act) {
		return (SplitNewGroupFragment) act.getSupportFragmentManager().findFragmentById(R.id.split_fragment_container);
	}

	/** Types a query in a search box and taps the first suggestion. */
	private static void pick(AutoCompleteTextView box, String query) throws Exception {
		SplitContactAdapter adapter = (SplitContactAdapter) box.getAdapter();
		adapter.getFilter().filter(query);
		await(() -> adapter.getCount() > 0);
		adapter.getView(0, null, new ListView(box.getContext())).performClick();
	}

	private static void typeShares(SplitNewGroupFragment form, String... amounts) {
		ListView list = (ListView) form.getView().findViewById(R.id.contactsLV);
		for (int i = 0; i < amounts.length; i++) {
			View row = form.getContactsAdapter().getView(i, null, list);
			((EditText) row.findViewById(R.id.unequalSplitAmountET)).setText(amounts[i]);
		}
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Runs the main looper until the condition holds (the screens load and save in AsyncTasks). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The phone's address book (content://com.android.contacts): Asha and Bala with their mobile numbers. */
	public static class AddressBook extends ContentProvider {
		private static final Object[][] PEOPLE = {{2L, "Asha Rao", ASHA}, {3L, "Bala Kumar", BALA}};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			if (uri.getPath().endsWith("/phones")) {
				MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER, Phone.CONTACT_ID, Phone.TYPE});
				for (Object[] p : PEOPLE) {
					c.addRow(new Object[] {p[2], p[0], Phone.TYPE_MOBILE});
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME, Email.DATA});
			for (Object[] p : PEOPLE) {
				if ("/contacts".equals(uri.getPath()) && String.valueOf(p[0]).equals(args[0])) {
					c.addRow(new Object[] {p[0], p[1], null});
				}
			}
			return c; // no e-mail addresses or photos
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

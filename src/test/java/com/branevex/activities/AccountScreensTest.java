package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static com.branevex.activities.ScreenFixtures.openAdd;
import static com.branevex.activities.ScreenFixtures.save;
import static com.branevex.activities.ScreenFixtures.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.SmsInbox;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.views.SingleLineListItem;
import com.j256.ormlite.dao.DaoFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A manual bank account made in CreateAccountActivity (bank picked in its list, number checks), its statement in
 * AccountTransactionsActivity before and after a spend on it, a transaction of an unknown account linked to it from its
 * notification (LinkAccountActivity), and a transfer between two such accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
	}

	private static List<UserAccount> bankAccounts() throws Exception {
		try {
			return DaoFactory.getUserAccountDao(BraneVexHelperManager.getHelper(RuntimeEnvironment.getApplication(),
					BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource()).queryForEq("type", "bank");
		} finally {
			BraneVexHelperManager.releaseHelper();
		}
	}

	/** Opens the create screen and taps the bank's row in its list. */
	private static CreateAccountActivity pickBank(String title) throws Exception {
		CreateAccountActivity create = start(CreateAccountActivity.class, new Intent());
		RecyclerView banks = create.findViewById(R.id.rcv_bank_list);
		await("bank list", () -> banks.getAdapter() != null && banks.getAdapter().getItemCount() > 0);
		// The form above the list leaves it no height on Robolectric's small screen: give it room so its rows exist.
		banks.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		banks.layout(0, 0, 480, 2000);
		for (int i = 0; i < banks.getChildCount(); i++) {
			if (banks.getChildAt(i) instanceof SingleLineListItem
					&& title.equals(((SingleLineListItem) banks.getChildAt(i)).getItem().getTitle().toString())) {
				banks.getChildAt(i).performClick();
			}
		}
		assertEquals(title, ((TextView) create.findViewById(R.id.txv_bank_name)).getText().toString());
		return create;
	}

	/** Types the number, taps save and waits for the task's answer toast. */
	private static void saveNumber(CreateAccountActivity create, String number) throws Exception {
		ShadowToast.reset();
		((EditText) create.findViewById(R.id.et_account_number)).setText(number);
		create.findViewById(R.id.fab).performClick();
		await("save answer", () -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void createdBankAccountHasItsStatement() throws Exception {
		CreateAccountActivity create = pickBank("HDFC Bank");
		saveNumber(create, "");
		assertEquals(create.getString(R.string.account_number_cannot_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());

		saveNumber(create, "4321");
		assertTrue(create.isFinishing());
		List<UserAccount> accounts = bankAccounts();
		assertEquals(1, accounts.size());
		UserAccount account = accounts.get(0);
		assertEquals("HDFC-x4321", account.getId());
		assertEquals("HDFC", account.getBankName());
		assertEquals("hdfc", account.getBankId());
		assertEquals(AppUtils.getStringPrefWithDefault(create, "user_id", null), account.getUserId());

		// The same last four digits at the same bank are refused.
		CreateAccountActivity again = pickBank("HDFC Bank");
		saveNumber(again, "4321");
		assertEquals(again.getString(R.string.error_duplicate_account_number), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		assertEquals(1, bankAccounts().size());

		Intent statement = new Intent().putExtra("filter", account.getId()).putExtra("viewType", "account");
		AccountTransactionsActivity empty = start(AccountTransactionsActivity.class, statement);
		await("statement", () -> empty.findViewById(R.id.no_list_view_parent).isShown());
		assertFalse(empty.isFinishing());
		assertEquals("HDFC Bank", ((TextView) empty.findViewById(R.id.txv_bank_name)).getText().toString());
		assertEquals(empty.getString(R.string.no_txn), ((TextView) empty.findViewById(R.id.no_list_title)).getText().toString());

		save(openAdd(account.getId()), "500", "Book Shop");
		AccountTransactionsActivity shown = start(AccountTransactionsActivity.class, statement);
		await("statement", () -> shown.findViewById(R.id.recyclerview).isShown());
		UserTransaction spend = (UserTransaction) shown.items.get(1);
		assertEquals(500, spend.getAmount(), 0.001);
		assertEquals("Book Shop", spend.getMerchantName());
		assertEquals(AppUtils.getSecondaryNumberFormat().format(500), ((UserTransactionHeader) shown.items.get(0)).getDebitAmount());
	}

	@Test
	public void transactionOfAnUnknownAccountIsMovedToTheChosenOne() throws Exception {
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		start(SummaryActivity.class, new Intent());
		ScreenFixtures.closeAll();
		// an HDFC card SMS without an account number: the bills rule engine asks for its account
		ScreenFixtures.sms("Rs.500.00 spent on HDFC Bank card at BOOK SHOP");
		saveNumber(pickBank("HDFC Bank"), "4321");

		SmartNotificationActivity inbox = start(SmartNotificationActivity.class, new Intent());
		RecyclerView cards = inbox.findViewById(R.id.rv_notifications);
		await("notification card", () -> cards.getChildCount() > 0);
		cards.getChildAt(0).findViewById(R.id.btn_action).performClick();
		LinkAccountActivity link = start(LinkAccountActivity.class, shadowOf(inbox).getNextStartedActivity());
		await("link form", () -> link.findViewById(R.id.main_container).isShown());
		shadowOf(link).clickMenuItem(R.id.action_save);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TextView status = link.findViewById(R.id.msgText);
		await("linked", () -> link.getString(R.string.msg_link_account_success).equals(status.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(link.isFinishing());
		UserTransaction moved = ScreenFixtures.transactions().get(0);
		assertEquals("HDFC-x4321", moved.getAccountId());
		assertEquals(500, bankAccounts().get(0).getTotalDebit(), 0.001);
	}

	/** The balance an account's statement shows. */
	private static String statementBalance(String accountId) throws Exception {
		AccountTransactionsActivity statement = start(AccountTransactionsActivity.class,
				new Intent().putExtra("filter", accountId).putExtra("viewType", "account"));
		await("statement", () -> statement.findViewById(R.id.recyclerview).isShown());
		return ((TextView) statement.findViewById(R.id.txv_balance)).getText().toString();
	}

	@Test
	public void reportedBalancesStandAfterALinkedCardSpendAndTodaysReport() throws Exception {
		long day = 86400000L;
		SmsInbox.holding(new Object[] {"VM-HDFCBK", "Rs.2,000.00 credited to a/c XX4321 on 01-12-26. Avl bal Rs.20,000.00", 2 * day},
				new Object[] {"VM-HDFCBK", "Rs.300.00 debited from a/c XX8765 on 02-12-26. Avl bal Rs.7,700.00", day});
		ScreenFixtures.seed();
		start(SummaryActivity.class, new Intent());
		ScreenFixtures.closeAll();
		ScreenFixtures.sms("Rs.320.00 spent on HDFC Bank card at CITY PHARMACY");
		SmartNotificationActivity inbox = start(SmartNotificationActivity.class, new Intent());
		RecyclerView cards = inbox.findViewById(R.id.rv_notifications);
		await("notification card", () -> cards.getChildCount() > 0);
		cards.getChildAt(0).findViewById(R.id.btn_action).performClick();
		LinkAccountActivity link = start(LinkAccountActivity.class, shadowOf(inbox).getNextStartedActivity());
		await("link form", () -> link.findViewById(R.id.main_container).isShown());
		Spinner accounts = link.findViewById(R.id.spinner_account_names);
		for (int i = 1; i < accounts.getCount(); i++) {
			if ("HDFC-x8765".equals(((UserAccount) accounts.getItemAtPosition(i)).getId())) {
				accounts.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(link).clickMenuItem(R.id.action_save);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TextView status = link.findViewById(R.id.msgText);
		await("linked", () -> link.getString(R.string.msg_link_account_success).equals(status.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ScreenFixtures.closeAll();
		assertEquals(AppUtils.getSecondaryNumberFormat().format(7380), statementBalance("HDFC-x8765"));

		ScreenFixtures.sms("Rs.100.00 debited from a/c XX4321 on 17-12-26. Avl bal Rs.19,900.00");
		assertEquals(AppUtils.getSecondaryNumberFormat().format(19900), statementBalance("HDFC-x4321"));
		assertEquals(AppUtils.getSecondaryNumberFormat().format(7380), statementBalance("HDFC-x8765"));
	}

	@Test
	public void selfTransferDebitLegNamesTheOtherAccount() throws Exception {
		saveNumber(pickBank("HDFC Bank"), "4321");
		saveNumber(pickBank("HDFC Bank"), "8765");
		AddNeoTransactionActivity add = openAdd("HDFC-x4321");
		((Spinner) add.findViewById(R.id.spinner_txn_types)).setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		Spinner to = add.findViewById(R.id.spinner_account_names_sec);
		for (int i = 1; i < to.getCount(); i++) {
			if ("HDFC-x8765".equals(((UserAccount) to.getItemAtPosition(i)).getId())) {
				to.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The legs' tasks may start saving at once, as a pool thread can.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		save(add, "1000", "");
		for (UserTransaction leg : ScreenFixtures.transactions()) {
			boolean debit = "debit-transaction".equals(leg.getMsgType());
			assertEquals(debit ? "HDFC-x4321" : "HDFC-x8765", leg.getAccountId());
			assertEquals(debit ? "transfer-out" : "transfer-in", leg.getMsgSubType());
			if (debit) {
				assertEquals("HDFC-x8765", leg.getReceiverName());
			}
		}
		assertEquals(2, ScreenFixtures.transactions().size());
	}

	@Test
	public void sbiAccountRefreshOffersSbisAssociateBanks() throws Exception {
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		start(SummaryActivity.class, new Intent());
		ScreenFixtures.closeAll();
		ScreenFixtures.sms("VM-SBIINB", "Your a/c XX5678 is credited by Rs.1,000.00 on 01-01-24. Avl Bal Rs.5,000.00");
		AccountTransactionsActivity statement = start(AccountTransactionsActivity.class,
				new Intent().putExtra("filter", "SBIN-x5678").putExtra("viewType", "account"));
		await("statement", () -> statement.findViewById(R.id.recyclerview).isShown());
		statement.findViewById(R.id.fab_refresh).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(statement).getNextStartedActivityForResult();
		assertEquals(SbiAffiliateBanksActivity.class.getName(), pick.intent.getComponent().getClassName());
		SbiAffiliateBanksActivity picker = start(SbiAffiliateBanksActivity.class, pick.intent);
		ViewGroup banks = picker.findViewById(R.id.bank_name_container);
		await("associate banks", () -> banks.getChildCount() == 2);
		ArrayList<View> named = new ArrayList<>();
		banks.findViewsWithText(named, "State Bank of Mysore", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, named.size());
	}

	@Test
	public void statementOfAnUnknownAccountClosesWithAMessage() throws Exception {
		AccountTransactionsActivity statement = start(AccountTransactionsActivity.class,
				new Intent().putExtra("filter", "NOBANK-x0000").putExtra("viewType", "account"));
		await("closed", statement::isFinishing);
		assertEquals(statement.getString(R.string.something_went_wrong_contact_support), ShadowToast.getTextOfLatestToast());
	}
}

package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static com.branevex.activities.ScreenFixtures.openAdd;
import static com.branevex.activities.ScreenFixtures.pickCategory;
import static com.branevex.activities.ScreenFixtures.save;
import static com.branevex.activities.ScreenFixtures.start;
import static com.branevex.activities.ScreenFixtures.transactions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.ReimbursableAdapter;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Manual transactions: added from the home and cash screens' add buttons, a cash expense with a category seen in the
 * cash screen, an empty amount refused, the edit screen (EditNeoTransactionActivity) changing and deleting it, and the
 * reimbursements list with its total and one transaction marked reimbursed.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
	}

	private static UserTransaction only() throws Exception {
		List<UserTransaction> all = transactions();
		assertEquals(1, all.size());
		return all.get(0);
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
	}

	/** Clicks the screen's add button and opens the add screen with the intent it sent, once its form is shown. */
	private static AddNeoTransactionActivity addFrom(Activity screen) throws Exception {
		screen.findViewById(R.id.add_button).performClick();
		Intent request = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddNeoTransactionActivity.class.getName(), request.getComponent().getClassName());
		AddNeoTransactionActivity add = start(AddNeoTransactionActivity.class, request);
		await("add form", () -> add.findViewById(R.id.main_container).isShown());
		return add;
	}

	private static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.getLayoutManager().findViewByPosition(position);
	}

	/** Drags a finger across the row to the right, as a swipe does, and lets the swipe animation run. */
	private static void swipe(RecyclerView list, View row) throws Exception {
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int x = 10; x < list.getWidth(); x += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 4, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + list.getWidth() / 4, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void homeScreenAddButtonOpensTheAddScreenAndSavesInCash() throws Exception {
		AddNeoTransactionActivity add = addFrom(start(SummaryActivity.class, new Intent()));
		assertEquals("Summary View", add.getIntent().getStringExtra("source"));
		// The account row opens the account picker.
		add.findViewById(R.id.account_name_tv).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		save(add, "120", "Bakery");
		UserTransaction txn = only();
		assertEquals(120, txn.getAmount(), 0.001);
		assertEquals("cash", txn.getAccountId());
	}

	@Test
	public void reimbursementsListTheReimbursableWithTheirTotalAndMarkOneReimbursed() throws Exception {
		for (String amount : new String[] {"100", "250"}) {
			AddNeoTransactionActivity add = addFrom(start(CashTransactionsActivity.class, new Intent()));
			((Switch) add.findViewById(R.id.switch_reimbursable)).performClick();
			save(add, amount, "Taxi " + amount);
		}
		ReimbursementsActivity screen = start(ReimbursementsActivity.class, new Intent());
		RecyclerView list = screen.findViewById(R.id.transactionList);
		await("reimbursable list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
		String total = AppUtils.getSecondaryNumberFormat().format(350);
		assertEquals(total, ((TextView) screen.findViewById(R.id.reimbursable_amount_net)).getText().toString());
		assertEquals(total, ((TextView) row(list, 0).findViewById(R.id.head_amount_tv)).getText().toString());
		assertTrue(row(list, 1) != null && row(list, 2) != null);

		// Its add button opens the add screen with the reimbursable switch on.
		AddNeoTransactionActivity add = addFrom(screen);
		assertTrue(((Switch) add.findViewById(R.id.switch_reimbursable)).isChecked());

		// A swipe on a row sets it aside; the screen's reimbursed action writes it.
		UserTransaction swiped = ((ReimbursableAdapter<?>) list.getAdapter()).getTransaction(1);
		swipe(list, row(list, 1));
		assertEquals(AppUtils.getSecondaryNumberFormat().format(350 - swiped.getAmount()),
				((TextView) screen.findViewById(R.id.reimbursable_amount_net)).getText().toString());
		shadowOf(screen).clickMenuItem(R.id.reimbursed);
		await("marked reimbursed", () -> {
			try {
				return transactions().stream().filter(UserTransaction::isReimbursed).count() == 1;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		for (UserTransaction txn : transactions()) {
			assertEquals(txn.getId() == swiped.getId(), txn.isReimbursed());
		}
	}

	@Test
	public void cashExpenseWithCategoryIsStoredAndListedWithItsTotal() throws Exception {
		AddNeoTransactionActivity add = addFrom(start(CashTransactionsActivity.class, new Intent()));
		assertEquals("cash", add.getIntent().getStringExtra("aId"));
		assertEquals("Spend", ((TextView) add.findViewById(R.id.txn_type_tv)).getText().toString());

		shadowOf(add).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());
		assertFalse("saved without an amount", add.isFinishing());
		assertTrue(transactions().isEmpty());

		pickCategory(add, "Food & Dining");
		assertEquals("Food & Dining", ((TextView) add.findViewById(R.id.category_name)).getText().toString());
		save(add, "250", "Tea Stall");

		UserTransaction txn = only();
		assertEquals(250, txn.getAmount(), 0.001);
		assertEquals("cash", txn.getAccountId());
		assertEquals("expense", txn.getMsgSubType());
		assertEquals("cash-spend", txn.getTxnType());
		assertEquals("stub-cat-food", txn.getCategoryId());
		assertEquals("Tea Stall", txn.getReceiverName());

		// The cash screen lists it under this month's header, whose spent total is its amount.
		CashTransactionsActivity cash = start(CashTransactionsActivity.class, new Intent());
		await("cash list", () -> cash.findViewById(R.id.recyclerview).isShown());
		assertEquals(UserTransactionHeader.class, cash.rows.get(0).getClass());
		assertEquals(AppUtils.getSecondaryNumberFormat().format(250), ((UserTransactionHeader) cash.rows.get(0)).getDebitAmount());
		assertEquals(txn.getId(), ((UserTransaction) cash.rows.get(1)).getId());
		assertEquals(cash.rows.size(), cash.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerview)
				.getAdapter().getItemCount());
	}

	@Test
	public void editScreenRefusesEmptyAmountSavesChangesAndDeletes() throws Exception {
		save(openAdd("cash"), "250", "Tea Stall");
		UserTransaction txn = only();
		assertEquals(Category.DEFAULT_CATEGORY_ID, txn.getCategoryId());
		Intent open = new Intent().putExtra("txnId", txn.getId()).putExtra("source", "Cash Txns");

		EditNeoTransactionActivity edit = start(EditNeoTransactionActivity.class, open);
		await("edit form", () -> edit.findViewById(R.id.main_container).isShown());
		EditText amount = edit.findViewById(R.id.amountTextEdit);
		assertEquals("250", amount.getText().toString());
		assertEquals("Tea Stall", ((EditText) edit.findViewById(R.id.merchantNameTextEdit)).getText().toString());
		assertEquals("Spend", ((TextView) edit.findViewById(R.id.txn_type_tv)).getText().toString());

		amount.setText("");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(edit.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());
		assertFalse("saved without an amount", edit.isFinishing());
		assertEquals(250, only().getAmount(), 0.001);

		amount.setText("300");
		pickCategory(edit, "Food & Dining");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		await("edit saved", edit::isFinishing);
		UserTransaction changed = only();
		assertEquals(300, changed.getAmount(), 0.001);
		assertEquals("stub-cat-food", changed.getCategoryId());
		assertEquals("cash-spend", changed.getTxnType());
		assertEquals("Tea Stall", changed.getReceiverName());

		EditNeoTransactionActivity delete = start(EditNeoTransactionActivity.class, open);
		await("edit form", () -> delete.findViewById(R.id.main_container).isShown());
		shadowOf(delete).clickMenuItem(R.id.action_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("deleted", delete::isFinishing);
		for (UserTransaction left : transactions()) {
			assertTrue("transaction still shown after delete", left.getId() != txn.getId() || left.isMarkedAsDelete());
		}
	}

	@Test
	public void editOfAMissingTransactionShowsAnErrorAndCloses() throws Exception {
		EditNeoTransactionActivity edit = start(EditNeoTransactionActivity.class,
				new Intent().putExtra("txnId", 4242).putExtra("source", "Notification"));
		await("error dialog", () -> ShadowDialog.getLatestDialog() != null);
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(edit.findViewById(R.id.main_container).isShown());
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txn_failed),
				shadowOf(error).getMessage().toString());
	}
}
